/*
 * Opens connection help for iOS devices. A local device gets a page under the support URL, and any
 * other device gets an anchor appended to the general help URL. Any exception while opening is
 * logged, not shown.
 */
package talberen;

import com.experitest.License.ErrorReporter;

import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpListener implements ActionListener {
   private IPhoneDeviceDialog owner;

   HelpListener(final IPhoneDeviceDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(@SuppressWarnings("unused") final ActionEvent event) {
      try {
         String iphoneConnectivityUrl;
         if (owner.localDevice) {
            // The returned instance is unused; both URLs come from static methods.
            StudioModel.getInstance();
            ErrorReporter.openURL(StudioModel.getSupportUrl("studio/help2/WebHelp/help.htm#Connect_iPhone2.htm"));
         }
         else {
            StudioModel.getInstance();
            iphoneConnectivityUrl = new StringBuilder().append(StudioModel.getHelpUrl()).append(
            "#Connect_iOS_(Non-jailbroken_device)__.htm").toString();

            ErrorReporter.openURL(iphoneConnectivityUrl);
         }
      }
      catch (final Exception e) {
         // Logging instead of rethrowing keeps a failed browser launch from reaching the event
         // thread.
         ErrorLogger.getInstance().logException(e);
      }
   }
}
