/*
 * Marks the zone panel's script builder active on every height change, without reading the new
 * value.
 */
package talberen.panels;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class HeightChangeListener
implements ChangeListener {
   HeightChangeListener(final ZoneElementPanel thePanel) {
      panel = thePanel;
   }

   public final void stateChanged(final ChangeEvent changeevent) {
      panel.scriptBuilder.setActive(true);
   }

   private ZoneElementPanel panel;
}
