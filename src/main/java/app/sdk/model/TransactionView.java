/*
 * Wraps a transaction that may be null and exposes its fields, returning defaults or nulls instead
 * of failing when there is no transaction. The status text comes from Base64Codec's
 * response-message lookup when a response code exists, and from the transaction's own message
 * otherwise.
 */
package app.sdk.model;

import com.obmeto.toph.shared.internal.api.entity.DataEntities;

import app.core.util.Base64Codec;
import org.joda.time.DateTime;

/**
 * Null-safe view of a {@link DataEntities.Transaction}.
 */
public final class TransactionView {
    private DataEntities.Transaction transaction;

    public TransactionView(DataEntities.Transaction transaction) {
        this.transaction = transaction;
    }

    public Long getAmount() {
        // With no transaction, amount defaults to 0, while the other getters return null.
        return this.transaction == null ? 0L : this.transaction.amount;
    }

    public Integer getCurrency() {
        return this.transaction == null ? null : this.transaction.currency;
    }

    public String getStatusText() {
        if(this.transaction == null) {
            // This method never returns null: a missing transaction gives an empty string, and so
            // does every path below that finds no text.
            return "";
        }

        String message;
        if(this.transaction.responseCode == null) {
            if(this.transaction.message != null) {
                message = this.transaction.message;
            } else {
                message = "";
            }
        } else {
            // A response code always takes priority over the message. If the code is absent from
            // the lookup map, the result is an empty string even when a message is present.
            message = Base64Codec.getResponseMessages().get(this.transaction.responseCode);
            if(message == null) {
                message = "";
            }
        }

        return message;
    }

    public String getMaskedPan() {
        return this.transaction == null ? null : this.transaction.maskedPan;
    }

    public String getReferenceNumber() {
        return this.transaction == null ? null : this.transaction.referenceNumber;
    }

    public String getResponseCode() {
        return this.transaction == null ? null : this.transaction.responseCode;
    }

    public DateTime getTimestamp() {
        return this.transaction == null ? null : this.transaction.timestamp;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        text.append("Transaction[");
        if(this.transaction == null) {
            text.append("null");
        } else {
            // Prints the raw fields one per line, including status and auth code, which have no
            // getter here; a null field prints as "null".
            text.append("\ntimestamp=").append(this.transaction.timestamp);
            text.append("\namount=").append(this.transaction.amount);
            text.append("\nstatus=").append(this.transaction.status);
            text.append("\nmaskedPan=").append(this.transaction.maskedPan);
            text.append("\nrrn=").append(this.transaction.referenceNumber);
            text.append("\nauthCode=").append(this.transaction.authCode);
            text.append("\nrc=").append(this.transaction.responseCode);
            text.append("\nmsg=").append(this.transaction.message);
        }

        text.append("]");
        return text.toString();
    }
}
