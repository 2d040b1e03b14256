// Stand-in: the barhopper decoder's options; the format mask (0 for all formats).
package com.google.android.libraries.barhopper;

public class RecognitionOptions {

    int formats;

    public void setBarcodeFormats(int formats) {
        this.formats = formats;
    }
}
