/*
 * Forwards a menu action to the owning MainFrame, which builds its About dialog on first use and
 * then shows it.
 */
package talberen.app.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AboutListener implements ActionListener {
	private MainFrame owner;

	AboutListener(final MainFrame frame) {
		this.owner = frame;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.owner.showAboutDialog();
	}
}
