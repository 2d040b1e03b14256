// Stand-in for the Flutter engine's plugin registry: attaches the added plugins to the engine and to the host activity.
package io.flutter.embedding.engine.plugins;

import android.app.Activity;
import android.content.Intent;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.ArrayList;
import java.util.List;

public final class PluginRegistry {
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private final FlutterPlugin.FlutterPluginBinding binding;
    private ActivityPluginBinding activityBinding;
    private boolean reattaching;

    public PluginRegistry(FlutterPlugin.FlutterPluginBinding binding) {
        this.binding = binding;
    }

    /** Attaches the plugin to the engine, and to the activity when one is attached. */
    public void add(FlutterPlugin plugin) {
        plugins.add(plugin);
        plugin.onAttachedToEngine(binding);
        if (activityBinding != null && plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    /**
     * Attaches the activity-aware plugins to the activity (reattaches them after a configuration
     * change); the binding carries their listeners.
     */
    public ActivityPluginBinding attachToActivity(Activity activity) {
        activityBinding = new ActivityPluginBinding(activity);
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                if (reattaching) {
                    ((ActivityAware) plugin).onReattachedToActivityForConfigChanges(activityBinding);
                } else {
                    ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
                }
            }
        }
        reattaching = false;
        return activityBinding;
    }

    /** Detaches the activity-aware plugins for a configuration change that the engine outlives. */
    public void detachFromActivityForConfigChanges() {
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivityForConfigChanges();
            }
        }
        activityBinding = null;
        reattaching = true;
    }

    /** Hands an activity result to the plugins of the attached activity. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return activityBinding != null && activityBinding.onActivityResult(requestCode, resultCode, data);
    }

    /** Hands a permissions result to the plugins of the attached activity. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return activityBinding != null
                && activityBinding.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Detaches every plugin from the activity and then from the engine. */
    public void removeAll() {
        for (FlutterPlugin plugin : plugins) {
            if (activityBinding != null && plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
            plugin.onDetachedFromEngine(binding);
        }
        plugins.clear();
        activityBinding = null;
    }
}
