/*
 * Button handler that asks the certificate panel for a .p12 file and shows the chosen path in its
 * certificate field.
 */
package talberen.panels.ios.instrumentation;

import talberen.UiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LocateCertificateAction implements ActionListener {

	 private CertificatePanel panel;

	  LocateCertificateAction(CertificatePanel panel) {
	    this.panel = panel;
	  }

	  public final void actionPerformed(ActionEvent event) {
	    CertificatePanel certificatePanel = this.panel;
	    String path;
	    // The field is updated only when chooseFile returns a non-empty path, so an empty result
	    // keeps the previous value.
	    if (!(path = certificatePanel.chooseFile(UiUtils.getString("iosInstrumentation.LocateCertificate.Dialog.title"), ".p12")).isEmpty())
	      certificatePanel.certificateField.setText(path); 
	  }

	  
	
}
