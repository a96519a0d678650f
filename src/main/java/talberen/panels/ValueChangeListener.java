package talberen.panels;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ValueChangeListener
implements ChangeListener {
   ValueChangeListener(final ZoneElementPanel thePanel) {
      panel = thePanel;
   }

   /**
    * Any value change marks the owning editor modified. The event contents are unused.
    */
   public final void stateChanged(final ChangeEvent changeevent) {
      panel.scriptBuilder.setActive(true);
   }

   private ZoneElementPanel panel;
}
