/*
 * Runs each error case once per plugin, starting a fresh Harness for every row of PLUGINS and
 * calling the channel as Dart would. A Reply from send may still be open; its text is checked
 * directly, or after harness.await when the answer comes later.
 */
package app.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import app.pos.example.Harness;
import app.pos.example.Reply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import ru.m4bank.feature.externalapplication.ExternalApplicationActivity;

/** AlfaPay's and ElvaVia's error branches and a configuration change, for both plugins. */
@RunWith(RobolectricTestRunner.class)
public class ExternalAppErrorsTest {
    /**
     * Columns: channel name, method name, external app package, error code prefix and the app name
     * shown in the not-installed message.
     */
    private static final String[][] PLUGINS = {
            {"kz.prosklad.alfapay", "startAlfapay", "ru.m4bank.softpos.alfakz", "Alfapay", "AlfaPay"},
            {"kz.prosklad.elvavia", "startElvaVia", "ru.m4bank.softpos.halyk", "ElvaVia", "ElvaVia"}};

    @Test
    public void externalAppNotInstalled() throws Exception {
        for (String[] plugin : PLUGINS) {
            Harness harness = Harness.start();
            // Removing the external app's activity from the shadow package manager makes that
            // package look not installed.
            shadowOf(harness.activity().getPackageManager())
                    .removeActivity(new ComponentName(plugin[2], ExternalApplicationActivity.class.getName()));
            assertEquals("error: " + plugin[3] + ": Приложение " + plugin[4] + " не установлено (details: null)",
                    harness.call(plugin[0], plugin[1], MainActivityJobsTest.PAYMENT).toString());
        }
    }

    @Test
    public void cancelledResultIsAnErrorWithTheResultCode() {
        for (String[] plugin : PLUGINS) {
            Harness harness = Harness.start();
            Reply reply = harness.send(plugin[0], plugin[1], MainActivityJobsTest.PAYMENT);
            ShadowActivity main = shadowOf(harness.activity());
            // Returns the started intent with RESULT_CANCELED and no data; the error details carry
            // that result code, 0.
            main.receiveResult(main.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
            assertEquals("error: error: Failed to perform transaction (details: 0)", reply.toString());
        }
    }

    @Test
    public void resultForAnotherRequestCodeIsNotHandled() {
        for (String[] plugin : PLUGINS) {
            Harness harness = Harness.start();
            Reply reply = harness.send(plugin[0], plugin[1], MainActivityJobsTest.PAYMENT);
            // Request code 208 is not one the plugin started, so the Reply below stays unanswered.
            shadowOf(harness.activity()).callOnActivityResult(208, Activity.RESULT_OK, new Intent());
            // Runs posted main-looper work so any answer would already have arrived before the
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("no answer", reply.toString());
        }
    }

    @Test
    public void resultAfterAConfigurationChangeAnswersTheCall() throws Exception {
        for (String[] plugin : PLUGINS) {
            Harness harness = Harness.start();
            Reply reply = harness.send(plugin[0], plugin[1], MainActivityJobsTest.PAYMENT);
            // The activity is recreated while the call is open; the success naming the external
            // app's package shows the call is still answered.
            harness.changeConfiguration();
            String answer = harness.await(reply).toString();
            assertTrue(answer, answer.startsWith("success: {\"app\":\"" + plugin[2]));
        }
    }
}
