/*
 * Lets the user pick an exported developer profile file and writes its absolute path into the
 * import panel's file field. The chooser gets a suffix filter. On approval, its selection is
 * copied to the panel; cancelling leaves the field as it was.
 */
package talberen.panels.ios.instrumentation;

import talberen.UiUtils;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

final class BrowseProfileAction implements ActionListener {

	  private ImportProfilePanel panel;

	  BrowseProfileAction(ImportProfilePanel panel) {
	    this.panel = panel;
	  }

	  public final void actionPerformed(ActionEvent event) {
	    final ImportProfilePanel profilePanel = this.panel;
	    String title = UiUtils.getString("importIosDevProfile.FileDialog.title"); final String suffix = ".developerprofile";
	    final String dialogTitle = title;
	    JFileChooser chooser;
	    // The chooser is created with the "ios.developer.account.file.path" key and has its file
	    // pane popup removed before it is configured.
	    UiUtils.removeFilePanePopup(chooser = UiUtils.newPersistentFileChooser("ios.developer.account.file.path", null));
	    chooser.setDialogTitle(dialogTitle);
	    // Mode 0 is JFileChooser.FILES_ONLY, so folders can be entered but not chosen.
	    chooser.setFileSelectionMode(0);
	    chooser.setAcceptAllFileFilterUsed(true);
	    chooser.setFileFilter(new DeveloperProfileFileFilter(profilePanel, suffix));
	    UiUtils.minimizeUntilChooserCloses(chooser);
	    String path;
	    // showDialog returns 0 (APPROVE_OPTION) only on approval; any other result maps to an
	    // empty path, so the field is left untouched.
	    if (!(path = chooser.showDialog(ApplicationController.getInstance().getFrame(), UiUtils.getString("ok.Action.text")) == 0 ? chooser
	      .getSelectedFile().getAbsolutePath() : "").isEmpty())
	      profilePanel.fileField.setText(path); 
	  }

	
	
}
