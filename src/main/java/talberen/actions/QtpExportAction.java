/*
 * Singleton action that writes, through License2.export, to an XML file the user picks, but only
 * when the license includes the QTP_ADDON feature. The chooser keeps its folder under a persistent
 * key, starting from the working directory, and lists only XML files and folders through
 * QtpFileFilter. Export errors are reported in an error dialog with the exception's message.
 */
package talberen.actions;

import com.experitest.License.License2;
import com.experitest.License.LicenseManager2;

import talberen.FeatureFlag;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public final class QtpExportAction extends ActionBase
{
	
	private static QtpExportAction instance = new QtpExportAction();
	
	
	public static QtpExportAction getInstance()
	{		
		return instance;
	}

	
	private QtpExportAction()
	{
		super(UiUtils.getString("qtp.Repository.Export.Action.text"), "qtp");
		
		putValue(SHORT_DESCRIPTION, text);
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_Q));
		
		// Enabled from the start; the license check happens only when the action is performed.
		setEnabled(true);
	}
	
	
	@Override
	public final void performAction(ActionEvent e)
	{
		if(!LicenseManager2.getInstance().getFeatures().contains(FeatureFlag.QTP_ADDON)){
			MessageDialogs.showError(UiUtils.getString("qtp.Support.Dialog.message"), UiUtils.getString("qtp.Support.Dialog.title"));
			return;
		}		
		final JFileChooser fileChooser = UiUtils.newPersistentFileChooser("utf.qtp.addon.path", System.getProperty("user.dir"));
		fileChooser.setDialogTitle(UiUtils.getString("qtp.Export.Repository.title"));
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		final FileFilter fileFilter = new QtpFileFilter(this);
		fileChooser.setFileFilter(fileFilter);
		
		UiUtils.minimizeUntilChooserCloses(fileChooser);

		if (fileChooser.showDialog(ApplicationController.getInstance().getFrame(), UiUtils.getString("save.Action.text")) == JFileChooser.APPROVE_OPTION)
		{
			File selectedFile = fileChooser.getSelectedFile();			
			
			// A missing .xml suffix is appended, so "repo" becomes "repo.xml"; the check ignores
			// case, so "REPO.XML" is kept as it is.
			if (!selectedFile.getName().toLowerCase().endsWith(".xml"))
			{
				selectedFile = new File(selectedFile.getParent(), selectedFile.getName() + ".xml");
			}

			//confirm if file exists
			if (selectedFile.exists()) {
				// Only a NO_OPTION result stops the export; any other returned value continues on
				// to the write.
				int n = MessageDialogs.askConfirmWithOptions(UiUtils.getString("qtp.File.Exist.Dialog.message"), 
							UiUtils.getString("qtp.File.Exist.Dialog.title"), JOptionPane.YES_NO_OPTION); 
				if (n == JOptionPane.NO_OPTION) {
					return;
				}
			}
			
			try {
				License2.export(selectedFile);
			} catch (Exception e1) {
				// Any exception from the export ends the action after its message is shown in an
				// error dialog.
				String message = UiUtils.getString("qtp.Export.Failed.Dialog.message", e1.getMessage());
				MessageDialogs.showError(message, UiUtils.getString("qtp.Export.Failed.Dialog.title"));
				return;
			}
		}
	}
	
}
