/*
 * Draws a QR code and an EAN-13 with ZXing writers into one greyscale frame, scans it with
 * BarcodeScanning, and checks the results and how they are delivered. The options' executor only
 * queues the work, so the task stays incomplete until the test runs the queue. Success listeners
 * are delivered through the main looper, so it is idled before the results are read.
 */
package com.google.mlkit.vision.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {

    /**
     * One byte of luminance per pixel, indexed as y * WIDTH + x.
     */
    private static final int WIDTH = 560;
    private static final int HEIGHT = 240;

    @Test
    public void scansQrCodeAndEan13OnTheOptionsExecutor() throws Exception {
        byte[] grey = new byte[WIDTH * HEIGHT];
        // A white background; dark modules are drawn as 0.
        Arrays.fill(grey, (byte) 255);
        // The writers leave a quiet zone around each code.
        String url = "https://example.com/a";
        draw(grey, new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 200, 200), 20, 20);
        // The QR code spans x 20 to 219 and the EAN-13 spans x 240 to 539 and y 70 to 169, so both
        // fit the 560 by 240 frame without overlapping.
        draw(grey, new EAN13Writer().encode("5901234123457", BarcodeFormat.EAN_13, 300, 100),
                240, 70);
        List<Runnable> queued = new ArrayList<>();
        BarcodeScanner scanner =
                BarcodeScanning.getClient(new BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(256, 32).setExecutor(queued::add).build());
        List<List<Barcode>> delivered = new ArrayList<>();

        Task<List<Barcode>> task =
                scanner.process(c.d.c.b.a.a_2.fromByteArray(grey, WIDTH, HEIGHT, 0));
        task.addOnSuccessListener(delivered::add);
        // Still incomplete because the executor has only queued the work.
        assertFalse(task.isComplete());
        queued.forEach(Runnable::run);
        scanner.close();
        shadowOf(Looper.getMainLooper()).idle();

        // Copied because sorting changes the list, and delivered must still equal the unsorted
        // result.
        List<Barcode> barcodes = new ArrayList<>(task.getResult());
        assertEquals(List.of(barcodes), delivered);
        // Sorting by format puts the EAN-13 (32) before the QR code (256), so the check does not
        // depend on detection order.
        barcodes.sort(Comparator.comparingInt(Barcode::getFormat));
        assertEquals(2, barcodes.size());
        check(barcodes.get(0), "5901234123457", 32, 5);
        check(barcodes.get(1), url, 256, 8);
    }

    private static void check(Barcode barcode, String rawValue, int format, int valueType) {
        assertEquals(rawValue, barcode.getRawValue());
        assertEquals(format, barcode.getFormat());
        assertEquals(valueType, barcode.getValueType());
        assertTrue(barcode.getCornerPoints().length >= 2);
    }

    private static void draw(byte[] grey, BitMatrix matrix, int left, int top) {
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // A set ZXing bit is a dark module; there is no bounds check, so callers must keep
                // the matrix inside the frame.
                grey[(top + y) * WIDTH + left + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
    }
}
