/*
 * Opens the log configuration dialog. It first reloads the saved settings, falling back to
 * defaults if loading throws. The dialog edits a copy, and only on confirmation does that copy
 * become the live settings and get saved.
 */
package talberen.log;

import talberen.UiUtils;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigButtonListener implements ActionListener
{
	ConfigButtonListener(LogToolBar logToolBar)
	{
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		try
		{
			LogManager.getInstance().settings.load();
		}
		catch (Exception ex)
		{
			LogManager.getInstance().resetDefaults();
		}
		finally
		{
			// Because the dialog works on a copy, cancelling leaves the live settings untouched.
			LogConfig configurationTemp = LogManager.getInstance().settings.copy();
			LogConfigDialog dlg = new LogConfigDialog(ApplicationController.getInstance().getFrame(), true, configurationTemp);
			dlg.timeCheck.setSelected(configurationTemp.timeEnabled);
			dlg.severityCheck.setSelected(configurationTemp.severityEnabled);
			dlg.sourceCheck.setSelected(configurationTemp.sourceEnabled);
			dlg.severityCombo.setSelectedItem(configurationTemp.generalSeverity);
			dlg.setTitle(UiUtils.getString("logConfiguration.Dialog.title"));
			dlg.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
			dlg.setVisible(true);

			if (dlg.isConfirmed())
			{
				try
				{
					// The copy is installed before saving, so a failed save still leaves the new
					// settings in effect and only prints the error.
					LogManager.getInstance().settings = configurationTemp;
					configurationTemp.save();
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
	}
}
