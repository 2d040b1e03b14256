/*
 * Drives the scanner plugin through a Harness over the plugin.app.scanner channel. One test starts
 * scanning, shows a QR code image to the camera, expects one barcodes call to Dart and then stops.
 * The other has the user deny the permission and expects start to fail with PermissionDenied.
 */
package plugin.scanner;

import static org.junit.Assert.assertEquals;

import app.pos.example.Harness;

import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScannerPluginTest {
    private static final String CHANNEL = "plugin.app.scanner";

    @Test
    public void sendsTheBarcodesInCameraFramesToDart() throws Exception {
        Harness harness = Harness.start();
        assertEquals("success: 0", harness.call(CHANNEL, "start", null).toString());
        harness.showToCamera(ImageIO.read(new File("src/example/qr-code.png")));
        // Format 256 is the QR_CODE bit in BarhopperV2's format table.
        assertEquals("invoke: plugin.app.scanner barcodes [{rawValue=https://example.com/pos, format=256}]",
                harness.callsToDart().get(0));
        assertEquals("success: null", harness.call(CHANNEL, "stop", null).toString());
    }

    @Test
    public void deniedPermissionIsAnError() throws Exception {
        Harness harness = Harness.start();
        harness.userDenies();
        assertEquals("error: PermissionDenied: Camera permission was denied (details: null)",
                harness.call(CHANNEL, "start", null).toString());
    }
}
