package talberen;

import java.awt.Color;
import java.awt.Cursor;

import javax.swing.JButton;
import javax.swing.plaf.ButtonUI;

/**
 * A button drawn as a hyperlink by BasicLinkButtonUI: coloured text, no border or fill, underlined
 * as underlineMode says (0 always, 1 on rollover, 2 never, 3 the default: always).
 */
public class LinkButton extends JButton {
	public Color normalColor = new Color(0, 0, 153);
	public Color pressedColor = Color.red;
	public int underlineMode = 3;

	public LinkButton() {
		this(null);
	}

	public LinkButton(String text) {
		super(text);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusPainted(false);
		setRolloverEnabled(true);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setForeground(normalColor);
	}

	@Override
	public void updateUI() {
		setUI((ButtonUI) BasicLinkButtonUI.createUI(this));
	}
}
