package phone;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import net.lanterio.edu.model.RxJavaDataImp;
import stubserver.ApiServer;

/**
 * The phone host's start: starts the stand-in API server on a free port of this machine, points the
 * app at it and runs the app as a phone would (PhoneHost). usage: Phone STEPS|-
 */
public class Phone {
    public static void main(String[] args) throws Exception {
        System.setProperty("phone.steps", args.length > 0 ? args[0] : "-");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("robolectric.logging.enabled", "false");
        ApiServer server = ApiServer.start();
        System.setProperty(RxJavaDataImp.BASE_PROPERTY, server.baseUrl());
        Result result = new JUnitCore().run(PhoneHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("the phone stopped: " + failure.getTrace());
        }
        server.stop();
        // Robolectric keeps a non-daemon thread alive
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
