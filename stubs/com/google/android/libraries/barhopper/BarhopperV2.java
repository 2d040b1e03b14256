// Stand-in: the barhopper barcode decoder; hands on to ZXing.
package com.google.android.libraries.barhopper;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BarhopperV2 {

    /**
     * ZXing's formats and the bits that BarcodeScannerOptions gives them.
     */
    private static final Map<BarcodeFormat, Integer> FORMATS = new EnumMap<>(BarcodeFormat.class);

    /**
     * ZXing's parsed result types and the barcode's value type ids; others are 0 (unknown).
     */
    private static final Map<ParsedResultType, Integer> TYPES =
            new EnumMap<>(ParsedResultType.class);

    static {
        FORMATS.put(BarcodeFormat.CODE_128, 1);
        FORMATS.put(BarcodeFormat.CODE_39, 2);
        FORMATS.put(BarcodeFormat.CODE_93, 4);
        FORMATS.put(BarcodeFormat.CODABAR, 8);
        FORMATS.put(BarcodeFormat.DATA_MATRIX, 16);
        FORMATS.put(BarcodeFormat.EAN_13, 32);
        FORMATS.put(BarcodeFormat.EAN_8, 64);
        FORMATS.put(BarcodeFormat.ITF, 128);
        FORMATS.put(BarcodeFormat.QR_CODE, 256);
        FORMATS.put(BarcodeFormat.UPC_A, 512);
        FORMATS.put(BarcodeFormat.UPC_E, 1024);
        FORMATS.put(BarcodeFormat.PDF_417, 2048);
        FORMATS.put(BarcodeFormat.AZTEC, 4096);

        // ZXing has no driver-licence result type, so valueFormat is never 12 in this stub, while
        // ML Kit reports 12 (TYPE_DRIVER_LICENSE) for licence PDF417 codes; ZXing types left out
        // here, such as VIN, give 0.
        TYPES.put(ParsedResultType.ADDRESSBOOK, 1);
        TYPES.put(ParsedResultType.EMAIL_ADDRESS, 2);
        TYPES.put(ParsedResultType.ISBN, 3);
        TYPES.put(ParsedResultType.TEL, 4);
        TYPES.put(ParsedResultType.PRODUCT, 5);
        TYPES.put(ParsedResultType.SMS, 6);
        TYPES.put(ParsedResultType.TEXT, 7);
        TYPES.put(ParsedResultType.URI, 8);
        TYPES.put(ParsedResultType.WIFI, 9);
        TYPES.put(ParsedResultType.GEO, 10);
        TYPES.put(ParsedResultType.CALENDAR, 11);
    }

    private GenericMultipleBarcodeReader reader;

    public void create() {
        reader = new GenericMultipleBarcodeReader(new MultiFormatReader());
    }

    public void close() {
        reader = null;
    }

    /**
     * Reads the luminance from the buffer's first width * height bytes.
     */
    public Barcode[] recognize(int width, int height, ByteBuffer buffer, RecognitionOptions options) {
        byte[] luminance = new byte[width * height];
        ByteBuffer copy = buffer.duplicate();
        copy.rewind();
        copy.get(luminance);
        return recognize(width, height, luminance, options);
    }

    /**
     * Reads the luminance from the first width * height bytes, as in an NV21 or grey frame.
     */
    public Barcode[] recognize(int width, int height, byte[] data, RecognitionOptions options) {
        return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false),
                options);
    }

    public Barcode[] recognize(Bitmap bitmap, RecognitionOptions options) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels), options);
    }

    private Barcode[] decode(LuminanceSource source, RecognitionOptions options) {
        List<BarcodeFormat> formats = new ArrayList<>();
        FORMATS.forEach((format, bit) -> {
            if (options.formats == 0 || (options.formats & bit) != 0) {
                formats.add(format);
            }
        });
        // ZXing reads every format when given none, so a mask of unknown bits finds nothing here.
        if (formats.isEmpty()) {
            return new Barcode[0];
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result[] results;
        try {
            results = reader.decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            return new Barcode[0];
        }
        Barcode[] barcodes = new Barcode[results.length];
        for (int i = 0; i < results.length; i++) {
            barcodes[i] = toBarcode(results[i]);
        }
        return barcodes;
    }

    private static Barcode toBarcode(Result result) {
        Barcode barcode = new Barcode();
        barcode.rawValue = result.getText();
        barcode.format = FORMATS.getOrDefault(result.getBarcodeFormat(), 0);
        barcode.valueFormat = TYPES.getOrDefault(ResultParser.parseResult(result).getType(), 0);
        // ZXing's result points are the finder-pattern centres for QR codes and the two line ends
        // for one-dimensional codes, not the four corners that ML Kit reports, so cornerPoints can
        // hold fewer than four points, or points that are not corners.
        if (result.getResultPoints() != null) {
            // Some readers leave gaps (null) among their points.
            barcode.cornerPoints = Arrays.stream(result.getResultPoints())
                    .filter(Objects::nonNull)
                    .map(point -> new Point((int) point.getX(), (int) point.getY()))
                    .toArray(Point[]::new);
        }
        return barcode;
    }
}
