/*
 * Tests BarcodeScannerOptions equality and format masks, and how Barcode maps raw ids from a
 * hand-made BarcodeSource, with no image scanning.
 */
package com.google.mlkit.vision.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Point;

import c.d.a.c.h.j.b1;

import com.google.mlkit.vision.barcode.internal.BarcodeSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarcodeRulesTest {

    @Test
    public void optionsKeepTheFormatMaskAndIgnoreTheExecutor() {
        BarcodeScannerOptions options =
                new BarcodeScannerOptions.Builder().setBarcodeFormats(1, 256, 8192).build();
        // Formats are combined by bitwise OR: 1 | 256 | 8192 = 8449.
        assertEquals(1 | 256 | 8192, options.getBarcodeFormats());
        // A later setBarcodeFormats replaces the earlier mask rather than adding to it.
        assertEquals(32, new BarcodeScannerOptions.Builder().setBarcodeFormats(1)
                .setBarcodeFormats(32).build().getBarcodeFormats());

        BarcodeScannerOptions all = new BarcodeScannerOptions.Builder().build();
        // With no formats set the mask is 0.
        assertEquals(0, all.getBarcodeFormats());

        BarcodeScannerOptions withExecutor =
                new BarcodeScannerOptions.Builder().setExecutor(Runnable::run).build();
        // The executor takes no part in equals or hashCode.
        assertEquals(all, withExecutor);
        assertEquals(all.hashCode(), withExecutor.hashCode());
        assertNotEquals(all, options);
    }

    @Test
    public void barcodeMapsUnknownIdsToUnknown() {
        assertEquals(-1, barcode(0, 0).getFormat());
        assertEquals(b1.BarcodeFormat.FORMAT_UNKNOWN, barcode(0, 0).getFormatEnum());
        // 8192 is accepted by the options but still reported as unknown here.
        assertEquals(-1, barcode(8192, 0).getFormat());
        assertEquals(b1.BarcodeFormat.FORMAT_UNKNOWN, barcode(8192, 0).getFormatEnum());
        // getFormat passes 3 through while getFormatEnum reports unknown, so the two getters treat
        // an unmatched id differently.
        assertEquals(3, barcode(3, 0).getFormat());
        assertEquals(b1.BarcodeFormat.FORMAT_UNKNOWN, barcode(3, 0).getFormatEnum());
        assertEquals(b1.BarcodeFormat.FORMAT_QR_CODE, barcode(256, 0).getFormatEnum());
        // Value type 8 maps to TYPE_URL, and an unmatched 99 maps to TYPE_UNKNOWN.
        assertEquals(b1.ValueType.TYPE_URL, barcode(256, 8).getValueTypeEnum());
        assertEquals(b1.ValueType.TYPE_UNKNOWN, barcode(256, 99).getValueTypeEnum());
    }

    private static Barcode barcode(int format, int valueType) {
        // Corner points and raw value are null because only format and value type are read here.
        return new Barcode(new BarcodeSource() {
            public Point[] getCornerPoints() {
                return null;
            }

            public String getRawValue() {
                return null;
            }

            public int getValueType() {
                return valueType;
            }

            public int getFormat() {
                return format;
            }
        });
    }
}
