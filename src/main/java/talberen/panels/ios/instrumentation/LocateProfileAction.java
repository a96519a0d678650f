/*
 * Button handler that asks the certificate panel for a .mobileprovision file and shows the chosen
 * path in its profile field.
 */
package talberen.panels.ios.instrumentation;

import talberen.UiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LocateProfileAction implements ActionListener {

	 private CertificatePanel panel;

	  LocateProfileAction(CertificatePanel panel) {
	    this.panel = panel;
	  }

	  public final void actionPerformed(ActionEvent event) {
	    CertificatePanel certificatePanel = this.panel;
	    String path;
	    // The field is updated only when chooseFile returns a non-empty path, so an empty result
	    // keeps the previous value.
	    if (!(path = certificatePanel.chooseFile(UiUtils.getString("iosInstrumentation.LocateProfile.Dialog.title"), ".mobileprovision")).isEmpty())
	      certificatePanel.profileField.setText(path); 
	  }
	
	
}
