// Stand-in: ML Kit's barcode scanner settings; the format mask (0 for all formats).
package com.google.mlkit.vision.barcode.internal;

public class BarcodeScannerSettings {

    public final int formats;

    public BarcodeScannerSettings(int formats) {
        this.formats = formats;
    }
}
