package com.google.mlkit.vision.barcode;

import android.graphics.Point;
import android.util.SparseArray;

import c.d.a.c.h.j.b1;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.vision.barcode.internal.BarcodeSource;

/**
 * Represents a barcode detected by a {@link BarcodeScanner}.
 *
 */
public class Barcode {

    /**
     * Maps a format id to its enum. Keys are single bits, so a combined id such as 3 has no entry.
     */
    private final static SparseArray<b1.BarcodeFormat> formats =
            new SparseArray<>();

    /**
     * Maps a value-type id from 0 to 12 to its enum.
     */
    private final static SparseArray<b1.ValueType> valueTypes = new SparseArray<>();

    static {
        formats.put(-1, b1.BarcodeFormat.FORMAT_UNKNOWN);
        formats.put(1, b1.BarcodeFormat.FORMAT_CODE_128);
        formats.put(2, b1.BarcodeFormat.FORMAT_CODE_39);
        formats.put(4, b1.BarcodeFormat.FORMAT_CODE_93);
        formats.put(8, b1.BarcodeFormat.FORMAT_CODABAR);
        formats.put(16, b1.BarcodeFormat.FORMAT_DATA_MATRIX);
        formats.put(32, b1.BarcodeFormat.FORMAT_EAN_13);
        formats.put(64, b1.BarcodeFormat.FORMAT_EAN_8);
        formats.put(128, b1.BarcodeFormat.FORMAT_ITF);
        formats.put(256, b1.BarcodeFormat.FORMAT_QR_CODE);
        formats.put(512, b1.BarcodeFormat.FORMAT_UPC_A);
        formats.put(1024, b1.BarcodeFormat.FORMAT_UPC_E);
        formats.put(2048, b1.BarcodeFormat.FORMAT_PDF417);
        formats.put(4096, b1.BarcodeFormat.FORMAT_AZTEC);

        valueTypes.put(0, b1.ValueType.TYPE_UNKNOWN);
        valueTypes.put(1, b1.ValueType.TYPE_CONTACT_INFO);
        valueTypes.put(2, b1.ValueType.TYPE_EMAIL);
        valueTypes.put(3, b1.ValueType.TYPE_ISBN);
        valueTypes.put(4, b1.ValueType.TYPE_PHONE);
        valueTypes.put(5, b1.ValueType.TYPE_PRODUCT);
        valueTypes.put(6, b1.ValueType.TYPE_SMS);
        valueTypes.put(7, b1.ValueType.TYPE_TEXT);
        valueTypes.put(8, b1.ValueType.TYPE_URL);
        valueTypes.put(9, b1.ValueType.TYPE_WIFI);
        valueTypes.put(10, b1.ValueType.TYPE_GEO);
        valueTypes.put(11, b1.ValueType.TYPE_CALENDAR_EVENT);
        valueTypes.put(12, b1.ValueType.TYPE_DRIVER_LICENSE);
    }

    private final BarcodeSource barcodeSource;

    public Barcode(BarcodeSource barcode) {
        // Throws NullPointerException when barcode is null, so every accessor can read from it.
        this.barcodeSource = Preconditions.checkNotNull(barcode);
    }

    /**
     * The corner points of this barcode in the image.
     */
    public Point[] getCornerPoints() {
        return barcodeSource.getCornerPoints();
    }

    /**
     * The barcode format id, or -1 when it is 0 or above the highest known format (4096).
     */
    public int getFormat() {
        int format = barcodeSource.getFormat();
        // Ids from 1 to 4096 pass through unchanged, even ones with no table entry. For example,
        // 8192 gives -1 and 256 stays 256.
        return (format > 4096 || format == 0) ? -1 : format;
    }

    /**
     * The raw value encoded in the barcode.
     */
    public String getRawValue() {
        return barcodeSource.getRawValue();
    }

    /**
     * The type id of the raw value encoded in this barcode.
     */
    public int getValueType() {
        return barcodeSource.getValueType();
    }

    /**
     * The format as an enum value, FORMAT_UNKNOWN if the id has no mapping.
     */
    public final b1.BarcodeFormat getFormatEnum() {
        final b1.BarcodeFormat ret = formats.get(this.getFormat());
        // Reached for ids absent from the table, such as 3 or 100.
        if (ret == null) {
            return b1.BarcodeFormat.FORMAT_UNKNOWN;
        }
        return ret;
    }

    /**
     * The value type as an enum value, TYPE_UNKNOWN if the id has no mapping.
     */
    public final b1.ValueType getValueTypeEnum() {
        final b1.ValueType ret = valueTypes.get(this.getValueType());
        // Any value type outside 0 to 12 ends here.
        if (ret == null) {
            return b1.ValueType.TYPE_UNKNOWN;
        }
        return ret;
    }
}
