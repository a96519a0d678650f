/*
 * Runs the device's shake call in the background; done() does nothing, so the result is never
 * reported.
 */
package talberen.panels;

import javax.swing.SwingWorker;

final class ShakeWorker
extends SwingWorker<Object, Object> {
   ShakeWorker(final ShakeActionListener shakeactionlistener) {
      listener = shakeactionlistener;
   }

   public final Object doInBackground() {
      listener.device.shake();

      return null;
   }

   public final void done() {
   }

   private ShakeActionListener listener;
}
