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
import com.google.mlkit.vision.barcode.internal.i_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Barcode scanner backed by {@link BarhopperV2}.
 *
 */
final class e_2 extends com.google.mlkit.vision.barcode.internal.b_2.a_2 {

    private final RecognitionOptions a;

    /**
     * Null until q runs, and null again after b, which marks the scanner as not started.
     */
    private BarhopperV2 b;

    e_2(com.google.mlkit.vision.barcode.internal.a_2 config) {
        a =
                new RecognitionOptions();
        a.a(config.b);
    }

    @Override
    public final void b() {
        if (b != null) {
            b.close();
            // Clearing the field lets q create a fresh instance and makes a second call harmless.
            b = null;
        }
    }

    @Override
    public final IObjectWrapper d0(IObjectWrapper dataWrapper,
                                  com.google.mlkit.vision.common.internal.f_2 inputInfo) {
        // Scanning before a start logs a warning and then starts lazily instead of failing.
        if (b == null) {
            Log.w("BarcodeScannerImpl", "Start method should be called first before scanning.");
            q();
        }
        c.d.a.c.m.b_2 data = (c.d.a.c.m.b_2) ObjectWrapper.unwrap(dataWrapper);
        Barcode[] results;
        // A bitmap, when present, is used instead of the byte buffer.
        if (data.a() != null) {
            results = b.d(data.a(), this.a);
        } else {
            ByteBuffer buffer = Preconditions.checkNotNull(data.b());
            // Direct buffers are handed over as they are, without a copy.
            if (buffer.isDirect()) {
                results =
                        b.b(inputInfo.b, inputInfo.c, buffer, a);
            } else if (buffer.hasArray() && buffer.arrayOffset() == 0) {
                results =
                        b.c(
                                inputInfo.b, inputInfo.c, buffer.array(), a);
            } else {
                // Any other buffer is copied from its position to its limit, which moves the
                // buffer's position to its limit.
                byte[] imageData = new byte[buffer.remaining()];
                buffer.get(imageData);
                results =
                        b.c(
                                inputInfo.b, inputInfo.c, imageData, a);
            }
        }
        List<i_2> barcodesList = new ArrayList();
        Matrix significantMatrix = inputInfo.o();

        for (Barcode barcodeResult : results) {
            // Map the corner points through the matrix and shift their order by inputInfo.f.
            if (barcodeResult.cornerPoints != null && significantMatrix != null) {
                // Holds x and y for at most four corners.
                float[] cornerPointsArray = new float[8];

                int angle;
                for (angle = 0; angle < barcodeResult.cornerPoints.length; ++angle) {
                    cornerPointsArray[angle * 2] = (float) barcodeResult.cornerPoints[angle].x;
                    cornerPointsArray[angle * 2 + 1] = (float) barcodeResult.cornerPoints[angle].y;
                }

                // Maps all the points in place in one call.
                significantMatrix.mapPoints(cornerPointsArray);
                angle = inputInfo.f;

                for (int i = 0; i < barcodeResult.cornerPoints.length; ++i) {
                    // Shifts the order by inputInfo.f. With four corners and f = 1, mapped point 0
                    // goes to slot 1 and mapped point 3 goes to slot 0. The Barcode's own Point
                    // objects are overwritten, and the casts truncate toward zero.
                    Point point = barcodeResult.cornerPoints[(i + angle) % barcodeResult.cornerPoints.length];
                    point.x = (int) cornerPointsArray[i * 2];
                    point.y = (int) cornerPointsArray[i * 2 + 1];
                }
            }

            barcodesList.add(new g_2(barcodeResult));
        }

        return ObjectWrapper.wrap(barcodesList);
    }

    @Override
    public final void q() {
        // Calling q again while started keeps the current instance.
        if (b != null) {
            return;
        }

        b = new BarhopperV2();
        b.a();
    }
}
