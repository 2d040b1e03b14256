// Stand-in: ML Kit's barcode scanner settings; b is the format mask (0 for all formats).
package com.google.mlkit.vision.barcode.internal;

public class a_2 {

    public final int b;

    public a_2(int formats) {
        this.b = formats;
    }
}
