// Starts the stand-in server (stubs/server) once per test JVM, before any test runs; given to surefire as a listener.
package server;

import java.net.BindException;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StandInListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        try {
            StandIn.shared();
        } catch (BindException e) {
            System.err.println("stand-in: port " + System.getProperty("http.proxyPort") + " taken; using the stand-in already there");
        }
    }
}
