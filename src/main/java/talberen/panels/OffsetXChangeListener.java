/*
 * Marks the zone panel's script builder active each time the horizontal offset spinner changes;
 * the new value is not read here.
 */
package talberen.panels;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class OffsetXChangeListener
implements ChangeListener {
   OffsetXChangeListener(final ZoneElementPanel thePanel) {
      panel = thePanel;
   }

   public final void stateChanged(final ChangeEvent changeevent) {
      panel.scriptBuilder.setActive(true);
   }

   private ZoneElementPanel panel;
}
