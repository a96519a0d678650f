/*
 * Reacts to a selection change in the application table by switching the reinstrument item on or
 * off. An iPhone or iPad app enables it only when "<packageName>.1.ipa" exists in the app files
 * directory, the name that install gives ipa files. Any other app enables it.
 */
package talberen.app;

import com.experitest.device.DeviceType;
import com.experitest.device.Device2;

import java.io.File;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ApplicationSelectionListener implements ListSelectionListener
{
	private ApplicationTable table;

	ApplicationSelectionListener(ApplicationTable table)
	  {
	    this.table = table;
	  }

	public final void valueChanged(ListSelectionEvent e)
	{
		// A cleared selection gives -1, and the item is then left unchanged. The view row is
		// converted because the row sorter may hide or reorder rows.
		if (table.getSelectedRow() >= 0)
		{
			int appIndex = this.table.convertRowIndexToModel(this.table.getSelectedRow());
			DeviceApplication localDeviceApplication = ApplicationManager.getInstance().getApplication(appIndex);
			File appFile = null;
			if(localDeviceApplication != null && (localDeviceApplication.getDeviceType() == DeviceType.IPHONE||localDeviceApplication.getDeviceType() == DeviceType.IPAD ))
			{
				appFile = new File(Device2.getAppFilesDir(), localDeviceApplication.getPackageName()+".1.ipa");
				if(!appFile.exists())
					table.setReinstrumentEnabled(false);
				else
					table.setReinstrumentEnabled(true);
			}
			else
				table.setReinstrumentEnabled(true);
			
		}
	}
}
