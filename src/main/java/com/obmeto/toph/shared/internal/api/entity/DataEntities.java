/*
 * Gson data model for terminal, merchant, batch and transaction records. @SerializedName fixes
 * each JSON key, so renaming a Java field keeps the wire format, while changing an annotation
 * value changes it. TerminalDetails extends TerminalInfo and nests CVMLimits, MerchantInfo and TV
 * pairs; Batch nests BatchCounters, and Transaction nests child Transactions. Enum constants are
 * matched by their annotated names, so "ApprovedPayment" becomes APPROVED_PAYMENT. DateTime fields
 * are converted to and from text when JodaTimeSerializerAdapter is registered with Gson.
 */
package com.obmeto.toph.shared.internal.api.entity;

import app.resources.ResourceIds;
import app.sdk.model.KernelSystem;
import app.sdk.model.PaymentSystem;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import org.joda.time.DateTime;

public class DataEntities {
    /**
     * Per-scheme cardholder verification limits and flags. Every field is boxed, so a key missing
     * from the JSON leaves null rather than 0 or false, and readers must check for null before
     * unboxing.
     */
    public static class CVMLimits {
        /**
         * Mastercard CDCVM limit
         */
        @SerializedName("mastercardCdcvmLimit")
        public Long mastercardCdcvmLimit;
        /**
         * Mastercard CVM Required limit
         */
        @SerializedName("mastercardCvmRequiredLimit")
        public Long mastercardCvmRequiredLimit;
        /**
         * Mastercard No CDCVM limit
         */
        @SerializedName("mastercardNoCdcvmLimit")
        public Long mastercardNoCdcvmLimit;
        /**
         * Flag shows is payment by pin possible
         */
        @SerializedName("mastercardPinEnabled")
        public Boolean mastercardPinEnabled;
        /**
         * MIR CDCVM limit
         */
        @SerializedName("mirCdcvmLimit")
        public Long mirCdcvmLimit;
        /**
         * MIR CVM Required limit
         */
        @SerializedName("mirCvmRequiredLimit")
        public Long mirCvmRequiredLimit;
        /**
         * MIR No CDCVM limit
         */
        @SerializedName("mirNoCdcvmLimit")
        public Long mirNoCdcvmLimit;
        /**
         * Flag shows is payment by pin possible
         */
        @SerializedName("mirPinEnabled")
        public Boolean mirPinEnabled;
        /**
         * Transaction contactless limit enabled flag.
         */
        @SerializedName("readerContactlessTransactionLimitEnabled")
        public Boolean readerContactlessTransactionLimitEnabled;
        /**
         * CVM required limit enabled flag.
         */
        @SerializedName("readerCvmRequiredLimitEnabled")
        public Boolean readerCvmRequiredLimitEnabled;
        /**
         * Contactless max transaction limit paid by Visa card
         */
        @SerializedName("visaContactlessLimit")
        public Long visaContactlessLimit;
        /**
         * CVM required engaged after exceed this limit
         */
        @SerializedName("visaCvmRequiredLimit")
        public Long visaCvmRequiredLimit;
        /**
         * Flag shows is payment by pin possible
         */
        @SerializedName("visaPinEnabled")
        public Boolean visaPinEnabled;
        /**
         * Indicates if payment by signature possible
         */
        @SerializedName("visaSignatureEnabled")
        public Boolean visaSignatureEnabled;
    }

    /**
     * Merchant details, read from the merchant key of TerminalDetails.
     */
    public static class MerchantInfo {
        @SerializedName("address")
        public String address;
        /**
         * Brand name
         */
        @SerializedName("brandName")
        public String brandName;
        /**
         * Merchant Email
         */
        @SerializedName("email")
        public String email;
        /**
         * Merchant Legal name
         */
        @SerializedName("legalName")
        public String legalName;
        @SerializedName("merchantId")
        public String merchantId;
        @SerializedName("phone")
        public String phone;
        @SerializedName("taxRefNumber")
        public String taxRefNumber;

        /**
         * Identity rests only on merchantId, brandName, legalName and taxRefNumber, so address,
         * email and phone can differ between equal objects.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof MerchantInfo)) return false;
            MerchantInfo that = (MerchantInfo) o;
            return Objects.equals(merchantId, that.merchantId) &&
                    Objects.equals(brandName, that.brandName) &&
                    Objects.equals(legalName, that.legalName) &&
                    Objects.equals(taxRefNumber, that.taxRefNumber);
        }

        @Override
        public int hashCode() {
            // Uses the same four fields as equals, so equal objects hash alike in hash-based
            // collections.
            return Objects.hash(merchantId, brandName, legalName, taxRefNumber);
        }
    }

    /**
     * Inherits equals and hashCode from TerminalInfo. Two details with the same currency,
     * reference and terminalId therefore compare equal even if their limits, merchant or state
     * differ.
     */
    public static class TerminalDetails extends TerminalInfo {
        private static final String TAG = TerminalInfo.class.getCanonicalName();

        public CVMLimits cvmLimits;
        /**
         * Primitive boolean, so an absent key reads as false.
         */
        @SerializedName("isLocationRequired")
        public boolean isLocationRequired;
        /**
         * Merchant category code held as a plain int, so an absent key leaves 0.
         */
        @SerializedName("mcc")
        public int mcc;
        @SerializedName("merchant")
        public MerchantInfo merchantInfo;
        /**
         * Tag and value string pairs kept as an array, so finding one tag takes a linear scan.
         */
        @SerializedName("preferences")
        public TV[] preferences;
        /**
         * Terminal profile.
         */
        @SerializedName("profile")
        public String profile;

        /**
         * An unrecognised state string leaves this null, because Gson yields null for enum names
         * that match no constant.
         */
        @SerializedName("state")
        public TerminalState state;

        /**
         * A single preference entry; both fields are strings, so numeric or boolean values arrive
         * as text.
         */
        public static class TV {
            @SerializedName("tag")
            public String tag;
            @SerializedName("value")
            public String value;
        }
    }

    /**
     * Batch summary. Note that the JSON key statuses fills batchCounters and hostCurrency fills
     * currency.
     */
    public static class Batch {
        @SerializedName("amount")
        public long amount;
        @SerializedName("statuses")
        public BatchCounters batchCounters;
        @SerializedName("code")
        public String code;
        @SerializedName("count")
        public int count;
        @SerializedName("hostCurrency")
        public int currency;
        @SerializedName("hostAmount")
        public long hostAmount;
        @SerializedName("hostCount")
        public int hostCount;
        @SerializedName("reference")
        public String reference;
        @SerializedName("sequenceNumber")
        public int sequenceNumber;
        @SerializedName("status")
        public BatchStatus status;
        /**
         * timeClosed stays null when the JSON has no closed key.
         */
        @SerializedName("closed")
        public DateTime timeClosed;
        @SerializedName("opened")
        public DateTime timeOpened;
    }

    /**
     * Counts per status, keyed by the same capitalised names TransactionStatus uses on the wire,
     * such as "PartiallyCanceled".
     */
    public static final class BatchCounters {
        @SerializedName("Approved")
        public int numberApproved;
        @SerializedName("Canceled")
        public int numberCanceled;
        @SerializedName("Declined")
        public int numberDeclined;
        @SerializedName("Failed")
        public int numberFailed;
        @SerializedName("New")
        public int numberNew;
        @SerializedName("PartiallyCanceled")
        public int numberPartiallyCanceled;
    }

    public static class TerminalInfo {
        @SerializedName("currency")
        public int currency;
        @SerializedName("reference")
        public String reference;
        @SerializedName("terminalId")
        public String terminalId;

        /**
         * Compares currency, reference and terminalId. Because instanceof accepts subclasses, a
         * TerminalDetails can equal a plain TerminalInfo.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TerminalInfo)) return false;
            TerminalInfo that = (TerminalInfo) o;
            return currency == that.currency &&
                    Objects.equals(reference, that.reference) &&
                    Objects.equals(terminalId, that.terminalId);
        }

        /**
         * Leaves out currency. This still agrees with equals, since objects that are equal share
         * reference and terminalId, but terminals differing only by currency get the same hash.
         */
        @Override
        public int hashCode() {
            return Objects.hash(reference, terminalId);
        }
    }

    /**
     * Wire names Active and Locked are case-sensitive.
     */
    public enum TerminalState {
        @SerializedName("Active")
        ACTIVE,
        @SerializedName("Locked")
        LOCKED
    }

    /**
     * Each constant supplies its own getValue and getDescriptionStringRes in a constant-specific
     * body. The base methods throw, so a new constant without both overrides fails when they are
     * called.
     */
    public enum BatchStatus {
        @SerializedName("Open")
        OPEN {
            @Override
            public String getValue() {
                return OPENSTR;
            }

            @Override
            public int getDescriptionStringRes() {
                return ResourceIds.batchStatusOpen;
            }
        },
        @SerializedName("Failed")
        FAILED {
            @Override
            public String getValue() {
                return FAILEDSTR;
            }

            @Override
            public int getDescriptionStringRes() {
                return ResourceIds.batchStatusFailed;
            }
        },
        @SerializedName("Closed")
        CLOSED {
            @Override
            public String getValue() {
                return CLOSEDSTR;
            }

            @Override
            public int getDescriptionStringRes() {
                return ResourceIds.batchStatusClosed;
            }
        };

        private static final String OPENSTR = "Open";
        private static final String FAILEDSTR = "Failed";
        private static final String CLOSEDSTR = "Closed";

        /**
         * Scans the three constants comparing getValue with val; for example, "Closed" returns
         * CLOSED. The match is case-sensitive, and null or any other text throws
         * IllegalArgumentException.
         */
        @Deprecated
        public static BatchStatus byValue(String val) {
            for (BatchStatus type : BatchStatus.values()) {
                if (type.getValue().equals(val)) {
                    return type;
                }
            }
            throw new IllegalArgumentException("cannot find batch status with value: " + val);
        }

        @Deprecated
        public String getValue() {
            throw new IllegalStateException("this code must not been executed ever");
        }

        @Deprecated
        public int getDescriptionStringRes() {
            throw new IllegalStateException("this code must not been executed ever");
        }
    }

    /**
     * Each wire name is the CamelCase form of its constant; for example, "PendingPinRefund" maps
     * to PENDING_PIN_REFUND.
     */
    public enum TransactionState {
        /** New payment sale transaction */
        @SerializedName("ProcessingPayment")
        PROCESSING_PAYMENT,
        /** New refund transaction */
        @SerializedName("ProcessingRefund")
        PROCESSING_REFUND,
        /** Confirmed payment sale transaction */
        @SerializedName("ApprovedPayment")
        APPROVED_PAYMENT,
        /** Confirmed refund transaction */
        @SerializedName("ApprovedRefund")
        APPROVED_REFUND,
        /** Canceled payment sale transaction */
        @SerializedName("CanceledPayment")
        CANCELED_PAYMENT,
        /** Partially canceled payment sale transaction */
        @SerializedName("PartiallyCanceledPayment")
        PARTIALLY_CANCELED_PAYMENT,
        /** Declined payment sale transaction */
        @SerializedName("DeclinedPayment")
        DECLINED_PAYMENT,
        /** Declined refund transaction */
        @SerializedName("DeclinedRefund")
        DECLINED_REFUND,
        /** Failed payment sale transaction */
        @SerializedName("FailedPayment")
        FAILED_PAYMENT,
        /** Failed refund transaction */
        @SerializedName("FailedRefund")
        FAILED_REFUND,
        /** Canceled refund transaction */
        @SerializedName("CanceledRefund")
        CANCELED_REFUND,
        /** Partially canceled refund transaction */
        @SerializedName("PartiallyCanceledRefund")
        PARTIALLY_CANCELED_REFUND,
        @SerializedName("ApprovedVoid")
        APPROVED_VOID,
        @SerializedName("FailedVoid")
        FAILED_VOID,
        @SerializedName("DeclinedVoid")
        DECLINED_VOID,
        @SerializedName("PendingPinPayment")
        PENDING_PIN_PAYMENT,
        @SerializedName("PendingPinRefund")
        PENDING_PIN_REFUND
    }

    public enum TransactionType {
        @SerializedName("Payment")
        PAYMENT,
        @SerializedName("Refund")
        REFUND
    }

    /**
     * Names match the BatchCounters keys. Also used by Transaction.status and by the client
     * Parcelable Transaction.
     */
    @Deprecated
    public enum TransactionStatus {
        @SerializedName("New")
        NEW,
        @SerializedName("Approved")
        APPROVED,
        @SerializedName("Declined")
        DECLINED,
        @SerializedName("Canceled")
        CANCELED,
        @SerializedName("Failed")
        FAILED,
        @SerializedName("PartiallyCanceled")
        PARTIALLY_CANCELED
    }

    /**
     * Transaction record. childs holds nested Transaction objects of the same shape, and state is
     * kept alongside the deprecated status and type fields, so readers may find either set filled.
     */
    public static class Transaction {
        @SerializedName("amount")
        public long amount;
        @SerializedName("authCode")
        public String authCode;
        @SerializedName("canceledAmount")
        public long canceledAmount;
        @SerializedName("cancelled")
        public DateTime cancelled;
        @SerializedName("childs")
        public Transaction[] childs;
        @SerializedName("confirmed")
        public boolean confirmed;
        @SerializedName("currency")
        public int currency;
        @SerializedName("currentBatch")
        public boolean currentBatch;
        @SerializedName("emvData")
        public String emvData;
        @SerializedName("externalId")
        public String externalId;
        @SerializedName("maskedPan")
        public String maskedPan;
        @SerializedName("message")
        public String message;
        @SerializedName("paymentKernel")
        public KernelSystem paymentKernel;
        @SerializedName("paymentSystem")
        public PaymentSystem paymentSystem;
        @SerializedName("reference")
        public String reference;
        @SerializedName("referenceNumber")
        public String referenceNumber;
        @SerializedName("responseCode")
        public String responseCode;
        @SerializedName("sequenceNumber")
        public long sequenceNumber;
        @SerializedName("state")
        public TransactionState state;
        @Deprecated
        @SerializedName("status")
        public TransactionStatus status;
        @SerializedName("stringifiedAmount")
        public String stringifiedAmount;
        @SerializedName("timestamp")
        public DateTime timestamp;
        @Deprecated
        @SerializedName("type")
        public TransactionType type;
    }
}
