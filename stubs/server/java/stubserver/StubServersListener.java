// Starts the stand-in servers (StubServers) for the whole surefire test run, in a JVM of their own: Robolectric puts
// Conscrypt first among the test JVM's security providers, and the JDK's HTTPS server cannot run on it.
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

public class StubServersListener extends RunListener {
    private Process servers;

    @Override
    public void testRunStarted(Description description) throws Exception {
        String classes = new File(StubServers.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", classes));
        for (String property : new String[] {"stubs.keystore", "stubs.storepass", "stubs.data"}) {
            command.add("-D" + property + "=" + System.getProperty(property));
        }
        command.add(StubServers.class.getName());
        servers = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        if (!"ready".equals(new BufferedReader(new InputStreamReader(servers.getInputStream())).readLine())) {
            throw new IllegalStateException("the stub servers did not start");
        }
    }

    @Override
    public void testRunFinished(Result result) throws Exception {
        servers.getOutputStream().close();
        if (!servers.waitFor(10, TimeUnit.SECONDS)) {
            servers.destroy();
        }
    }
}
