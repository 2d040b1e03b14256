// Stand-in: creates the package-private BarhopperScanner for BarcodeScannerImpl.
package com.google.mlkit.vision.barcode;

import com.google.mlkit.vision.barcode.internal.BarcodeScannerSettings;
import com.google.mlkit.vision.barcode.internal.IBarcodeScanner;

public final class ScannerCreator {

    private ScannerCreator() {
    }

    public static IBarcodeScanner create(BarcodeScannerSettings settings) {
        return new BarhopperScanner(settings);
    }
}
