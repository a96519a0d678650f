/*
 * Stores the inverse of the check box under the dialog's dontShowKey. A checked box writes
 * "false", which MessageDialog.isPreferenceEnabled then reports as disabled.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.model.StudioModel;

final class DontShowCheckListener
	implements ActionListener
{
	private MessageDialog dialog;
	DontShowCheckListener( MessageDialog dialog )
	{
		this.dialog = dialog;
	}
	public final void actionPerformed( ActionEvent e )
	{
		StudioModel.getInstance().putSetting( dialog.dontShowKey, Boolean.toString( !dialog.dontShowCheckBox.isSelected() ) );
	}
}
