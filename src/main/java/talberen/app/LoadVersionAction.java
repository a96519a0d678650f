/*
 * Loads version data for the selected application and refreshes the table. The action is disabled
 * during the call and re-enabled in finally, even when loading throws.
 */
package talberen.app;

import com.experitest.device.instrumentation.AppVersionLoader;

import talberen.actions.ActionBase;

import java.awt.event.ActionEvent;

import javax.swing.table.AbstractTableModel;

final class LoadVersionAction extends ActionBase {
	private LoadVersionMenuItem menuItem;
	
	LoadVersionAction(LoadVersionMenuItem menuItem, String poo, String usfh)
	{
		super(poo, usfh);
		this.menuItem = menuItem;
	}

	@Override
	public final void performAction(ActionEvent ae) {
		setEnabled(false);
		try {
			// JTable.getValueAt takes view coordinates, so the selected view row can be passed
			// directly.
			DeviceApplication app = (DeviceApplication) this.menuItem.owner
					.getValueAt(this.menuItem.owner.getSelectedRow(), 0);

			AppVersionLoader.loadVersion(app);
			((AbstractTableModel) ApplicationTable.instance.getModel()).fireTableDataChanged();
		} finally {
			setEnabled(true);
		}
	}
}
