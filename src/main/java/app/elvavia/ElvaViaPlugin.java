/*
 * Connects a Flutter method channel to an external Android payment activity. A "startElvaVia" call
 * carrying an operation type and a payload is checked, and launchElvaVia then starts an explicit
 * intent for a result. The caller's Result is kept in pendingResult, and the plugin registers as
 * the activity-result listener. onActivityResult answers that stored Result once and calls
 * clearPendingResult, which removes the listener and empties the slot. The activity callbacks keep
 * activityBinding current, and move the listener to the new activity across a configuration change
 * while a launch is waiting.
 */
package app.elvavia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public final class ElvaViaPlugin implements FlutterPlugin,
        MethodChannel.MethodCallHandler,
        ActivityAware,
        PluginRegistry.ActivityResultListener {

    private MethodChannel channel;

    /**
     * Null while no activity is attached, and launchElvaVia refuses to start in that state.
     */
    private ActivityPluginBinding activityBinding;

    /**
     * A non-null value means one launch is in flight. It is set just before the activity starts
     * and cleared once an answer is sent.
     */
    private MethodChannel.Result pendingResult;

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // Dart code must use this same channel name to reach the handler.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "kz.prosklad.elvavia");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activityBinding = binding;
    }

    /**
     * This is also used for configuration changes. The listener is removed here and added again
     * on reattach while a launch waits for its result, or by the next launch.
     */
    @Override
    public void onDetachedFromActivity() {
        ActivityPluginBinding binding = activityBinding;
        if (binding != null) {
            binding.removeActivityResultListener(this);
        }
        activityBinding = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
        // A launch still waiting for its result listens on the new activity.
        if (pendingResult != null) {
            binding.addActivityResultListener(this);
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // With the handler removed, no further calls reach this plugin after the engine goes away.
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("startElvaVia".equals(call.method)) {
            String operationType = call.argument("operationType");
            String payload = call.argument("payload");
            // A missing argument, or one sent as null, gets an error, and nothing is launched.
            if (operationType == null || payload == null) {
                result.error("InvalidArguments", "Arguments 'operationType' and 'payload' are required", null);
                return;
            }
            launchElvaVia(operationType, payload, result);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false leaves results with other request codes to other listeners.
        if (requestCode != HALYK_POS_REQUEST_CODE) {
            return false;
        }
        // Only RESULT_OK with an intent counts as success. The response string is null if the
        // result extra is absent.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String response = data.getStringExtra("ru.m4bank.ExternalApplication.ResultDataKey");
            MethodChannel.Result pending = pendingResult;
            if (pending != null) {
                pending.success(response);
            }
        } else {
            Log.e("ElvaviaPlugin", "onActivityResult: failure (status: " + resultCode + ")");
            MethodChannel.Result pending = pendingResult;
            if (pending != null) {
                // The result code travels as the error details, so Dart can tell a cancel from
                // other failures.
                pending.error("error", "Failed to perform transaction", resultCode);
            }
        }
        // Clearing happens in both branches, so the next launch is accepted.
        clearPendingResult();
        return true;
    }

    private void launchElvaVia(String operationType, String payload, MethodChannel.Result result) {
        ActivityPluginBinding binding = activityBinding;
        if (binding == null) {
            result.error("Activity", "Could not start ElvaVia activity: activity is null", null);
            return;
        }
        // A call made while another launch waits for its result is refused, so each caller is
        // answered once.
        if (pendingResult != null) {
            result.error("ElvaVia", "Операция ElvaVia уже выполняется", null);
            return;
        }

        Activity activity = binding.getActivity();
        Intent operationIntent = new Intent();
        // The explicit component means only that one app's activity can receive the intent.
        operationIntent.setComponent(new ComponentName(
                "ru.m4bank.softpos.halyk",
                "ru.m4bank.feature.externalapplication.ExternalApplicationActivity"));
        operationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        operationIntent.putExtra("ru.m4bank.ExternalApplication.OperationTypeKey", operationType);
        operationIntent.putExtra("ru.m4bank.ExternalApplication.InputDataKey", payload);

        try {
            // resolveActivity returns null when no installed app has this component, and then no
            // listener or pending Result is set up.
            if (operationIntent.resolveActivity(activity.getPackageManager()) != null) {
                // The listener and pendingResult are set before the start, so the result cannot
                // arrive unobserved.
                binding.addActivityResultListener(this);
                pendingResult = result;
                activity.startActivityForResult(operationIntent, HALYK_POS_REQUEST_CODE);
            } else {
                result.error("ElvaVia", "Приложение ElvaVia не установлено", null);
            }
        } catch (ActivityNotFoundException ex) {
            result.error("ElvaVia", "Приложение ElvaVia не установлено", null);
            // This undoes the listener and the pending Result that were set just before the
            // failing start.
            clearPendingResult();
        }
    }

    private void clearPendingResult() {
        ActivityPluginBinding binding = activityBinding;
        if (binding != null) {
            binding.removeActivityResultListener(this);
        }
        pendingResult = null;
    }

    /**
     * Tags this plugin's launches; onActivityResult handles only this code.
     */
    private static final int HALYK_POS_REQUEST_CODE = 207;
}
