package app.pos.example;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * Plays the device's camera: Robolectric's camera, remembering the one opened last so that the
 * example can deliver its preview frames. robolectric.properties puts it in place.
 */
@Implements(Camera.class)
public class CameraDevice extends ShadowCamera {
    private static Camera opened;

    @Implementation
    protected static Camera open() {
        opened = ShadowCamera.open();
        return opened;
    }

    static Camera opened() {
        return opened;
    }
}
