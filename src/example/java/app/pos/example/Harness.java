package app.pos.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;

import app.pos.MainActivity;
import app.sdk.impl.SdkHolder;

import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.MethodCall;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.keystore.AndroidKeyStoreProvider;
import standin.softpos.SoftPosAppActivity;

/**
 * Plays the device, the OS and Dart around MainActivity under Robolectric: start() installs the
 * stand-ins and starts MainActivity, call() sends one method call and waits for its answer.
 */
public final class Harness {
    private static final String EXTERNAL_APP = "ru.m4bank.feature.externalapplication.ExternalApplicationActivity";

    private final MainActivity activity;
    private final List<String> callsToDart = new ArrayList<>();
    private boolean userGrants = true;

    private Harness(MainActivity activity) {
        this.activity = activity;
        activity.getFlutterEngine().getDartExecutor().setDart(
                (channel, call) -> callsToDart.add("invoke: " + channel + " " + call.method + " " + call.arguments));
    }

    public static Harness start() {
        installStandIns(RuntimeEnvironment.getApplication());
        return new Harness(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** The device and the OS: what is installed before MainActivity starts. */
    static void installStandIns(Application context) {
        // As on Android, starting an activity that no installed app has throws ActivityNotFoundException.
        shadowOf(context).checkActivities(true);
        installApp(context, new ComponentName("ru.m4bank.softpos.alfakz", EXTERNAL_APP));
        installApp(context, new ComponentName("ru.m4bank.softpos.halyk", EXTERNAL_APP));
        AndroidKeyStoreProvider.install();
        // The Soft POS app takes the payment SDK's intents by their action.
        ComponentName softPos = new ComponentName(SoftPosAppActivity.PACKAGE_NAME, SoftPosAppActivity.class.getName());
        installApp(context, softPos, SoftPosAppActivity.ACTION);
        // The OS's permission dialog, which the user answers.
        installApp(context, new ComponentName(context.getPackageManager().getPermissionControllerPackageName(),
                "com.android.permissioncontroller.permission.ui.GrantPermissionsActivity"),
                PackageManager.ACTION_REQUEST_PERMISSIONS);
        SoftPosAppActivity.reset();
        // A new process: the SDK's process-wide holder starts empty (tests share one JVM).
        try {
            Field holder = SdkHolder.class.getDeclaredField("instance");
            holder.setAccessible(true);
            holder.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Installs another app's activity in the package manager, so that intents to it resolve. */
    public static void installApp(Context context, ComponentName component) {
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
    }

    /** Installs another app's activity that takes the intents of the action. */
    static void installApp(Context context, ComponentName component, String action) {
        installApp(context, component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    public MainActivity activity() {
        return activity;
    }

    /** The calls that the plugins invoked on Dart, one line each. */
    public List<String> callsToDart() {
        return callsToDart;
    }

    /** Plays the user: from now on, denies what MainActivity asks permission for. */
    public void userDenies() {
        userGrants = false;
    }

    /**
     * Plays the camera: once the preview runs, delivers the image as NV21 preview frames of the
     * camera's preview size until a call reaches Dart, for five seconds at most.
     */
    public void showToCamera(BufferedImage image) throws InterruptedException {
        Camera camera = CameraDevice.opened();
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = nv21(image, size.width, size.height);
        int calls = callsToDart.size();
        for (long end = System.currentTimeMillis() + 5000;
                callsToDart.size() == calls && System.currentTimeMillis() < end; ) {
            if (shadowOf(camera).isPreviewing()) {
                shadowOf(camera).invokePreviewCallback(frame);
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The image, scaled to fit and centred on white, as a grey NV21 frame. */
    static byte[] nv21(BufferedImage image, int width, int height) {
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        double scale = Math.min((double) width / image.getWidth(), (double) height / image.getHeight());
        int left = (int) (width - image.getWidth() * scale) / 2;
        int top = (int) (height - image.getHeight() * scale) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int sourceX = (int) ((x - left) / scale);
                int sourceY = (int) ((y - top) / scale);
                int luminance = 255;
                if (x >= left && y >= top && sourceX < image.getWidth() && sourceY < image.getHeight()) {
                    int rgb = image.getRGB(sourceX, sourceY);
                    luminance = (((rgb >> 16) & 255) * 299 + ((rgb >> 8) & 255) * 587 + (rgb & 255) * 114) / 1000;
                }
                frame[y * width + x] = (byte) luminance;
            }
        }
        return frame;
    }

    /** Sends the call through the engine's messenger as Dart does, then runs the main looper. */
    public Reply send(String channel, String method, Map<String, ?> arguments) {
        Reply reply = new Reply();
        activity.getFlutterEngine().getDartExecutor().send(channel, new MethodCall(method, arguments), reply);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /**
     * Sends the call, then, for five seconds at most, runs the main looper and the apps that
     * MainActivity starts for a result, until the call is answered.
     */
    public Reply call(String channel, String method, Map<String, ?> arguments) throws Exception {
        return await(send(channel, method, arguments));
    }

    /**
     * Runs the main looper and the apps that MainActivity starts for a result until the reply is
     * answered, for five seconds at most.
     */
    public Reply await(Reply reply) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; !reply.answered() && System.currentTimeMillis() < end; ) {
            routeStartedActivity();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (!reply.answered()) {
                Thread.sleep(10);
            }
        }
        return reply;
    }

    /**
     * The OS: a configuration change that the engine outlives. MainActivity plays the recreated
     * activity too: the plugins are detached from it and reattached to it.
     */
    public void changeConfiguration() {
        PluginRegistry plugins = activity.getFlutterEngine().getPlugins();
        plugins.detachFromActivityForConfigChanges();
        plugins.attachToActivity(activity);
    }

    /** Plays the user: answers MainActivity's newest permission request. */
    void answerPermissionRequest() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (userGrants) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, userGrants ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The OS: runs the next activity started for a result in its stand-in app and hands the result back. */
    void routeStartedActivity() throws ClassNotFoundException {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null) {
            return;
        }
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
            answerPermissionRequest();
            return;
        }
        ComponentName component = started.intent.resolveActivity(activity.getPackageManager());
        Activity app = Robolectric.buildActivity(
                Class.forName(component.getClassName()).asSubclass(Activity.class), new Intent(started.intent)).setup().get();
        shadowOf(activity).receiveResult(started.intent, shadowOf(app).getResultCode(), shadowOf(app).getResultIntent());
    }
}
