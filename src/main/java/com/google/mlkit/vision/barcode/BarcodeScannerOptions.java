package com.google.mlkit.vision.barcode;

import android.annotation.SuppressLint;

import c.d.a.c.h.j.h4;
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
    private final static Map<Integer, y4> formatsByBit;

    static {
        formatsByBit = new HashMap<>();
        formatsByBit.put(1, y4.CODE_128);
        formatsByBit.put(2, y4.CODE_39);
        formatsByBit.put(4, y4.CODE_93);
        formatsByBit.put(8, y4.CODABAR);
        formatsByBit.put(16, y4.DATA_MATRIX);
        formatsByBit.put(32, y4.EAN_13);
        formatsByBit.put(64, y4.EAN_8);
        formatsByBit.put(128, y4.ITF);
        formatsByBit.put(256, y4.QR_CODE);
        formatsByBit.put(512, y4.UPC_A);
        formatsByBit.put(1024, y4.UPC_E);
        formatsByBit.put(2048, y4.PDF417);
        formatsByBit.put(4096, y4.AZTEC);
    }

    private final int barcodeFormats;
    /**
     * Not part of equals or hashCode.
     */
    private final Executor executor;

    private BarcodeScannerOptions(int formats, Executor executor) {
        this.barcodeFormats = formats;
        this.executor = executor;
    }

    /**
     * Gets the barcode formats to scan for.
     *
     * <p>0 stands for all formats; otherwise, the returned value is a combination (using
     * bitwise-or) of format values.
     */
    public final int getBarcodeFormats() {
        return this.barcodeFormats;
    }

    /**
     * Gets the executor set on the builder.
     */
    public final Executor getExecutor() {
        return this.executor;
    }

    /**
     * Builds the list of formats selected by the bitmask, or of all formats when it is 0.
     */
    public final h4 getFormatList() {
        List<y4> formatList = new ArrayList<>();
        // A mask of 0 selects every format in the table.
        if (this.barcodeFormats == 0) {
            formatList.addAll(formatsByBit.values());
        } else {
            // The list follows the HashMap's iteration order, not the bit order of the mask.
            Iterator<Map.Entry<Integer, y4>> iterator = formatsByBit.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<Integer, y4> entry = iterator.next();
                // For example, a mask of 257 (1 | 256) yields CODE_128 and QR_CODE. Bits not in
                // the table, such as 8192, are ignored.
                if ((this.barcodeFormats & entry.getKey()) != 0) {
                    formatList.add(entry.getValue());
                }
            }
        }

        h4.Builder builder = h4.newBuilder();
        builder.addAll(formatList);
        return (h4) builder.build();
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
        return this.barcodeFormats == other.barcodeFormats;
    }

    @Override
    public int hashCode() {
        // Uses only the formats, which keeps it consistent with equals.
        return Objects.hashCode(this.barcodeFormats);
    }

    /**
     * Builder for configuring {@link BarcodeScannerOptions}.
     */
    public static class Builder {
        /**
         * If this stays 0, the built options scan for all formats.
         */
        private int barcodeFormats = 0;
        private Executor executor;

        public Builder setBarcodeFormats(int format, int... restOfFormats) {
            // Replaces any mask from an earlier call instead of adding to it.
            this.barcodeFormats = format;
            // This is null only when an explicit null int[] is passed for the varargs.
            if (restOfFormats != null) {
                for (int otherFormat : restOfFormats) {
                    this.barcodeFormats |= otherFormat;
                }
            }

            return this;
        }

        public Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        /**
         * Creates a {@link BarcodeScannerOptions} to configure a {@link BarcodeScanner} instance.
         *
         */

        public BarcodeScannerOptions build() {
            // The executor is null when setExecutor was never called.
            return new BarcodeScannerOptions(this.barcodeFormats, this.executor);
        }
    }
}
