// Stand-in for Flutter's PluginRegistry: only the listener types that the activity hands results to.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
    interface ActivityResultListener {
        /** True when the listener handled the result. */
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface RequestPermissionsResultListener {
        /** True when the listener handled the result. */
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
