/*
 * Command-line entry point that asks a running agent to display a dump. main accepts only exactly
 * two arguments with "-display_dump" first. It then makes up to three attempts to take the
 * "studioui.lck" file lock and run a DumpDisplayTask under it, waiting 5 seconds between attempts.
 * displayDump scans a small range of local ports for an agent and reports a Status code. Whatever
 * path main takes, its finally block closes the splash screen if one is showing.
 */
package talberen;

import com.experitest.License.ErrorReporter;
import com.experitest.client.Client;
import com.experitest.client.Configuration;
import com.experitest.client.EridumpClient;
import com.experitest.image.agent.InternalException;
import com.experitest.logging.LogFactory;
import com.sun.org.apache.xpath.internal.functions.WrongNumberArgsException;

import java.awt.SplashScreen;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.http.NameValuePair;
import org.openqa.selenium.NotFoundException;

public class EridumpLauncher {

    public static void main(String[] args) {

        try {
            // Argument errors are logged rather than thrown, and main returns without touching the
            // lock.
            if (args.length != 2 || !args[0].equals("-display_dump")) {
                if (args.length != 2) {
                    logError(new WrongNumberArgsException("2"));
                } else if (!args[0].equals("-display_dump")) {
                    logError(new IllegalArgumentException(
                            "The first argument must be -display_dump"));
                }
                return;

            }

            final EridumpLauncher eridumpLauncher = new EridumpLauncher();

            if (args.length <= 1) {
                logError(new Exception("Must receive promptly one argument"));
                return;
            }
            /*
             * The following cycle is for the following case: one eridumpLauncher is currently runnung, and another one was triggered
             * We'd like to keep on trying each 5 seconds, in case the first eridumpLauncher locks the file,
             * so the second will continue to operate once the first has finished.
             */
            for (int i = 2; i >= 0; i--) {
                // The lock handle is created again on every attempt, with i counting down 2, 1, 0.
                final com.experitest.utils.LockFileUtils lockFileUtils = com.experitest.utils.LockFileUtils.forFile("studioui.lck");
                // Index 1 points at the value that follows "-display_dump".
                final Pair<Boolean, Boolean> results = lockFileUtils.runLocked(new DumpDisplayTask(eridumpLauncher, args, 1));

                // Left reports whether the lock was obtained. Once it was, main returns without
                // retrying, whatever the task reported.
                if (results.getLeft()) {
                    //the lock was taken
                    final boolean result = results.getRight();

                    if (result) {
                        return;
                    }
                    return;
                }

                //we should try to lock again so long as we have retries left
                if (i > 0) {
                    // There is no sleep after the last attempt, so the total wait is at most two
                    // pauses of 5 seconds.
                    ErrorReporter.sleep(5000);

                }
            }

            // Reached only when all three attempts found the lock held.
            logError(new Exception("Another eridumpLauncher is currently runnung."));
        } finally {
            final SplashScreen splashScreen = SplashScreen.getSplashScreen();
            if (splashScreen != null) {
                splashScreen.close();
            }
        }
    }

    final int displayDump(String dump, String parameters) {
        // Tries the five ports 8889 through 8893 in order.
        for (int port = 8889; port < 8894; port++) {
            try {
                final Configuration config = new Configuration();
                config.setPort(port);
                final Client client = Client.configure(config);
                final int agentPort = client.getAvailableAgentPort();
                // A negative agent port means no agent port was reported, so the client falls back
                // to the configured port.
                final EridumpClient eridumpClient = new EridumpClient(config.getHost(), (agentPort >= 0) ? agentPort : config.getPort());
                // A refused display moves the scan on to the next port.
                if (!eridumpClient.display(dump, parameters)) {
                    continue;
                }
                return Status.SUCCESS;
            } catch (NotFoundException | URISyntaxException ex) {
                logError(ex);
                // These errors stop the scan immediately, without trying the remaining ports.
                return Status.RETRY;
            } catch (InternalException t) {
                // Only an INTERNAL_ERROR cause moves on to the next port; any other
                // InternalException ends the scan with RETRY.
                if (InternalException.INTERNAL_ERROR.equals(t.getCauseId())) {
                    continue;
                }
                logError(t);
                return Status.RETRY;
            } catch (Throwable t) {
                logError(t);
                return Status.RETRY;
            }

        }

        // FAILURE means every port either refused the display or raised INTERNAL_ERROR.
        return Status.FAILURE;
    }

    static void logError(final Throwable t) {
        LogFactory.getLogger(TalbeRenApp.class).error("Error while trying to display a dump: ", t);
    }

    /**
     * Returns the value of the first pair whose name matches exactly (case-sensitive), and throws
     * NotFoundException when none does.
     */
    static String getParameterValue(EridumpLauncher launcher, List<NameValuePair> parameters, String name) {
        for (NameValuePair pair : parameters) {
            if (pair.getName().equals(name)) {
                return pair.getValue();
            }
        }
        throw new NotFoundException("URL does not contain parameter " + name);
    }

    // Starts the studio with the option at index - 1 and its value at index removed from the arguments.
    static void launchStudio(EridumpLauncher launcher, String[] args, int index) {
        // The caller must pass index >= 1 and index < args.length. For example,
        // ["-a","x","-display_dump","d"] with index 3 becomes ["-a","x"].
        String[] studioArgs = new String[args.length - 2];
        int target = 0;
        for (int source = 0; source < index - 1; source++) {
            studioArgs[target++] = args[source];
        }
        for (int source = index + 1; source < args.length; source++) {
            studioArgs[target++] = args[source];
        }
        try {
            // Anything thrown while the studio starts is logged rather than propagated.
            TalbeRenApp.main(studioArgs);
        } catch (Throwable t) {
            logError(t);
        }
        ErrorReporter.sleep(1000);
    }

}
