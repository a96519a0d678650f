/*
 * Refresh button: it tells the app table that its whole model changed, so rows are reread and
 * JTable drops its selection, then it recomputes the owner's buttons.
 */
package talberen;

import talberen.app.ApplicationTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshAppsListener implements ActionListener {
  private AppManagerDialog owner;

  RefreshAppsListener(AppManagerDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    ApplicationTable table = (ApplicationTable) this.owner.appTable;
    table.model.fireTableDataChanged();
    this.owner.updateButtons();
  }
}
