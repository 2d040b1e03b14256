/*
 * Runs an NFC card payment through a SoftPosSdk client for a Flutter "startTransaction" call, and
 * answers with a map describing the outcome. startPayment stores the amount and the caller's
 * Result. If the library is not yet known to be ready, verifyLibrary first requests the payment
 * systems, and when that succeeds it leads into performTransaction. performTransaction starts the
 * SDK transaction on the io scheduler and makes processErrors turn any non-approved state into a
 * TransactionStateException. The approved outcome reaches the Result as a map on the main thread.
 * onError repeats verification when the library reports it is not ready, and otherwise fails the
 * stored Result. reset clears the stored request, the listener and the subscriptions. Activity
 * results carrying this app's request code are passed on to the SDK.
 */
package app.qualedex;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import app.core.util.Base64Codec;
import app.crypto.AndroidPackageUtils;
import app.sdk.SoftPosSdk;
import app.sdk.model.TransactionStatus;
import app.sdk.outcome.TransactionOutcome;
import app.sdk.result.TransactionResult;

import com.obmeto.softpos.shared.client.entites.IntentEntities;
import com.obmeto.softpos.shared.client.exception.LibrarySecurityException;
import com.obmeto.softpos.shared.client.exception.base.TophExceptionCode;
import com.obmeto.toph.shared.internal.api.entity.DataEntities;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public final class QualedexPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware,
        PluginRegistry.ActivityResultListener {
    // The MethodChannel that will the communication between Flutter and native Android
    //
    // This local reference serves to register the plugin with the Flutter Engine and unregister it
    // when the Flutter Engine is detached from the Activity
    private MethodChannel channel;

    /**
     * Derived from the application context when the engine attaches; onActivityResult forwards
     * only this code.
     */
    private int activityRequestCode = 0;

    /**
     * Rebuilt on every activity attach, including a reattach after a configuration change, so the
     * client always points at the current activity.
     */
    private SoftPosSdk client;
    private ActivityPluginBinding activityBinding;

    /**
     * Becomes true only after getPaymentSystems succeeds. A not-ready error sets it back to false,
     * so the next payment verifies again.
     */
    private boolean isClientLibraryReady = false;
    /**
     * amount and result together form the stored request. Both are non-null from startPayment
     * until reset.
     */
    private BigDecimal amount;
    private MethodChannel.Result result;
    /**
     * Holds the verification and transaction subscriptions. reset clears them, so callbacks from a
     * dropped request do not arrive.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Formats outcome timestamps as ISO 8601 date-times with milliseconds and zone offset.
     */
    private final DateTimeFormatter formatter = ISODateTimeFormat.dateTime();

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activityBinding = binding;
        SoftPosSdk.Builder builder = new SoftPosSdk.Builder();
        builder.setActivity(binding.getActivity());
        client = builder.build();
    }

    @Override
    public void onDetachedFromActivity() {
        ActivityPluginBinding binding = activityBinding;
        if (binding != null) {
            binding.removeActivityResultListener(this);
        }
        activityBinding = null;
        client = null;
        // A full detach drops any stored request and disposes its subscriptions.
        reset();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // A stored request and its subscriptions outlive the configuration change; only the
        // listener leaves with the old activity.
        ActivityPluginBinding binding = activityBinding;
        if (binding != null) {
            binding.removeActivityResultListener(this);
        }
        activityBinding = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
        if (result != null) {
            // The configuration-change detach removed the listener, so it is added again while a
            // request is stored.
            binding.addActivityResultListener(this);
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "kz.prosklad.qualedex");
        channel.setMethodCallHandler(this);
        activityRequestCode = AndroidPackageUtils.requestCodeFor(flutterPluginBinding.getApplicationContext());
        // Base64Codec obtains the application context through this provider, and the provider is
        // set back to null when the engine detaches.
        Base64Codec.setContextProvider(new ContextProvider(flutterPluginBinding));
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Every method is refused below API 26, before any argument is read.
        if (!isApiSupported()) {
            result.error(
                    "PlatformNotSupported",
                    "Can only run on Android API levels 26 and above",
                    null);
            return;
        }
        if ("startTransaction".equals(call.method)) {
            String amount = call.argument("amount");
            if (amount == null) {
                result.error(
                        "InvalidArguments", "Argument 'amount' of type double is required", null);
                return;
            }
            // The amount arrives as a string and BigDecimal keeps its exact scale, so "1500.50"
            // stays 1500.50. A non-numeric string makes the constructor throw
            // NumberFormatException.
            startPayment(new BigDecimal(amount), result);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        client = null;
        Base64Codec.setContextProvider(null);
    }

    private void performTransaction() {
        BigDecimal amount = this.amount;
        // After reset both fields are null, so a late call only repeats the reset.
        if (amount != null && result != null) {
            SoftPosSdk client = this.client;
            if (client == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            // Each transaction gets a fresh random UUID as its request id.
            disposable.add(client
                    .getPaymentApi()
                    .startTransaction(new IntentEntities.Request.TransactionRequest(
                            UUID.randomUUID().toString(),
                            DataEntities.TransactionType.PAYMENT,
                            amount,
                            IntentEntities.PaymentType.NFC,
                            398)) // ISO 4217 code of KZT
                    .flatMap(new FunctionMapper(transaction -> processErrors((TransactionOutcome) transaction)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            transaction -> {
                                // The field is read again here, because a reset in the meantime
                                // may already have answered and cleared the request.
                                MethodChannel.Result result = this.result;
                                if (result != null) {
                                    result.success(toMap((TransactionOutcome) transaction));
                                    reset();
                                }
                            },
                            new FunctionConsumer(error -> {
                                onError((Throwable) error);
                                return Unit.INSTANCE;
                            })));
            return;
        }
        // Even with no stored request, the reset still removes the listener and clears the
        // subscriptions.
        reset();
    }

    private void reset() {
        amount = null;
        result = null;
        ActivityPluginBinding binding = activityBinding;
        if (binding != null) {
            binding.removeActivityResultListener(this);
        }
        // clear disposes the current subscriptions but leaves the container usable for the next
        // request, unlike dispose.
        disposable.clear();
    }

    private void onError(Throwable error) {
        Log.e(TAG, error.getMessage(), error);
        // Only the library-not-ready security error leads to verification again. The stored amount
        // and Result are kept, so a successful verification runs the same payment through
        // onClientLibraryReady.
        if (error instanceof LibrarySecurityException
                && ((LibrarySecurityException) error).code == TophExceptionCode.EXC_SECURITY_LIBRARY_NOT_READY) {
            this.isClientLibraryReady = false;
            SoftPosSdk client = this.client;
            if (client == null) {
                reset();
                return;
            }
            verifyLibrary(client);
        } else {
            MethodChannel.Result pending = this.result;
            if (pending == null) {
                reset();
                return;
            }
            // For a declined transaction, the message is the status text that processErrors put
            // into TransactionStateException.
            pending.error("TransactionError", error.getMessage(), null);
            reset();
        }
    }

    private void onClientLibraryReady(TransactionResult terminal) {
        Log.d(TAG, "Client library ready");
        // Later payments skip verification while this stays true.
        this.isClientLibraryReady = true;
        performTransaction();
    }

    private void verifyLibrary(SoftPosSdk client) {
        Log.d(TAG, "Performing library verification");
        disposable.add(client
                .getPaymentApi()
                .getPaymentSystems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new FunctionConsumer(terminal -> {
                            onClientLibraryReady((TransactionResult) terminal);
                            return Unit.INSTANCE;
                        }),
                        new FunctionConsumer(error -> {
                            onError((Throwable) error);
                            return Unit.INSTANCE;
                        })));
    }

    private boolean isApiSupported() {
        // Build.VERSION_CODES.O is API level 26.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    private Single<TransactionOutcome> processErrors(TransactionOutcome clientTransaction) {
        // The state and status text are logged for every outcome. tryOnError does not deliver to
        // RxJava's global error handler if the subscriber is already disposed.
        return Single.create(emitter -> {
            String state = clientTransaction.getState().name();
            String message = clientTransaction.getTransactionView().getStatusText();
            Log.d(TAG, "Transaction state = " + state + ", msg=" + message);
            if (isApproved(clientTransaction.getState())) {
                emitter.onSuccess(clientTransaction);
            } else {
                emitter.tryOnError(new TransactionStateException(clientTransaction.getTransactionView().getStatusText()));
            }
        });
    }

    private void startPayment(BigDecimal amount, MethodChannel.Result result) {
        Log.d(TAG, amount.toString());
        ActivityPluginBinding binding = activityBinding;
        if (binding == null) {
            result.error("InvalidState", "Activity is undefined", null);
            return;
        }
        // The listener has to be registered before the SDK opens its activity, so that the result
        // is forwarded back.
        binding.addActivityResultListener(this);
        SoftPosSdk client = this.client;
        if (client == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        // A call made while another request is stored is refused, so that each caller gets the
        // outcome of its own payment.
        if (this.result != null) {
            result.error("InvalidState", "Transaction already in progress", null);
            return;
        }
        this.amount = amount;
        this.result = result;
        // With the library already verified, the payment starts at once; otherwise it waits for
        // verification to succeed.
        if (isClientLibraryReady) {
            performTransaction();
        } else {
            verifyLibrary(client);
        }
    }

    private boolean isApproved(TransactionStatus state) {
        // Any state other than TRANSACTION_APPROVED counts as not approved.
        return state == TransactionStatus.TRANSACTION_APPROVED;
    }

    private Map<String, Object> toMap(TransactionOutcome transaction) {
        // A LinkedHashMap keeps the keys in insertion order, and the channel codec sends it to
        // Dart as a map.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", transaction.getTransactionId());
        map.put("referenceNumber", transaction.getTransactionView().getReferenceNumber());
        map.put("state", transaction.getState().name());
        map.put("timestamp", formatter.print(transaction.getTransactionView().getTimestamp()));
        map.put("amount", transaction.getTransactionView().getAmount());
        map.put("maskedPan", transaction.getTransactionView().getMaskedPan());
        map.put("currency", transaction.getTransactionView().getCurrency());
        map.put("message", transaction.getTransactionView().getStatusText());
        map.put("responseCode", transaction.getTransactionView().getResponseCode());
        // toMap only receives outcomes that passed processErrors, so this value is true here.
        map.put("isSuccessful", isApproved(transaction.getState()));
        return map;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false for other request codes, or when no activity or client is present, leaving
        // the result to other listeners.
        if (this.activityRequestCode == requestCode) {
            ActivityPluginBinding binding = activityBinding;
            if (binding != null) {
                Activity activity = binding.getActivity();
                if (activity != null) {
                    SoftPosSdk client = this.client;
                    if (client != null) {
                        // The SDK's own listener handles the result, given the current activity.
                        client.getPaymentApi().getActivityResultListener().onActivityResult(activity, requestCode, resultCode, data);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static final String TAG = "QualedexPlugin";
}
