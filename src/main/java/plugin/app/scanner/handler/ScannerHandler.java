/*
 * Connects a Flutter method channel to the legacy Camera API and an ML Kit barcode scanner. A
 * start call waits on the permission handler, then opens the camera onto a newly registered
 * texture. Each preview frame is scanned on the executor, and any non-empty result is posted to
 * the main thread before Dart is invoked. Start, stop and dispose share the camera and texture
 * fields, and stop nulls each one it releases, so it can run any number of times.
 */
package plugin.app.scanner.handler;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import plugin.app.scanner.permission.PermissionHandler;

/**
 * The scanner's channel: "start" shows the camera preview on a Flutter texture and answers its id,
 * "stop" ends it. Each preview frame is scanned on the executor, and the barcodes found go to Dart
 * as "barcodes" on the main thread.
 */
@SuppressWarnings("deprecation")
public final class ScannerHandler implements MethodChannel.MethodCallHandler {
    private final Activity activity;
    private final MethodChannel channel;
    private final PermissionHandler permissionHandler;
    private final PermissionHandler.PermissionListener permissionListener;
    private final TextureRegistry textureRegistry;
    private final Executor executor;
    /**
     * One scanner serves every frame for the handler's lifetime, and only dispose closes it.
     */
    private final BarcodeScanner scanner =
            BarcodeScanning.getClient(new BarcodeScannerOptions.Builder().build());
    /**
     * Scan results arrive off the main thread, and Flutter expects channel calls on the platform
     * thread, so invokeMethod is posted through this handler.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private Camera camera;
    private TextureRegistry.SurfaceTextureEntry texture;

    public ScannerHandler(Activity activity, BinaryMessenger messenger, PermissionHandler permissionHandler,
                          PermissionHandler.PermissionListener permissionListener,
                          TextureRegistry textureRegistry, Executor executor) {
        this.activity = activity;
        this.permissionHandler = permissionHandler;
        this.permissionListener = permissionListener;
        this.textureRegistry = textureRegistry;
        this.executor = executor;
        channel = new MethodChannel(messenger, "plugin.app.scanner");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("start".equals(call.method)) {
            // The result is answered only inside the permission callback, so the call stays
            // pending until the request is answered. A denial answers PermissionDenied with no
            // details.
            permissionHandler.requestCameraPermission(activity, permissionListener, granted -> {
                if (granted) {
                    start(result);
                } else {
                    result.error("PermissionDenied", "Camera permission was denied", null);
                }
            });
        } else if ("stop".equals(call.method)) {
            stop();
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    private void start(MethodChannel.Result result) {
        // Releases the camera and texture of any earlier start, so starting twice does not leave
        // the first camera open.
        stop();
        camera = Camera.open();
        texture = textureRegistry.createSurfaceTexture();
        try {
            camera.setPreviewTexture(texture.surfaceTexture());
        } catch (IOException e) {
            // Releases the camera and texture that were just opened before reporting the error,
            // which leaves both fields null.
            stop();
            result.error("CameraError", e.getMessage(), null);
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The size is read once, so every frame is scanned with these dimensions. The callback
        // itself only queues work on the executor.
        camera.setPreviewCallback((frame, previewCamera) ->
                executor.execute(() -> scan(frame, size.width, size.height)));
        camera.startPreview();
        result.success(texture.id());
    }

    private void scan(byte[] frame, int width, int height) {
        scanner.process(c.d.c.b.a.a_2.fromByteArray(frame, width, height, 0)).addOnSuccessListener(barcodes -> {
            // Frames without barcodes send nothing to Dart.
            if (barcodes.isEmpty()) {
                return;
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Barcode barcode : barcodes) {
                // Each barcode becomes a map of rawValue, then format, where format is the numeric
                // id, or -1 when unknown.
                Map<String, Object> values = new LinkedHashMap<>();
                values.put("rawValue", barcode.getRawValue());
                values.put("format", barcode.getFormat());
                found.add(values);
            }
            mainThread.post(() -> channel.invokeMethod("barcodes", found));
        });
    }

    private void stop() {
        if (camera != null) {
            // Detaching the callback before the preview stops keeps new frames from queueing
            // scans. Scans that are already queued still run.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (texture != null) {
            texture.release();
            texture = null;
        }
    }

    /** Stops the camera, closes the scanner and leaves the channel without a handler. */
    public void dispose() {
        stop();
        scanner.close();
        channel.setMethodCallHandler(null);
    }
}
