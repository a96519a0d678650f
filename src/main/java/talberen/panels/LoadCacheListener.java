package talberen.panels;

import com.experitest.device.Device2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Loads the device's cache off the event thread through CacheLoadWorker.
 */
final class LoadCacheListener implements ActionListener {

   LoadCacheListener(final Device2 device) {
      this.device = device;
   }

   @Override
   public final void actionPerformed(final ActionEvent e) {
      new CacheLoadWorker(this).execute();
   }

   final Device2 device;
}
