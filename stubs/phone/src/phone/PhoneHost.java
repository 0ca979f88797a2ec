package phone;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import net.lanterio.edu.model.RxJavaDataImp;
import stubserver.ApiServer;

/**
 * Stand-in for the device: runs the app under Robolectric as a phone would and carries out the
 * user's steps (see the README). No test: Phone's main runs it; CI doesn't.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h760dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneHost {

    @Test
    public void run() throws Exception {
        List<String> steps = readSteps(System.getProperty("phone.steps", "-"));
        // started here, inside Robolectric's sandbox, whose class loader has its own copy of every class
        ApiServer server = ApiServer.start();
        System.setProperty(RxJavaDataImp.BASE_PROPERTY, server.baseUrl());
        Device device = new Device();
        System.out.println("seed student: phone " + server.store().seedPhone() + ", password " + server.store().seedPassword());
        device.launch();
        device.print(System.out);
        for (String step : steps) {
            // a comment: the line from "#", or from " #" (a step's note)
            String line = step.replaceFirst("(^|\\s)#.*", "").trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println();
            System.out.println("> " + line);
            try {
                // a user takes a moment between two steps
                device.waitFor(Duration.ofSeconds(1));
                Steps.run(device, server, line);
            } catch (RuntimeException e) {
                System.out.println("step failed: " + e);
            }
            device.print(System.out);
        }
        server.stop();
    }

    private static List<String> readSteps(String source) throws Exception {
        List<String> lines = new ArrayList<>();
        try (BufferedReader in = new BufferedReader("-".equals(source)
                ? new InputStreamReader(System.in, "UTF-8") : new FileReader(new File(source)))) {
            String line;
            while ((line = in.readLine()) != null) {
                lines.add(line);
            }
        }
        return lines;
    }
}
