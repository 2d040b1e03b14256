/*
 * Lists the states a transaction passes through, from initiation through card reading and host
 * exchange to a final outcome. Each constant carries a Gson SerializedName equal to its own name,
 * so JSON uses exactly these names.
 */
package app.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * Stores possible transaction progress and life cycle period states.
 */
public enum TransactionStatus {
    /**
     * The annotation, not the constant name, decides the JSON text. A constant can be renamed
     * without changing the serialized form as long as its annotation is left as it is.
     */
    @SerializedName("INITIATED")
    INITIATED,

    @SerializedName("CONNECTING_READER")
    CONNECTING_READER,

    @SerializedName("WAITING_CARD")
    WAITING_CARD,

    @SerializedName("READING_CARD")
    READING_CARD,

    @SerializedName("CARD_ERROR")
    CARD_ERROR,

    @SerializedName("CARD_READ_OK")
    CARD_READ_OK,

    @SerializedName("SENDING_HOST")
    SENDING_HOST,

    @SerializedName("WAITING_HOST")
    WAITING_HOST,

    @SerializedName("PROCESSING_HOST_RESPONSE")
    PROCESSING_HOST_RESPONSE,

    @SerializedName("HOST_ERROR")
    HOST_ERROR,

    @SerializedName("WAITING_SIGNATURE")
    WAITING_SIGNATURE,

    @SerializedName("SENDING_SIGNATURE")
    SENDING_SIGNATURE,

    @SerializedName("TRANSACTION_APPROVED")
    TRANSACTION_APPROVED,

    @SerializedName("TRANSACTION_FAILED")
    TRANSACTION_FAILED,

    @SerializedName("TRANSACTION_DECLINED")
    TRANSACTION_DECLINED,

    @SerializedName("TRANSACTION_IN_QUEUE")
    TRANSACTION_IN_QUEUE,

    @SerializedName("TRANSACTION_CANCELLED")
    TRANSACTION_CANCELLED,

    @SerializedName("TRANSACTION_NOT_CONFIRMED")
    TRANSACTION_NOT_CONFIRMED,

    @SerializedName("TRANSACTION_PIN_WAIT")
    TRANSACTION_PIN_WAIT,
}
