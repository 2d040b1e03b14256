// Stand-in: ML Kit's detected barcode: b() corners, c() raw value, h() value type, m() format.
package com.google.mlkit.vision.barcode.internal;

import android.graphics.Point;

public interface i_2 {

    Point[] b();

    String c();

    int h();

    int m();
}
