// Stand-in for the Flutter embedding's ActivityPluginBinding: the host activity and the plugins' result listeners.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;

import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ActivityPluginBinding {
    private final Activity activity;
    private final Set<PluginRegistry.ActivityResultListener> resultListeners = new LinkedHashSet<>();
    private final Set<PluginRegistry.RequestPermissionsResultListener> permissionsListeners = new LinkedHashSet<>();

    public ActivityPluginBinding(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void addActivityResultListener(PluginRegistry.ActivityResultListener listener) {
        resultListeners.add(listener);
    }

    public void removeActivityResultListener(PluginRegistry.ActivityResultListener listener) {
        resultListeners.remove(listener);
    }

    public void addRequestPermissionsResultListener(PluginRegistry.RequestPermissionsResultListener listener) {
        permissionsListeners.add(listener);
    }

    /** Hands the result to every listener (they may remove themselves); true when one handled it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        for (PluginRegistry.ActivityResultListener listener : new ArrayList<>(resultListeners)) {
            handled |= listener.onActivityResult(requestCode, resultCode, data);
        }
        return handled;
    }

    /** Hands the result to every listener; true when one handled it. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean handled = false;
        for (PluginRegistry.RequestPermissionsResultListener listener : new ArrayList<>(permissionsListeners)) {
            handled |= listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        return handled;
    }
}
