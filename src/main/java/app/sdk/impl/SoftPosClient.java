/*
 * Implements the SDK API as a gate. getPaymentSystems initializes the key store, runs the
 * handshake and, on success, marks the client ready through TransactionResultRecorder.
 * startTransaction passes requests to the intent client only after that has happened. Its three
 * collaborators are set from outside by the injector.
 */
package app.sdk.impl;

import com.obmeto.softpos.shared.client.entites.IntentEntities;
import com.obmeto.softpos.shared.client.exception.LibrarySecurityException;
import com.obmeto.softpos.shared.client.exception.base.TophExceptionCode;

import app.crypto.KeyStoreManager;
import app.intent.request.IntentClient;
import app.sdk.ActivityResultListener;
import app.sdk.SoftPosApi;
import app.sdk.outcome.TransactionOutcome;
import app.sdk.result.TransactionResult;
import io.reactivex.Single;

/**
 * Default {@link SoftPosApi} implementation.
 *
 * Transactions are refused until the handshake has succeeded.
 */
public class SoftPosClient implements SoftPosApi {

    KeyStoreManager repository;

    public IntentClient transactionProcessor;

    @SuppressWarnings("CanBeFinal")
    public ActivityResultListener resultListener;

    /**
     * Starts false and is only ever set to true; nothing here resets it.
     */
    private boolean ready = false;

    private TransactionResult markReady(TransactionResult data) {
        ready = true;
        return data;
    }

    @Override
    public Single<TransactionOutcome> startTransaction(IntentEntities.Request.TransactionRequest request) {
        // The flag is checked when startTransaction is called, not when the returned Single is
        // subscribed. Before a successful handshake, the caller gets an error Single carrying the
        // library-not-ready code.
        return ready
            ? transactionProcessor.createTransaction(request)
            : Single.error(new LibrarySecurityException(TophExceptionCode.EXC_SECURITY_LIBRARY_NOT_READY));
    }

    @Override
    public Single<TransactionResult> getPaymentSystems() {
        // The chain is lazy and runs only when subscribed. If initialize fails, the handshake is
        // skipped, and a failed handshake never reaches the recorder, so ready stays false.
        return repository.initialize()
                .andThen(transactionProcessor.handshake())
                .map(new TransactionResultRecorder(this));
    }

    @Override
    public ActivityResultListener getActivityResultListener() {
        return resultListener;
    }

    /**
     * The recorder calls this for each handshake result; the result is passed through unchanged.
     */
    public TransactionResult acceptResult(TransactionResult data) {
        markReady(data);
        return data;
    }
}
