/*
 * Background thread that calls ErrorReporter.sleep with 2000 and then brings the main application
 * frame to the front.
 */
package talberen.scriptbuilder;

import com.experitest.License.ErrorReporter;

import talberen.app.controller.ApplicationController;

final class FrontWindowRaiser extends Thread {

    FrontWindowRaiser(ScriptRunner owner) {
    }

    @Override
    public final void run() {
        ErrorReporter.sleep(2000L);
        ApplicationController.getInstance().getFrame().toFront();
    }
}
