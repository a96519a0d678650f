/*
 * Marks the zone panel's script builder active each time the vertical offset spinner changes; the
 * new value is not read here.
 */
package talberen.panels;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class OffsetYChangeListener
implements ChangeListener {
   OffsetYChangeListener(final ZoneElementPanel thePanel) {
      panel = thePanel;
   }

   public final void stateChanged(final ChangeEvent changeevent) {
      panel.scriptBuilder.setActive(true);
   }

   private ZoneElementPanel panel;
}
