/*
 * Listener on the profile combo that asks its ImportProfilePanel to rebuild the certificate list,
 * so the certificate choices follow whichever profile is currently selected.
 */
package talberen.panels.ios.instrumentation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshCertificatesAction implements ActionListener {

	  private ImportProfilePanel panel;

	  RefreshCertificatesAction(ImportProfilePanel panel) {
	    this.panel = panel;
	  }

	  public final void actionPerformed(ActionEvent event) {
	    ImportProfilePanel profilePanel;
	    (profilePanel = this.panel).refreshCertificates();
	  }

	
	
}
