// Stand-in: creates the first commit's package-private scanner e_2 for BarcodeScannerImpl.
package com.google.mlkit.vision.barcode;

import com.google.mlkit.vision.barcode.internal.b_2;

public final class ScannerCreator {

    private ScannerCreator() {
    }

    public static b_2 create(com.google.mlkit.vision.barcode.internal.a_2 settings) {
        return new e_2(settings);
    }
}
