/*
 * Refreshes the read-only detail fields of an IphoneAddDialog whenever its device combo reports a
 * selection change.
 */
package talberen;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class IphoneAddDeviceSelectionListener
implements ItemListener {
    private IphoneAddDialog dialog;

    IphoneAddDeviceSelectionListener(IphoneAddDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        this.dialog.updateFields(this.dialog.getSelectedDevice());
    }
}
