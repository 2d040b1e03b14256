// Stand-in: ML Kit's barcode scanner interface (q start, d0 scan, b close) and its base class a_2.
package com.google.mlkit.vision.barcode.internal;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.mlkit.vision.common.internal.f_2;

public interface b_2 {

    void q();

    /**
     * Scans the wrapped frame data; returns the wrapped list of detected barcodes (i_2).
     */
    IObjectWrapper d0(IObjectWrapper frame, f_2 info);

    void b();

    abstract class a_2 implements b_2 {
    }
}
