package com.google.mlkit.vision.barcode;

import android.graphics.Matrix;
import android.graphics.Point;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.libraries.barhopper.Barcode;
import com.google.android.libraries.barhopper.BarhopperV2;
import com.google.android.libraries.barhopper.RecognitionOptions;
import com.google.mlkit.vision.barcode.internal.BarcodeScannerSettings;
import com.google.mlkit.vision.barcode.internal.BarcodeSource;
import com.google.mlkit.vision.barcode.internal.IBarcodeScanner;
import com.google.mlkit.vision.common.internal.FrameMetadata;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Barcode scanner backed by {@link BarhopperV2}.
 *
 */
final class BarhopperScanner extends IBarcodeScanner.Stub {

    private final RecognitionOptions recognitionOptions;

    /**
     * Null until start runs, and null again after close, which marks the scanner as not started.
     */
    private BarhopperV2 barhopper;

    BarhopperScanner(BarcodeScannerSettings config) {
        recognitionOptions =
                new RecognitionOptions();
        recognitionOptions.setBarcodeFormats(config.formats);
    }

    @Override
    public final void close() {
        if (barhopper != null) {
            barhopper.close();
            // Clearing the field lets start create a fresh instance and makes a second call
            // harmless.
            barhopper = null;
        }
    }

    @Override
    public final IObjectWrapper detect(IObjectWrapper dataWrapper, FrameMetadata inputInfo) {
        // Scanning before a start logs a warning and then starts lazily instead of failing.
        if (barhopper == null) {
            Log.w("BarcodeScannerImpl", "Start method should be called first before scanning.");
            start();
        }
        c.d.a.c.m.b_2 data = ObjectWrapper.unwrap(dataWrapper);
        Barcode[] results;
        // A bitmap, when present, is used instead of the byte buffer.
        if (data.getBitmap() != null) {
            results = barhopper.recognize(data.getBitmap(), this.recognitionOptions);
        } else {
            ByteBuffer buffer = Preconditions.checkNotNull(data.getByteBuffer());
            // Direct buffers are handed over as they are, without a copy.
            if (buffer.isDirect()) {
                results = barhopper.recognize(
                        inputInfo.width, inputInfo.height, buffer, recognitionOptions);
            } else if (buffer.hasArray() && buffer.arrayOffset() == 0) {
                results =
                        barhopper.recognize(inputInfo.width, inputInfo.height, buffer.array(),
                                recognitionOptions);
            } else {
                // Any other buffer is copied from its position to its limit, which moves the
                // buffer's position to its limit.
                byte[] imageData = new byte[buffer.remaining()];
                buffer.get(imageData);
                results =
                        barhopper.recognize(
                                inputInfo.width, inputInfo.height, imageData, recognitionOptions);
            }
        }
        List<BarcodeSource> barcodesList = new ArrayList<>();
        Matrix significantMatrix = inputInfo.getMatrix();

        for (Barcode barcodeResult : results) {
            // Map the corner points through the matrix and shift their order by the rotation.
            if (barcodeResult.cornerPoints != null && significantMatrix != null) {
                // Holds x and y for at most four corners.
                float[] cornerPointsArray = new float[8];

                int angle;
                for (angle = 0; angle < barcodeResult.cornerPoints.length; ++angle) {
                    cornerPointsArray[angle * 2] = barcodeResult.cornerPoints[angle].x;
                    cornerPointsArray[angle * 2 + 1] = barcodeResult.cornerPoints[angle].y;
                }

                // Maps all the points in place in one call.
                significantMatrix.mapPoints(cornerPointsArray);
                angle = inputInfo.rotation;

                for (int i = 0; i < barcodeResult.cornerPoints.length; ++i) {
                    // Shifts the order by inputInfo.rotation. With four corners and rotation = 1,
                    // mapped point 0 goes to slot 1 and mapped point 3 goes to slot 0. The
                    // Barcode's own Point objects are overwritten, and the casts truncate toward
                    // zero.
                    Point point = barcodeResult.cornerPoints[(i + angle) % barcodeResult.cornerPoints.length];
                    point.x = (int) cornerPointsArray[i * 2];
                    point.y = (int) cornerPointsArray[i * 2 + 1];
                }
            }

            barcodesList.add(new BarhopperBarcodeSource(barcodeResult));
        }

        return ObjectWrapper.wrap(barcodesList);
    }

    @Override
    public final void start() {
        // Calling start again while started keeps the current instance.
        if (barhopper != null) {
            return;
        }

        barhopper = new BarhopperV2();
        barhopper.create();
    }
}
