/*
 * Background thread that waits ten seconds and then initializes the NetworkVirtualization
 * singleton with true. If the sleep is interrupted, the wait ends early and initialization still
 * runs.
 */
package talberen.app.frame;

import com.experitest.image.network.NetworkVirtualization;

final class NetworkVirtualizationStartupThread extends Thread {
    NetworkVirtualizationStartupThread(final MainFrame2 frame) {
    }

    @Override
    public final void run() {
        final int n = 10000;
        try {
            Thread.sleep(n);
        } catch (InterruptedException ex) {
        }
        NetworkVirtualization.getInstance().initialize(true);
    }
}
