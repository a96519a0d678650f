/*
 * Tries to show a dump named by the projectPath and scenePath query parameters of one URL from an
 * array, calling the launcher's displayDump at most 15 times. The first status other than SUCCESS
 * or FAILURE launches the studio with the whole array and index, and later retries follow a 3
 * second schedule. call returns the Boolean outcome.
 */
package talberen;

import com.experitest.License.ErrorReporter;
import com.experitest.logging.LogFactory;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.client.utils.URLEncodedUtils;

final class DumpDisplayTask
implements Callable {
    private String[] urls;
    private int index;
    private EridumpLauncher launcher;

    DumpDisplayTask(EridumpLauncher launcher, String[] urls, int index) {
        this.launcher = launcher;
        this.urls = urls;
        this.index = index;
    }

    private Boolean performDisplay() {
        String url = this.urls[this.index];
        LogFactory.getLogger(TalbeRenApp.class).debug("Trying to display dump for URL: " + url);
        String projectPath;
        String scenePath;
        long deadline;
        boolean firstRetry;
        int attemptsLeft;
        try {
            // A malformed URL is logged and yields false without any display attempt.
            List parameters = URLEncodedUtils.parse(new URI(url), "UTF-8");
            projectPath = EridumpLauncher.getParameterValue(this.launcher, parameters, "projectPath");
            scenePath = EridumpLauncher.getParameterValue(this.launcher, parameters, "scenePath");
            deadline = 0L;
            firstRetry = true;
            attemptsLeft = 15;
        }
        catch (URISyntaxException e) {
            EridumpLauncher.logError(e);
            return false;
        }
        while (attemptsLeft > 0) {
            int status = this.launcher.displayDump(projectPath, scenePath);
            // Worked timing, if ErrorReporter.sleep waits the given milliseconds: the launch
            // leaves deadline at launch time plus 6000, and the call right after the launch sleeps
            // until then. Each later call comes 3000 ms after the one before, so call 15 arrives
            // about 42 seconds after the launch and skips the sleep because attemptsLeft is 1.
            switch (status) {
                case Status.SUCCESS:
                    return true;
                case Status.FAILURE:
                    return false;
                default:
                    // the first retry starts the launcher, later ones wait for the next 3 second slot
                    if (firstRetry) {
                        EridumpLauncher.launchStudio(this.launcher, this.urls, this.index);
                        deadline = System.currentTimeMillis() + 3000L;
                        firstRetry = false;
                    } else {
                        long remaining;
                        if (attemptsLeft > 1 && (remaining = deadline - System.currentTimeMillis()) > 0L) {
                            ErrorReporter.sleep(remaining);
                        }
                    }
                    attemptsLeft--;
                    deadline += 3000L;
            }
        }
        return false;
    }

    @Override
    public final Object call() {
        return this.performDisplay();
    }
}
