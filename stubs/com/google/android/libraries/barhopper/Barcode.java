// Stand-in: the barhopper decoder's barcode: raw value, format bit, value type id and corners.
package com.google.android.libraries.barhopper;

import android.graphics.Point;

public class Barcode {

    public String rawValue;
    /**
     * The format's bit, as in BarcodeScannerOptions (256 for QR_CODE).
     */
    public int format;
    /**
     * The value type id, as in the barcode's table (8 for a URL).
     */
    public int valueFormat;
    public Point[] cornerPoints;
}
