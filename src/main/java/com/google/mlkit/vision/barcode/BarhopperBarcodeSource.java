/*
 * Passes one barhopper decoder result to Barcode through the BarcodeSource interface, field for
 * field and unchanged. BarhopperScanner.detect wraps each result after rewriting its corner points
 * in place, so the format is still the raw id that Barcode.getFormat maps to -1 when it is 0 or
 * above 4096.
 */
package com.google.mlkit.vision.barcode;

import android.graphics.Point;

import com.google.android.libraries.barhopper.Barcode;
import com.google.mlkit.vision.barcode.internal.BarcodeSource;

/**
 * Barcode info holder.
 *
 */
final class BarhopperBarcodeSource implements BarcodeSource {

    private final Barcode barcode;

    BarhopperBarcodeSource(Barcode barcode) {
        this.barcode = barcode;
    }

    @Override
    public final Point[] getCornerPoints() {
        // The decoder's own array, not a copy, so writes to its points change this barcode.
        return barcode.cornerPoints;
    }

    @Override
    public final String getRawValue() {
        return barcode.rawValue;
    }

    @Override
    public final int getValueType() {
        return barcode.valueFormat;
    }

    @Override
    public final int getFormat() {
        return barcode.format;
    }
}
