package com.google.mlkit.vision.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Point;

import c.d.a.c.h.j.b1;

import com.google.mlkit.vision.barcode.internal.i_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarcodeRulesTest {

    @Test
    public void optionsKeepTheFormatMaskAndIgnoreTheExecutor() {
        BarcodeScannerOptions options = new BarcodeScannerOptions.a_2().b(1, 256, 8192).a();
        assertEquals(1 | 256 | 8192, options.a());
        assertEquals(32, new BarcodeScannerOptions.a_2().b(1).b(32).a().a());

        BarcodeScannerOptions all = new BarcodeScannerOptions.a_2().a();
        assertEquals(0, all.a());

        BarcodeScannerOptions withExecutor =
                new BarcodeScannerOptions.a_2().c(Runnable::run).a();
        assertEquals(all, withExecutor);
        assertEquals(all.hashCode(), withExecutor.hashCode());
        assertNotEquals(all, options);
    }

    @Test
    public void barcodeMapsUnknownIdsToUnknown() {
        assertEquals(-1, barcode(0, 0).b());
        assertEquals(b1.a_2.FORMAT_UNKNOWN, barcode(0, 0).e());
        assertEquals(-1, barcode(8192, 0).b());
        assertEquals(b1.a_2.FORMAT_UNKNOWN, barcode(8192, 0).e());
        assertEquals(3, barcode(3, 0).b());
        assertEquals(b1.a_2.FORMAT_UNKNOWN, barcode(3, 0).e());
        assertEquals(b1.a_2.FORMAT_QR_CODE, barcode(256, 0).e());
        assertEquals(b1.b_2.TYPE_URL, barcode(256, 8).f());
        assertEquals(b1.b_2.TYPE_UNKNOWN, barcode(256, 99).f());
    }

    private static a_2 barcode(int format, int valueType) {
        return new a_2(new i_2() {
            public Point[] b() {
                return null;
            }

            public String c() {
                return null;
            }

            public int h() {
                return valueType;
            }

            public int m() {
                return format;
            }
        });
    }
}
