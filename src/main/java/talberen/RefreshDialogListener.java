/*
 * Has the agents dialog update its state, then calls pack so the window fits the new content
 * before it is shown again.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshDialogListener implements ActionListener
{
  private AgentsConfigDialog owner;

  RefreshDialogListener(AgentsConfigDialog _owner)
  {
    this.owner = _owner;
  }

  public final void actionPerformed(ActionEvent evt) {
    this.owner.updateState();
    this.owner.pack();
    this.owner.setVisible(true);
  }
}
