package talberen.panels;

import talberen.app.widget.infra.IconButton;

import java.awt.Graphics;

import javax.swing.JButton;

final class SeparatorButton extends JButton {

	SeparatorButton(DeviceScreenFrame panel1) {
	}

	@Override
	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Draws a full-height line 17 pixels from the right edge, for example at x = 83 when the
		// width is 100.
		int x = getWidth() - 17;
		g.setColor(IconButton.pressedColor);
		g.drawLine(x, 0, x, getHeight());
	}
}
