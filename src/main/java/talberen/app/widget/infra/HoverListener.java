/*
 * Mouse listener that highlights a fading window button on hover by filling its content area with
 * IconButton's pressed color, and clears both when the mouse leaves.
 */
package talberen.app.widget.infra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HoverListener extends MouseAdapter {

	private FadingWindowButton button;

	HoverListener(FadingWindowButton button, TitlePane orgOk) {
		this.button = button;
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
		button.setBackground(IconButton.pressedColor);
		button.setContentAreaFilled(true);
	}

	@Override
	public final void mouseExited(MouseEvent e) {
		button.setBackground(null);
		button.setContentAreaFilled(false);
	}
}
