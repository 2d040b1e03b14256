/*
 * Defines request payloads whose JSON keys are fixed by Gson @SerializedName annotations, so
 * renaming a Java field leaves the serialized form unchanged. TransactionRequest and CancelRequest
 * both extend the empty Request base, and PaymentType names the payment method a transaction
 * request carries.
 */
package com.obmeto.softpos.shared.client.entites;

import com.google.gson.annotations.SerializedName;
import com.obmeto.toph.shared.internal.api.entity.DataEntities;

import java.math.BigDecimal;

public class IntentEntities {

    public static class Request {

        public static class TransactionRequest extends Request {

            @SerializedName("transactionId")
            public String transactionId;
            @SerializedName("transactionType")
            public DataEntities.TransactionType transactionType;
            @SerializedName("amount")
            public BigDecimal amount;
            @SerializedName("paymentType")
            public PaymentType paymentType;
            @SerializedName("currency")
            public int currency;

            @SerializedName("rrn")
            public String rrn;

            /**
             * Sets every field except rrn, which stays null until assigned directly; Gson by
             * default leaves null fields out of the JSON it writes.
             */
            public TransactionRequest(String transactionId, DataEntities.TransactionType transactionType, BigDecimal amount, PaymentType paymentType, int currency) {
                this.amount = amount;
                this.paymentType = paymentType;
                this.transactionId = transactionId;
                this.currency = currency;
                this.transactionType = transactionType;
            }

        }

        /**
         * Has no constructor, so its fields start as null or 0 until code or Gson assigns them.
         */
        public static class CancelRequest extends Request {
            @SerializedName("transactionId")
            public String transactionId;
            @SerializedName("transactionState")
            public DataEntities.TransactionState transactionState;
            @SerializedName("refId")
            public String refId;
            @SerializedName("amount")
            public BigDecimal amount;
            @SerializedName("currency")
            public int currency;
        }

    }


    public enum PaymentType {
        @SerializedName("NFC") NFC,
        @SerializedName("QR") QR,
        @SerializedName("CHOICE") CHOICE
    }

}
