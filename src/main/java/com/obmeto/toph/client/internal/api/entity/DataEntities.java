/*
 * Deprecated client-side models. ResultCodes maps HTTP-style status numbers to constants, and
 * Transaction carries a transaction between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order with
 * matching types, since a Parcel holds no field names. CREATOR is the entry point Android uses to
 * rebuild instances.
 */
package com.obmeto.toph.client.internal.api.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

@Deprecated
public class DataEntities {
    @Deprecated
    public enum ResultCodes {
        SUCCESS(200),
        BAD_REQUEST(400),
        UNAUTHORISED(401),
        FORBIDDEN(403),
        NOT_FOUND(404),
        CONFLICT(409),
        CANCELED(410),
        ACTIVATION_REQUIRED(412);

        private int value;
        /**
         * Filled once, in the static block below, from every constant, so lookups by number need
         * no scan.
         */
        private static final Map<Integer, ResultCodes> map = new HashMap<>();
        ResultCodes(int value) {
            this.value = value;
        }

        static {
            for (ResultCodes code : ResultCodes.values()) {
                map.put(code.value, code);
            }
        }

        /**
         * Overloads the generated valueOf(String). A number with no constant gives null because
         * HashMap.get finds no key; for example, valueOf(500) returns null.
         */
        public static ResultCodes valueOf(int code) {
            return map.get(code);
        }

        public int getValue() {
            return value;
        }
    }

    @Deprecated
    public static class Transaction implements Parcelable {
        public String reference;
        public DateTime timestamp;
        public DateTime cancelled;
        public com.obmeto.toph.shared.internal.api.entity.DataEntities.TransactionType type;
        public boolean confirmed;
        public long amount;
        public String stringifiedAmount;
        public String maskedPan;
        public String emvData;
        public int currency;
        public com.obmeto.toph.shared.internal.api.entity.DataEntities.TransactionStatus status;
        public long sequenceNumber;
        public String responseCode;
        public String message;

        public String authCode;
        public String referenceNumber;
        public boolean currentBatch;
        public Bitmap signature;
        public String externalId;

        /**
         * Package-private, so outside code obtains instances through CREATOR. type and status are
         * restored by constant name, so a name that matches no constant makes valueOf throw.
         */
        Transaction(Parcel in) {
            reference = in.readString();
            timestamp = (DateTime) in.readSerializable();
            cancelled = (DateTime) in.readSerializable();
            type = com.obmeto.toph.shared.internal.api.entity.DataEntities.TransactionType.valueOf(in.readString());
            // Booleans travel as one byte, 1 for true and 0 for false, mirroring writeToParcel.
            confirmed = in.readByte() != 0;
            amount = in.readLong();
            stringifiedAmount = in.readString();
            maskedPan = in.readString();
            emvData = in.readString();
            currency = in.readInt();
            status = com.obmeto.toph.shared.internal.api.entity.DataEntities.TransactionStatus.valueOf(in.readString());
            sequenceNumber = in.readLong();
            responseCode = in.readString();
            message = in.readString();

            authCode = in.readString();
            referenceNumber = in.readString();
            currentBatch = in.readByte() != 0;
            signature = in.readParcelable(Bitmap.class.getClassLoader());
            externalId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            // Shows the status name, such as APPROVED, when status is set; otherwise falls back to
            // Object's default identity string.
            return null != status ? status.name() : super.toString();
        }

        /**
         * type and status are written by name and dereferenced here, so both must be non-null
         * before parceling. timestamp and cancelled go through Java serialization.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(reference);
            dest.writeSerializable(timestamp);
            dest.writeSerializable(cancelled);
            dest.writeString(type.name());
            dest.writeByte((byte) (confirmed ? 1 : 0));
            dest.writeLong(amount);
            dest.writeString(stringifiedAmount);
            dest.writeString(maskedPan);
            dest.writeString(emvData);
            dest.writeInt(currency);
            dest.writeString(status.toString());
            dest.writeLong(sequenceNumber);
            dest.writeString(responseCode);
            dest.writeString(message);

            dest.writeString(authCode);
            dest.writeString(referenceNumber);
            dest.writeByte((byte) (currentBatch ? 1 : 0));
            // Must match readParcelable in the Parcel constructor
            dest.writeParcelable(signature, flags);
            dest.writeString(externalId);
        }

        /**
         * Android looks up this static field, which must be named CREATOR, to call the Parcel
         * constructor and to allocate typed arrays.
         */
        public static final Parcelable.Creator<Transaction> CREATOR = new Parcelable.Creator<Transaction>() {
            @Override
            public Transaction createFromParcel(Parcel in) {
                return new Transaction(in);
            }

            @Override
            public Transaction[] newArray(int size) {
                return new Transaction[size];
            }
        };
    }

}
