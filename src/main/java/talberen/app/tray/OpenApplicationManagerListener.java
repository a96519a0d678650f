/*
 * Forwards any action to the static innerOpenApplicationManager call, ignoring the event and the
 * tray manager passed to the constructor.
 */
package talberen.app.tray;

import com.experitest.image.agent.qtpaddin.QtpAddinController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class OpenApplicationManagerListener implements ActionListener {
	public OpenApplicationManagerListener(TrayManager qtpAddinTray) {

	}

	@Override
	public final void actionPerformed(ActionEvent e) {
	QtpAddinController.innerOpenApplicationManager();
	}

}
