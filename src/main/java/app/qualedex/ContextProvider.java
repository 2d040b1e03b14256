/*
 * Returns the application context of the Flutter plugin binding on each getContext call, for code
 * that depends on the app.core provider interface.
 */
package app.qualedex;

import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

// Supplies the application context to the payment library.
final class ContextProvider implements app.core.ContextProvider {
    final FlutterPlugin.FlutterPluginBinding binding;

    ContextProvider(FlutterPlugin.FlutterPluginBinding binding) {
        this.binding = binding;
    }

    @Override
    public final Context getContext() {
        return binding.getApplicationContext();
    }
}
