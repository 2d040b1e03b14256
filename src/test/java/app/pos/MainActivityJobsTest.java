/*
 * Calls every method channel the host activity serves through Harness, as Dart would, and compares
 * each reply's text.
 */
package app.pos;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import app.pos.example.Harness;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;

/** The jobs that MainActivity's engine serves, each called as Dart would. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {
    /**
     * Shared with ExternalAppErrorsTest; the payload is a JSON string that a success echoes back
     * unchanged as "input".
     */
    static final Map<String, String> PAYMENT = Map.of("operationType", "PAYMENT", "payload", "{\"amount\":1000}");

    @Test
    public void printerAnswersPlatformVersionOnly() throws Exception {
        Harness harness = Harness.start();
        assertEquals("success: Android " + Build.VERSION.RELEASE,
                harness.call("bluetooth_printer", "getPlatformVersion", null).toString());
        // Any printer method other than getPlatformVersion answers notImplemented.
        assertEquals("notImplemented", harness.call("bluetooth_printer", "print", null).toString());
    }

    @Test
    public void alfapayAnswersWithTheExternalAppsResult() throws Exception {
        Harness harness = Harness.start();
        assertEquals("success: {\"app\":\"ru.m4bank.softpos.alfakz\",\"operationType\":\"PAYMENT\","
                        + "\"input\":\"{\\\"amount\\\":1000}\",\"status\":\"SUCCESS\"}",
                harness.call("kz.prosklad.alfapay", "startAlfapay", PAYMENT).toString());
        // Missing operationType fails here and missing payload fails below, with the same message.
        assertEquals("error: InvalidArguments: Arguments 'operationType' and 'payload' are required (details: null)",
                harness.call("kz.prosklad.alfapay", "startAlfapay", Map.of("payload", "{}")).toString());
    }

    @Test
    public void elvaViaAnswersWithTheExternalAppsResult() throws Exception {
        Harness harness = Harness.start();
        assertEquals("success: {\"app\":\"ru.m4bank.softpos.halyk\",\"operationType\":\"PAYMENT\","
                        + "\"input\":\"{\\\"amount\\\":1000}\",\"status\":\"SUCCESS\"}",
                harness.call("kz.prosklad.elvavia", "startElvaVia", PAYMENT).toString());
        assertEquals("error: InvalidArguments: Arguments 'operationType' and 'payload' are required (details: null)",
                harness.call("kz.prosklad.elvavia", "startElvaVia", Map.of("operationType", "PAYMENT")).toString());
    }

    @Test
    public void zoneRulesComeFromTheAsset() {
        // Called only for its setup, which the zone lookup below depends on.
        Harness.start();
        // Asia/Almaty must resolve to +06:00 at the instant tested.
        assertEquals(ZoneOffset.ofHours(6),
                ZoneId.of("Asia/Almaty").getRules().getOffset(Instant.parse("2020-01-01T00:00:00Z")));
    }
}
