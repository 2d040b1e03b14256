package app.sdk;

import com.obmeto.softpos.shared.client.entites.IntentEntities;

import app.sdk.outcome.TransactionOutcome;
import app.sdk.result.TransactionResult;
import io.reactivex.Single;

/**
 * Public communication API.
 */
public interface SoftPosApi {

    /**
     * Starts a transaction for provided {@code Request.TransactionRequest}.
     *
     * @param request request to process
     * @return queued task
     */
    Single<TransactionOutcome> startTransaction(IntentEntities.Request.TransactionRequest request);

    /**
     * Starts the library handshake; transactions are accepted once it has succeeded.
     *
     * @return queued task
     */
    Single<TransactionResult> getPaymentSystems();

    /**
     * Retrieves a callback listener for current host context.
     *
     * @return result handler
     *
     * @see SoftPosApi
     */
    ActivityResultListener getActivityResultListener();
}
