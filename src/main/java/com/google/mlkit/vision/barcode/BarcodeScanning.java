package com.google.mlkit.vision.barcode;

import c.d.c.a.c.i_2;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;

/**
 * Factory for obtaining instances of the appropriate {@link BarcodeScanner} implementation.
 *
 */
public class BarcodeScanning {

    /**
     * Gets a {@link BarcodeScanner} instance configured with the given {@link
     * BarcodeScannerOptions}.
     */
    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        // Throws NullPointerException with this message when options is null.
        Preconditions.checkNotNull(options, "You must provide a valid BarcodeScannerOptions.");
        // The scanner is resolved through the shared component rather than by constructing the
        // implementation directly.
        return i_2.getInstance().get(BarcodeScannerImpl.Factory.class).create(options);
    }
}
