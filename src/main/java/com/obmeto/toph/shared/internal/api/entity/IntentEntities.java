/*
 * Envelope and response models. IntentPayload wraps a typed, versioned payload string, PayloadType
 * maps numeric codes to message kinds, and each Response subclass holds the decoded body for one
 * kind. ExceptionResponse rebuilds a serialized error as the matching LibraryException subclass,
 * restoring its TophExceptionCode and format argument.
 */
package com.obmeto.toph.shared.internal.api.entity;

import app.sdk.model.TransactionStatus;

import com.google.gson.annotations.SerializedName;
import com.obmeto.softpos.shared.client.exception.LibraryBadAttestationException;
import com.obmeto.softpos.shared.client.exception.LibraryCardTransactionException;
import com.obmeto.softpos.shared.client.exception.LibraryNotReadyException;
import com.obmeto.softpos.shared.client.exception.LibraryOtherException;
import com.obmeto.softpos.shared.client.exception.LibrarySecurityException;
import com.obmeto.softpos.shared.client.exception.base.LibraryException;
import com.obmeto.softpos.shared.client.exception.base.TophExceptionCode;

public class IntentEntities {
    public static class IntentPayload {
        @SerializedName("isInitialized")
        public boolean isInitialized;
        /**
         * The inner content stays a raw string inside the envelope, so parsing it is a separate
         * step from parsing IntentPayload.
         */
        @SerializedName("payload")
        public String payload;
        @SerializedName("type")
        public PayloadType type;
        @SerializedName("version")
        public String version;
    }

    public enum PayloadType {
        @SerializedName("EXCEPTION")
        EXCEPTION(0),
        @SerializedName("HANDSHAKE")
        HANDSHAKE(1),
        @SerializedName("CREATE_TRANSACTION")
        CREATE_TRANSACTION(2),
        @SerializedName("CANCEL_TRANSACTION")
        CANCEL_TRANSACTION(3),
        @SerializedName("CUT_OFF")
        CUT_OFF(4),
        @SerializedName("UNKNOWN")
        UNKNOWN(-1);

        /**
         * Numeric code for the kind; fromInt maps it back to the constant.
         */
        public int type;

        private PayloadType(int type) {
            this.type = type;
        }

        /**
         * Maps each defined code back to its constant. Any other number, such as 5, gives UNKNOWN
         * rather than throwing.
         */
        public static PayloadType fromInt(int intType) {
            switch (intType) {
                case 0:
                    return EXCEPTION;
                case 1:
                    return HANDSHAKE;
                case 2:
                    return CREATE_TRANSACTION;
                case 3:
                    return CANCEL_TRANSACTION;
                case 4:
                    return CUT_OFF;
                default:
                    return UNKNOWN;
            }
        }
    }

    /**
     * Base type with no fields; each subclass is the decoded body for one kind of reply.
     */
    public static class Response {
        public static class ExceptionResponse extends Response {

            enum ExceptionType {
                @SerializedName("BAD_ATTESTATION")
                BAD_ATTESTATION,
                @SerializedName("NOT_READY")
                NOT_READY,
                @SerializedName("OTHER")
                OTHER,
                @SerializedName("SECURITY")
                SECURITY,
                @SerializedName("CARD_TRANSACTION")
                CARD_TRANSACTION,
                @SerializedName("UNKNOWN")
                UNKNOWN
            }
            @SerializedName("code")
            public String code;
            @SerializedName("exceptionType")
            public ExceptionType exceptionType;
            /**
             * Private, yet still filled by Gson, which sets fields reflectively. It is the
             * fallback text when code is null.
             */
            @SerializedName("message")
            private String message;
            @SerializedName("formatArg")
            public Object formatArg;

            /**
             * Resolves code by constant name, so a code absent from TophExceptionCode makes
             * valueOf throw IllegalArgumentException. The format argument is stored on the shared
             * enum constant; when formatArg is null, whatever argument that constant already held
             * is kept.
             */
            private TophExceptionCode toExceptionCode() {
                TophExceptionCode exceptionCode = TophExceptionCode.valueOf(this.code);
                if (formatArg != null) {
                    // JSON numbers arrive as Double; resource formatting expects an integer
                    if (formatArg instanceof Double) {
                        // intValue truncates toward zero, so 5.0 becomes 5 and 2.9 becomes 2.
                        formatArg = Integer.valueOf(((Double) formatArg).intValue());
                    }
                    exceptionCode.setFormatArg(formatArg);
                }
                return exceptionCode;
            }

            /**
             * Picks the exception subclass from exceptionType. For BAD_ATTESTATION, NOT_READY,
             * SECURITY and CARD_TRANSACTION, a non-null code builds it from the resolved code and
             * a null code builds it from message. OTHER always uses message, and any other or null
             * exceptionType gives a plain LibraryException built from message.
             */
            public LibraryException toLibraryException() {

                if (exceptionType == ExceptionType.BAD_ATTESTATION) {
                    return code != null ? new LibraryBadAttestationException(toExceptionCode()) : new LibraryBadAttestationException(message);
                } else if (exceptionType == ExceptionType.NOT_READY) {
                    return code != null ? new LibraryNotReadyException(toExceptionCode()) : new LibraryNotReadyException(message);
                } else if (exceptionType == ExceptionType.OTHER) {
                    return new LibraryOtherException(message);
                } else if (exceptionType == ExceptionType.SECURITY) {
                    return code != null ? new LibrarySecurityException(toExceptionCode()) : new LibrarySecurityException(message);
                } else if (exceptionType == ExceptionType.CARD_TRANSACTION) {
                    return code != null ? new LibraryCardTransactionException(toExceptionCode()) : new LibraryCardTransactionException(message);
                } else {
                    return new LibraryException(message);
                }
            }
        }

        public static class BatchResponse extends Response {
            @SerializedName("batch")
            public DataEntities.Batch batch;
        }


        public static class HandshakeResponse extends Response {
            @SerializedName("terminalDetails")
            public DataEntities.TerminalDetails terminalDetails;
        }

        public static class TransactionResponse extends Response {
            /**
             * Uses the payment SDK's TransactionStatus, which is a different type from
             * DataEntities.TransactionStatus.
             */
            @SerializedName("internalState")
            public TransactionStatus internalState;
            @SerializedName("resultTransaction")
            public DataEntities.Transaction resultTransaction;
            @SerializedName("transactionId")
            public String transactionId;
        }
    }
}
