/*
 * Button handler that starts or stops a debug session for one device. Clicks from a DeviceButton
 * disable that button and hand it to a DebugToggleWorker, which enables it again when done; clicks
 * from any other source are ignored.
 */
package talberen.panels;

import com.experitest.device.Device2;
import talberen.app.main.widgets.DeviceButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class DebugToggleListener
implements ActionListener {

   public DebugToggleListener(final Device2 deviceimpl)
   {
      device = deviceimpl;
   }

   public final void actionPerformed(final ActionEvent actionevent)
   {
      if (actionevent.getSource() instanceof DeviceButton)
      {
         DeviceButton devicebutton = (DeviceButton)actionevent.getSource();

         // Disabling first blocks a second toggle while the worker runs.
         devicebutton.setEnabled(false);

         DebugToggleWorker debugtoggleworker = new DebugToggleWorker(this, devicebutton);

         debugtoggleworker.execute();
      }
   }

   final Device2 device;
}
