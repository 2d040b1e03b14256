package app.sdk;

import com.obmeto.softpos.shared.client.entites.IntentEntities;

import app.sdk.outcome.TransactionOutcome;
import app.sdk.result.TransactionResult;
import g.b.j_2;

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
    j_2<TransactionOutcome> startTransaction(IntentEntities.Request.TransactionRequest request);

    /**
     * Starts the library handshake; transactions are accepted once it has succeeded.
     *
     * @return queued task
     */
    j_2<TransactionResult> getPaymentSystems();

    /**
     * Retrieves a callback listener for current host context.
     *
     * @return result handler
     *
     * @see SoftPosApi
     */
    ActivityResultListener getActivityResultListener();
}
