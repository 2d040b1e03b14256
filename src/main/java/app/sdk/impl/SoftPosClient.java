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
import g.b.j_2;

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
     * Becomes true only through acceptResult and is never reset.
     */
    private boolean ready = false;

    private TransactionResult markReady(TransactionResult data) {
        ready = true;
        return data;
    }

    @Override
    public j_2<TransactionOutcome> startTransaction(IntentEntities.Request.TransactionRequest request) {
        // Before readiness no transaction is created. The request gets a LibrarySecurityException
        // with EXC_SECURITY_LIBRARY_NOT_READY.
        return ready
            ? transactionProcessor.createTransaction(request)
            : j_2.c(new LibrarySecurityException(TophExceptionCode.EXC_SECURITY_LIBRARY_NOT_READY));
    }

    @Override
    public j_2<TransactionResult> getPaymentSystems() {
        // Key store initialisation is chained before the handshake, and TransactionResultRecorder
        // is applied to the handshake result.
        return repository.initialize()
                .b(transactionProcessor.handshake())
                .h(new TransactionResultRecorder(this));
    }

    @Override
    public ActivityResultListener getActivityResultListener() {
        return resultListener;
    }

    /**
     * Public so TransactionResultRecorder can reach it. Calling it directly marks the client ready
     * without a handshake.
     */
    public TransactionResult acceptResult(TransactionResult data) {
        markReady(data);
        return data;
    }
}
