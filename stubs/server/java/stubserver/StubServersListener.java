// Starts the stand-in servers (StubServers) for the whole surefire test run.
package stubserver;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

public class StubServersListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        StubServers.start();
    }

    @Override
    public void testRunFinished(Result result) throws Exception {
        StubServers.stop();
    }
}
