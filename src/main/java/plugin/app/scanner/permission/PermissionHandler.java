/*
 * Requests the camera permission and turns the platform's asynchronous answer into one boolean
 * callback. requestCameraPermission answers at once when the permission is already held. Otherwise
 * it registers onRequestPermissionsResult the first time, stores the callback as pending and asks
 * the activity, whose answer later reaches that listener.
 */
package plugin.app.scanner.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import io.flutter.plugin.common.PluginRegistry;

/**
 * Asks for the camera permission through the activity and reports whether it was granted. Its
 * request-permissions listener is registered once, through the PermissionListener.
 */
public final class PermissionHandler {
    /**
     * Tags this handler's requests so the listener can skip results meant for other requests.
     */
    private static final int CAMERA_REQUEST_CODE = 9796;

    /**
     * Holds one outstanding callback; a second request made before the answer replaces it.
     */
    private ResultCallback pending;
    private boolean listening;

    public interface PermissionListener {
        void addRequestPermissionsListener(PluginRegistry.RequestPermissionsResultListener listener);
    }

    public interface ResultCallback {
        void onResult(boolean granted);
    }

    public void requestCameraPermission(Activity activity, PermissionListener permissionListener,
                                        ResultCallback callback) {
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult(true);
            return;
        }
        if (!listening) {
            permissionListener.addRequestPermissionsListener(this::onRequestPermissionsResult);
            listening = true;
        }
        pending = callback;
        activity.requestPermissions(new String[] {Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
    }

    private boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Returning false leaves the result to other registered listeners.
        if (requestCode != CAMERA_REQUEST_CODE || pending == null) {
            return false;
        }
        ResultCallback callback = pending;
        // Cleared before the call so the callback can start a new request.
        pending = null;
        // An empty result array counts as denied.
        callback.onResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        return true;
    }
}
