package com.google.mlkit.vision.barcode;

import android.graphics.Point;

import com.google.android.libraries.barhopper.Barcode;
import com.google.mlkit.vision.barcode.internal.i_2;

/**
 * Barcode info holder.
 *
 */
final class g_2 implements i_2 {

    /**
     * Every accessor reads a field of this one Barcode. The corner array returned is the same
     * object, so changes made through it show in the Barcode.
     */
    private final Barcode a;

    g_2(Barcode barcode) {
        this.a = barcode;
    }

    @Override
    public final Point[] b() {
        return a.cornerPoints;
    }

    @Override
    public final String c() {
        return a.rawValue;
    }

    @Override
    public final int h() {
        return a.valueFormat;
    }

    @Override
    public final int m() {
        return a.format;
    }
}
