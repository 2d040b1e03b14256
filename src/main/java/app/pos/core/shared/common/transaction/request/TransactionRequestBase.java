/*
 * Keeps a transaction record with its id and state, all passed in once by a subclass. The getters
 * return the id and state as they were stored.
 */
package app.pos.core.shared.common.transaction.request;

import app.sdk.model.TransactionStatus;
import app.sdk.model.TransactionView;

import com.obmeto.toph.shared.internal.api.entity.DataEntities;

/**
 * Holds a transaction answer: the transaction, its id and its state.
 */
public abstract class TransactionRequestBase {
    private final DataEntities.Transaction transaction;
    private final String transactionId;
    private final TransactionStatus state;

    protected TransactionRequestBase(DataEntities.Transaction transaction, String transactionId,
                                     TransactionStatus state) {
        this.transaction = transaction;
        this.transactionId = transactionId;
        this.state = state;
    }

    public TransactionStatus getState() {
        return state;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public TransactionView getTransactionView() {
        // A new TransactionView wraps the stored transaction on each call, so two calls give two
        // distinct view objects.
        return new TransactionView(transaction);
    }
}
