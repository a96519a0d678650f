/*
 * Marks the zone panel's script builder active on every width change, without reading the new
 * value.
 */
package talberen.panels;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class WidthChangeListener
implements ChangeListener {
   WidthChangeListener(final ZoneElementPanel thePanel) {
      panel = thePanel;
   }

   public final void stateChanged(final ChangeEvent changeevent) {
      panel.scriptBuilder.setActive(true);
   }

   private ZoneElementPanel panel;
}
