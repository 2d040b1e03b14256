// Stand-in for the Flutter engine: a messenger, a plugin registry and a texture registry, no Dart VM.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.renderer.FlutterRenderer;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterRenderer renderer = new FlutterRenderer();
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        // Flutter registers the generated plugins in this constructor; this stub registers none,
        // so each plugin has to be added by hand.
        plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), this));
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public FlutterRenderer getRenderer() {
        return renderer;
    }
}
