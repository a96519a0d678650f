/*
 * An ActionBase that carries display text and a mnemonic but does nothing when performed.
 */
package talberen.app.frame;

import talberen.actions.ActionBase;

import java.awt.event.ActionEvent;

final class NoOpAction extends ActionBase {
	NoOpAction(final MainFrame2 frame, final String text, final String mnemonic) {
		super(text, mnemonic);
	}

	@Override
	public final void performAction(final ActionEvent e) {
	}
}
