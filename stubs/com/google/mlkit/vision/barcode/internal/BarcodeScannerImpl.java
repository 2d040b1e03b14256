// Stand-in: ML Kit's barcode scanner; runs BarhopperScanner on the options' executor.
package com.google.mlkit.vision.barcode.internal;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.ScannerCreator;
import com.google.mlkit.vision.common.internal.FrameMetadata;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class BarcodeScannerImpl implements BarcodeScanner {

    private final IBarcodeScanner scanner;
    /**
     * Null runs detection on the calling thread, so the task is complete when process returns.
     */
    private final Executor executor;

    BarcodeScannerImpl(BarcodeScannerOptions options) {
        scanner = ScannerCreator.create(
                new BarcodeScannerSettings(options.getBarcodeFormats()));
        executor = options.getExecutor();
    }

    @Override
    public Task<List<Barcode>> process(c.d.c.b.a.a_2 image) {
        TaskCompletionSource<List<Barcode>> task =
                new TaskCompletionSource<>();
        Runnable detection = () -> {
            try {
                task.setResult(detect(image));
            } catch (RuntimeException e) {
                task.setException(e);
            }
        };
        // When no executor is set, ML Kit runs detection on its own background executor; this stub
        // runs it on the caller's thread instead.
        if (executor == null) {
            detection.run();
        } else {
            executor.execute(detection);
        }
        return task.getTask();
    }

    /**
     * One scan at a time: the scanner and the decoder keep state.
     */
    private synchronized List<Barcode> detect(c.d.c.b.a.a_2 image) {
        c.d.a.c.m.b_2 frame = new c.d.a.c.m.b_2(image.getBitmap(), image.getByteBuffer());
        FrameMetadata info =
                new FrameMetadata(image.getWidth(), image.getHeight(), image.getRotation() / 90);
        scanner.start();
        List<BarcodeSource> found =
                ObjectWrapper.unwrap(scanner.detect(ObjectWrapper.wrap(frame), info));
        List<Barcode> barcodes = new ArrayList<>();
        for (BarcodeSource barcode : found) {
            barcodes.add(new Barcode(barcode));
        }
        return barcodes;
    }

    @Override
    public synchronized void close() {
        scanner.close();
    }

    /**
     * The factory that the shared component gives.
     */
    public static class Factory {

        public BarcodeScannerImpl create(BarcodeScannerOptions options) {
            return new BarcodeScannerImpl(options);
        }
    }
}
