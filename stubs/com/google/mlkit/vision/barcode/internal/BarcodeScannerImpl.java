// Stand-in: ML Kit's barcode scanner; runs the first commit's e_2 on the options' executor.
package com.google.mlkit.vision.barcode.internal;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.ScannerCreator;
import com.google.mlkit.vision.common.internal.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class BarcodeScannerImpl implements BarcodeScanner {

    private final b_2 scanner;
    /**
     * Null runs detection on the calling thread, so the task is complete when s0 returns.
     */
    private final Executor executor;

    BarcodeScannerImpl(BarcodeScannerOptions options) {
        scanner = ScannerCreator.create(
                new com.google.mlkit.vision.barcode.internal.a_2(options.a()));
        executor = options.b();
    }

    @Override
    public Task<List<com.google.mlkit.vision.barcode.a_2>> s0(c.d.c.b.a.a_2 image) {
        TaskCompletionSource<List<com.google.mlkit.vision.barcode.a_2>> task =
                new TaskCompletionSource<>();
        Runnable detection = () -> {
            try {
                task.setResult(detect(image));
            } catch (RuntimeException e) {
                task.setException(e);
            }
        };
        if (executor == null) {
            detection.run();
        } else {
            executor.execute(detection);
        }
        return task.getTask();
    }

    /**
     * One scan at a time: e_2 and the decoder keep state.
     */
    private synchronized List<com.google.mlkit.vision.barcode.a_2> detect(c.d.c.b.a.a_2 image) {
        c.d.a.c.m.b_2 frame = new c.d.a.c.m.b_2(image.getBitmap(), image.getByteBuffer());
        f_2 info = new f_2(image.getWidth(), image.getHeight(), image.getRotation() / 90);
        scanner.q();
        Object found = ObjectWrapper.unwrap(scanner.d0(ObjectWrapper.wrap(frame), info));
        List<com.google.mlkit.vision.barcode.a_2> barcodes = new ArrayList<>();
        for (Object barcode : (List<?>) found) {
            barcodes.add(new com.google.mlkit.vision.barcode.a_2((i_2) barcode));
        }
        return barcodes;
    }

    @Override
    public synchronized void close() {
        scanner.b();
    }

    /**
     * The factory that the shared component gives.
     */
    public static class a_2 {

        public BarcodeScannerImpl a(BarcodeScannerOptions options) {
            return new BarcodeScannerImpl(options);
        }
    }
}
