/*
 * Builds a ScannerHandler each time an activity attaches and disposes of it on detach. Each
 * handler gets the engine's messenger and renderer, which are taken from the stored engine
 * binding, together with a permission adapter tied to that activity binding and the one executor
 * that all of this plugin's scanners share. Because onAttachedToActivity dereferences
 * pluginBinding, onAttachedToEngine has to run before it.
 */
package plugin.scanner;

import android.app.Activity;
import android.os.Build;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.TextureRegistry;

import plugin.app.scanner.permission.PermissionHandler;
import plugin.app.scanner.handler.ScannerHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ScannerPlugin implements FlutterPlugin, ActivityAware {
    private FlutterPluginBinding pluginBinding;
    private ScannerHandler scanner;
    /**
     * A single background thread reused by every scanner this instance creates, and shut down when
     * the plugin leaves the engine.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private void createScanner(Activity activity, BinaryMessenger messenger, PermissionHandler.PermissionListener permissionListener,
                                     TextureRegistry textureRegistry) {
        // Below API 21, scanner stays null, and the null check in onDetachedFromActivity then
        // skips dispose.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Scanner won't be functional on SDKs less than 21.
            return;
        }
        scanner =
                new ScannerHandler(
                        activity, messenger, new PermissionHandler(), permissionListener, textureRegistry, executor);
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        pluginBinding = binding;
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        pluginBinding = null;
        // After shutdown, queued tasks still finish, but new submissions are rejected.
        executor.shutdown();
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        createScanner(
                binding.getActivity(),
                pluginBinding.getBinaryMessenger(),
                new ActivityPermissionAdapter(binding),
                pluginBinding.getFlutterEngine().getRenderer());
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // A config change disposes of the current scanner, and the reattach below builds a new one
        // for the new activity.
        onDetachedFromActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        if (scanner != null) {
            scanner.dispose();
        }
        scanner = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    /**
     * Sends each permission-result listener the handler registers to the activity binding this
     * adapter was built with.
     */
    private static final class ActivityPermissionAdapter implements PermissionHandler.PermissionListener {
        final ActivityPluginBinding binding;

        ActivityPermissionAdapter(ActivityPluginBinding binding) {
            this.binding = binding;
        }

        @Override
        public void addRequestPermissionsListener(PluginRegistry.RequestPermissionsResultListener listener) {
            binding.addRequestPermissionsResultListener(listener);
        }
    }
}
