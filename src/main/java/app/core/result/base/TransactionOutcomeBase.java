package app.core.result.base;

import app.sdk.model.TransactionStatus;
import app.sdk.model.TransactionView;

/**
 * Common data of a transaction outcome.
 */
public interface TransactionOutcomeBase {
    TransactionStatus getState();

    String getTransactionId();

    TransactionView getTransactionView();
}
