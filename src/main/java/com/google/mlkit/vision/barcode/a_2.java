package com.google.mlkit.vision.barcode;

import android.graphics.Point;
import android.util.SparseArray;

import c.d.a.c.h.j.b1;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.vision.barcode.internal.i_2;

/**
 * Represents a barcode detected by a {@link BarcodeScanner}.
 *
 */
public class a_2 {

    /**
     * Maps a format id to its enum. Keys are single bits, so a combined id such as 3 has no entry.
     */
    private final static SparseArray<b1.a_2> b =
            new SparseArray<>();

    /**
     * Maps a value-type id from 0 to 12 to its enum.
     */
    private final static SparseArray<b1.b_2> c_4 = new SparseArray<>();

    static {
        b.put(-1, b1.a_2.FORMAT_UNKNOWN);
        b.put(1, b1.a_2.FORMAT_CODE_128);
        b.put(2, b1.a_2.FORMAT_CODE_39);
        b.put(4, b1.a_2.FORMAT_CODE_93);
        b.put(8, b1.a_2.FORMAT_CODABAR);
        b.put(16, b1.a_2.FORMAT_DATA_MATRIX);
        b.put(32, b1.a_2.FORMAT_EAN_13);
        b.put(64, b1.a_2.FORMAT_EAN_8);
        b.put(128, b1.a_2.FORMAT_ITF);
        b.put(256, b1.a_2.FORMAT_QR_CODE);
        b.put(512, b1.a_2.FORMAT_UPC_A);
        b.put(1024, b1.a_2.FORMAT_UPC_E);
        b.put(2048, b1.a_2.FORMAT_PDF417);
        b.put(4096, b1.a_2.FORMAT_AZTEC);

        c_4.put(0, b1.b_2.TYPE_UNKNOWN);
        c_4.put(1, b1.b_2.TYPE_CONTACT_INFO);
        c_4.put(2, b1.b_2.TYPE_EMAIL);
        c_4.put(3, b1.b_2.TYPE_ISBN);
        c_4.put(4, b1.b_2.TYPE_PHONE);
        c_4.put(5, b1.b_2.TYPE_PRODUCT);
        c_4.put(6, b1.b_2.TYPE_SMS);
        c_4.put(7, b1.b_2.TYPE_TEXT);
        c_4.put(8, b1.b_2.TYPE_URL);
        c_4.put(9, b1.b_2.TYPE_WIFI);
        c_4.put(10, b1.b_2.TYPE_GEO);
        c_4.put(11, b1.b_2.TYPE_CALENDAR_EVENT);
        c_4.put(12, b1.b_2.TYPE_DRIVER_LICENSE);
    }

    private final i_2 a;

    public a_2(i_2 barcode) {
        // Throws NullPointerException when barcode is null, so every accessor can read from it.
        this.a = Preconditions.checkNotNull(barcode);
    }

    /**
     * The corner points of this barcode in the image.
     */
    public Point[] a() {
        return a.b();
    }

    /**
     * The barcode format id, or -1 when it is 0 or above the highest known format (4096).
     */
    public int b() {
        int format = a.m();
        // Ids from 1 to 4096 pass through unchanged, even ones with no table entry. For example,
        // 8192 gives -1 and 256 stays 256.
        return (format > 4096 || format == 0) ? -1 : format;
    }

    /**
     * The raw value encoded in the barcode.
     */
    public String c() {
        return a.c();
    }

    /**
     * The type id of the raw value encoded in this barcode.
     */
    public int d() {
        return a.h();
    }

    /**
     * The format as an enum value, FORMAT_UNKNOWN if the id has no mapping.
     */
    public final b1.a_2 e() {
        final b1.a_2 ret = b.get(this.b());
        // Reached for ids absent from the table, such as 3 or 100.
        if (ret == null) {
            return b1.a_2.FORMAT_UNKNOWN;
        }
        return ret;
    }

    /**
     * The value type as an enum value, TYPE_UNKNOWN if the id has no mapping.
     */
    public final b1.b_2 f() {
        final b1.b_2 ret = c_4.get(this.d());
        // Any value type outside 0 to 12 ends here.
        if (ret == null) {
            return b1.b_2.TYPE_UNKNOWN;
        }
        return ret;
    }
}
