/*
 * Transaction request whose constructor fills its public gson field from the SDK component held by
 * SdkHolder.
 */
package app.transaction.request;

import app.sdk.model.TransactionStatus;
import app.sdk.outcome.TransactionOutcome;
import app.sdk.impl.SdkHolder;
import app.pos.core.shared.common.transaction.request.TransactionRequestBase;

import com.google.gson.Gson;
import com.obmeto.toph.shared.internal.api.entity.DataEntities;

public class TransactionRequest extends TransactionRequestBase implements TransactionOutcome {

  public Gson gson;

  public TransactionRequest(DataEntities.Transaction transaction,
                            String transactionId, TransactionStatus currentTransactionStatus) {
    super(transaction,transactionId, currentTransactionStatus);
    // Runs after super, so gson is still null inside the superclass constructor.
    SdkHolder.getInstance().getComponent().inject(this);
  }
}
