package talberen.panels;

import javax.swing.SwingWorker;

final class CacheLoadWorker
extends SwingWorker<Object, Object> {
   private CopyDetailsActionListener owner;

   CacheLoadWorker(final CopyDetailsActionListener theowner) {
      owner = theowner;
   }

   @Override
   public final Object doInBackground() {
      // Loads the device cache on the worker thread. done() has no follow-up.
      owner.device.loadCache((long)0);

      return null;
   }

   public final void done() {
   }
}
