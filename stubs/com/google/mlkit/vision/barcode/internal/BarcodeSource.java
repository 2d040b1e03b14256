// Stand-in: ML Kit's detected barcode: corners, raw value, value type and format.
package com.google.mlkit.vision.barcode.internal;

import android.graphics.Point;

public interface BarcodeSource {

    Point[] getCornerPoints();

    String getRawValue();

    int getValueType();

    int getFormat();
}
