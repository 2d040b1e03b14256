package app.pos.example;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: starts MainActivity under Robolectric, sends one method call given as
 * "channel method key=value ..." as Dart would, and prints the answer on one line.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        // Robolectric loads this class again in its sandbox, so the call goes through a property.
        System.setProperty("example.args", String.join(" ", args));
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String[] words = System.getProperty("example.args").trim().split("\\s+");
        Map<String, String> arguments = new LinkedHashMap<>();
        for (int i = 2; i < words.length; i++) {
            String[] pair = words[i].split("=", 2);
            arguments.put(pair[0], pair.length > 1 ? pair[1] : null);
        }
        Harness harness = Harness.start();
        System.out.println(harness.call(words[0], words[1], arguments.isEmpty() ? null : arguments));
        // With -Dexample.image=FILE, the camera is shown that image once the call has started it.
        String image = System.getProperty("example.image", "");
        if (!image.isEmpty()) {
            harness.showToCamera(ImageIO.read(new File(image)));
        }
        harness.callsToDart().forEach(System.out::println);
    }
}
