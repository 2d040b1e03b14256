package com.google.mlkit.vision.barcode;

import android.annotation.SuppressLint;

import c.d.a.c.h.j.h4;
import c.d.a.c.h.j.k6;
import c.d.a.c.h.j.y4;

import com.google.android.gms.common.internal.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Configures a {@link BarcodeScanner} for barcode detection and decoding.
 *
 */
public class BarcodeScannerOptions {

    /**
     * Keyed by the bit each format occupies in the bitmask. There is no entry for 0, because 0
     * means every format.
     */
    @SuppressLint("UseSparseArrays")
    private final static Map<Integer, y4> c_4;

    static {
        c_4 = new HashMap<>();
        c_4.put(1, y4.CODE_128);
        c_4.put(2, y4.CODE_39);
        c_4.put(4, y4.CODE_93);
        c_4.put(8, y4.CODABAR);
        c_4.put(16, y4.DATA_MATRIX);
        c_4.put(32, y4.EAN_13);
        c_4.put(64, y4.EAN_8);
        c_4.put(128, y4.ITF);
        c_4.put(256, y4.QR_CODE);
        c_4.put(512, y4.UPC_A);
        c_4.put(1024, y4.UPC_E);
        c_4.put(2048, y4.PDF417);
        c_4.put(4096, y4.AZTEC);
    }

    private final int a;
    /**
     * Not part of equals or hashCode.
     */
    private final Executor b;

    private BarcodeScannerOptions(int formats, Executor executor) {
        this.a = formats;
        this.b = executor;
    }

    /**
     * Gets the barcode formats to scan for.
     *
     * <p>0 stands for all formats; otherwise, the returned value is a combination (using
     * bitwise-or) of format values.
     */
    public final int a() {
        return this.a;
    }

    /**
     * Gets the executor set on the builder.
     */
    public final Executor b() {
        return this.b;
    }

    /**
     * Builds the list of formats selected by the bitmask, or of all formats when it is 0.
     */
    public final h4 c() {
        List<y4> barcodeFormats = new ArrayList();
        // A mask of 0 selects every format in the table.
        if (this.a == 0) {
            barcodeFormats.addAll(c_4.values());
        } else {
            // The list follows the HashMap's iteration order, not the bit order of the mask.
            Iterator iterator = c_4.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<Integer, y4> entry = (Map.Entry) iterator.next();
                // For example, a mask of 257 (1 | 256) yields CODE_128 and QR_CODE. Bits not in
                // the table, such as 8192, are ignored.
                if ((this.a & (Integer) entry.getKey()) != 0) {
                    barcodeFormats.add(entry.getValue());
                }
            }
        }

        h4.a_2 first = h4.y();
        Iterable<? extends y4> second = barcodeFormats;
        first.t(second);
        return (h4) ((k6) first.h());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof BarcodeScannerOptions)) {
            return false;
        }

        BarcodeScannerOptions other = (BarcodeScannerOptions) o;
        // Two options with the same formats but different executors are equal.
        return this.a == other.a;
    }

    @Override
    public int hashCode() {
        // Uses only the formats, which keeps it consistent with equals.
        return Objects.hashCode(this.a);
    }

    /**
     * Builder for configuring {@link BarcodeScannerOptions}.
     */
    public static class a_2 {
        /**
         * If this stays 0, the built options scan for all formats.
         */
        private int a = 0;
        private Executor b;

        public a_2 b(int format, int... restOfFormats) {
            // Replaces any mask from an earlier call instead of adding to it.
            this.a = format;
            // This is null only when an explicit null int[] is passed for the varargs.
            if (restOfFormats != null) {
                int[] other = restOfFormats;
                int length = restOfFormats.length;

                for (int i = 0; i < length; ++i) {
                    int otherFormat = other[i];
                    this.a |= otherFormat;
                }
            }

            return this;
        }

        public a_2 c(Executor executor) {
            this.b = executor;
            return this;
        }

        /**
         * Creates a {@link BarcodeScannerOptions} to configure a {@link BarcodeScanner} instance.
         *
         */

        public BarcodeScannerOptions a() {
            // The executor is null when c was never called.
            return new BarcodeScannerOptions(this.a, this.b);
        }
    }
}
