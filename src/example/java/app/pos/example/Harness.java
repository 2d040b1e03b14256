package app.pos.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import app.pos.MainActivity;
import app.sdk.impl.SdkHolder;

import io.flutter.plugin.common.MethodCall;

import java.lang.reflect.Field;
import java.time.Duration;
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

    private Harness(MainActivity activity) {
        this.activity = activity;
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
        installApp(context, softPos);
        IntentFilter softPosAction = new IntentFilter(SoftPosAppActivity.ACTION);
        softPosAction.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(softPos, softPosAction);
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

    public MainActivity activity() {
        return activity;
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
        Reply reply = send(channel, method, arguments);
        for (long end = System.currentTimeMillis() + 5000; !reply.answered() && System.currentTimeMillis() < end; ) {
            routeStartedActivity();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (!reply.answered()) {
                Thread.sleep(10);
            }
        }
        return reply;
    }

    /** The OS: runs the next activity started for a result in its stand-in app and hands the result back. */
    void routeStartedActivity() throws ClassNotFoundException {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null) {
            return;
        }
        ComponentName component = started.intent.resolveActivity(activity.getPackageManager());
        Activity app = Robolectric.buildActivity(
                Class.forName(component.getClassName()).asSubclass(Activity.class), new Intent(started.intent)).setup().get();
        shadowOf(activity).receiveResult(started.intent, shadowOf(app).getResultCode(), shadowOf(app).getResultIntent());
    }
}
