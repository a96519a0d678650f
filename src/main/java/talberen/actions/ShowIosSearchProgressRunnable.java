/*
 * Runnable that makes a progress dialog visible. IosDiscoveryAction queues it on the event thread,
 * so showing happens after the search worker starts.
 */
package talberen.actions;

import talberen.ProgressDialog;

final class ShowIosSearchProgressRunnable implements Runnable {
        private ProgressDialog dialog;

        ShowIosSearchProgressRunnable(final IosDiscoveryAction action, final ProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void run() {
            this.dialog.setVisible(true);
        }
    }
