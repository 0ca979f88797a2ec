package phone;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The phone host's start: runs PhoneHost, which starts the stand-in API server on a free port of
 * this machine, points the app at it and runs the app as a phone would. usage: Phone STEPS|-
 */
public class Phone {
    public static void main(String[] args) throws Exception {
        System.setProperty("phone.steps", args.length > 0 ? args[0] : "-");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("robolectric.logging.enabled", "false");
        Result result = new JUnitCore().run(PhoneHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("the phone stopped: " + failure.getTrace());
        }
        // Robolectric keeps a non-daemon thread alive
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
