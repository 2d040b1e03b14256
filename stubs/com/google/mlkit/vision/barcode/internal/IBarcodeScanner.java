// Stand-in: ML Kit's barcode scanner interface and its base class Stub.
package com.google.mlkit.vision.barcode.internal;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.mlkit.vision.common.internal.FrameMetadata;

public interface IBarcodeScanner {

    void start();

    /**
     * Scans the wrapped frame data; returns the wrapped list of detected barcodes (BarcodeSource).
     */
    IObjectWrapper detect(IObjectWrapper frame, FrameMetadata info);

    void close();

    abstract class Stub implements IBarcodeScanner {
    }
}
