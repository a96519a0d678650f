/*
 * Button handler that starts a new ShakeWorker for its device on each click, so the shake runs off
 * the event thread; repeated clicks start separate workers.
 */
package talberen.panels;

import com.experitest.device.Device2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ShakeActionListener
implements ActionListener {

   public ShakeActionListener(final Device2 deviceimpl)
   {
      device = deviceimpl;
   }

   public final void actionPerformed(final ActionEvent actionevent)
   {
      ShakeWorker shakeworker = new ShakeWorker(this);

      shakeworker.execute();
   }

   final Device2 device;
}
