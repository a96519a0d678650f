/*
 * Background task that asks the owning listener's device to load its cache, passing zero, off the
 * event thread; completion does nothing.
 */
package talberen.panels;

import javax.swing.SwingWorker;

final class CacheLoadWorker
extends SwingWorker<Object, Object> {
   private LoadCacheListener owner;

   CacheLoadWorker(final LoadCacheListener theowner) {
      owner = theowner;
   }

   @Override
   public final Object doInBackground() {
      owner.device.loadCache((long)0);

      return null;
   }

   public final void done() {
   }
}
