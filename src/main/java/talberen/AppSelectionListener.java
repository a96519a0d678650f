/*
 * Forwards every list selection change to the owning AppManagerDialog so it can recompute which
 * buttons are enabled.
 */
package talberen;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class AppSelectionListener implements ListSelectionListener {
  private AppManagerDialog owner;

  AppSelectionListener(AppManagerDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void valueChanged(ListSelectionEvent e) {
    this.owner.updateButtons();
  }
}
