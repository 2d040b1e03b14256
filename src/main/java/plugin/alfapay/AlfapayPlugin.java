/*
 * Bridges a Flutter method channel to an external payment activity. A "startAlfapay" call with
 * operationType and payload starts a fixed component with startActivityForResult under request
 * code 207, and its reply reaches the Dart caller later through onActivityResult. Between launch
 * and reply, pendingResult holds the single outstanding channel result. The activity-result
 * listener is added just before each launch and removed once the reply arrives or the launch
 * fails. The activity callbacks keep binding current, and a reattach after a config change re-adds
 * the listener while a launch is still waiting.
 */
package plugin.alfapay;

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

/** AlfapayPlugin */
public final class AlfapayPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler,
        ActivityAware, PluginRegistry.ActivityResultListener {

    /**
     * Created in onAttachedToEngine, so onDetachedFromEngine expects that call to have run first.
     */
    private MethodChannel channel;
    /**
     * Null while no activity is attached, and launches are refused during that time.
     */
    private ActivityPluginBinding binding;
    /**
     * The caller waiting on the running launch; non-null exactly from a successful start until its
     * reply or failure is handled.
     */
    private MethodChannel.Result pendingResult;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "kz.prosklad.alfapay");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onDetachedFromActivity() {
        // Only the listener is dropped here, and pendingResult is kept so the reply can still be
        // delivered after a reattach.
        if (binding != null) {
            binding.removeActivityResultListener(this);
        }
        binding = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Handled like a full detach, which leaves a pending call alive for
        // onReattachedToActivityForConfigChanges.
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
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("startAlfapay".equals(call.method)) {
            String operationType = call.argument("operationType");
            String payload = call.argument("payload");
            // Missing arguments come back as null from call.argument, so both are checked before
            // anything is launched.
            if (operationType == null || payload == null) {
                result.error("InvalidArguments", "Arguments 'operationType' and 'payload' are required", null);
            } else {
                launchExternalActivity(operationType, payload, result);
            }
        } else {
            result.notImplemented();
        }
    }

    private void launchExternalActivity(final String operationType, final String payload,
                                        final MethodChannel.Result callback) {
        // Later steps read this local copy, so the check and the launch use the same binding.
        final ActivityPluginBinding binding = this.binding;
        if (binding == null) {
            callback.error("Activity", "Could not start Alfapay activity: activity is null", null);
            return;
        }
        // A call made while another launch waits for its result is refused, so each caller is
        // answered once.
        if (pendingResult != null) {
            callback.error("Alfapay", "Операция AlfaPay уже выполняется", null);
            return;
        }

        // The component and extra keys are fixed, so only that one external app can receive the
        // request.
        final Activity activity = binding.getActivity();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("ru.m4bank.softpos.alfakz", "ru.m4bank.feature.externalapplication.ExternalApplicationActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("ru.m4bank.ExternalApplication.OperationTypeKey", operationType);
        intent.putExtra("ru.m4bank.ExternalApplication.InputDataKey", payload);
        try {
            // When nothing resolves, no listener or pending result is set, so there is nothing to
            // undo.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                // The listener and pending result are set before the start so that a reply that
                // arrives quickly can still be matched.
                binding.addActivityResultListener(this);
                pendingResult = callback;
                activity.startActivityForResult(intent, 207);
            } else {
                callback.error("Alfapay", "Приложение AlfaPay не установлено", null);
            }
        } catch (ActivityNotFoundException e) {
            callback.error("Alfapay", "Приложение AlfaPay не установлено", null);
            clearPendingResult();
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Returning false for other request codes leaves those results to other listeners.
        if (requestCode != 207) {
            return false;
        }
        // Success needs RESULT_OK and an intent. For example, RESULT_CANCELED (0) goes to error
        // with 0 as the details, and a missing result extra is returned as a null success.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (pendingResult != null) {
                pendingResult.success(
                        intent.getStringExtra("ru.m4bank.ExternalApplication.ResultDataKey"));
            }
        } else {
            Log.e("AlfapayPlugin", "onActivityResult: failure (status: " + resultCode + ")");
            if (pendingResult != null) {
                pendingResult.error("error", "Failed to perform transaction", resultCode);
            }
        }
        // Cleared on both paths, so the next startAlfapay is accepted.
        clearPendingResult();
        return true;
    }

    private void clearPendingResult() {
        // The binding may already be gone if the activity detached. Then only the pending result
        // is cleared.
        if (binding != null) {
            binding.removeActivityResultListener(this);
        }
        pendingResult = null;
    }
}
