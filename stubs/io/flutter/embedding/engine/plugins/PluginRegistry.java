// Stand-in for the Flutter engine's plugin registry: attaches the added plugins to the engine and to the host activity.
package io.flutter.embedding.engine.plugins;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.ArrayList;
import java.util.List;

public final class PluginRegistry {
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private final FlutterPlugin.FlutterPluginBinding binding;
    private ActivityPluginBinding activityBinding;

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

    /** Attaches the activity-aware plugins to the activity; the binding carries their listeners. */
    public ActivityPluginBinding attachToActivity(Activity activity) {
        activityBinding = new ActivityPluginBinding(activity);
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }
        return activityBinding;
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
