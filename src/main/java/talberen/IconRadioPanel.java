/*
 * Lays out a horizontal row of radio buttons, one per icon, all in one group so that only one is
 * selected, starting with the first. Unselected buttons show a translucent copy of their icon;
 * selected or pressed buttons show the full icon.
 */
package talberen;

import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class IconRadioPanel extends JPanel {
	public IconRadioPanel(Icon... icons) {

		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		for (int i = 0; i < icons.length; ++i) {
			JRadioButton radioButton = new JRadioButton();
			radioButton.setSelectedIcon(icons[i]);
			radioButton.setIcon(new TranslucentIcon(this, icons[i], 0.5f));
			// Rollover is off, so hovering does not swap the icon.
			radioButton.setRolloverEnabled(false);
			radioButton.setPressedIcon(icons[i]);
			buttons.add(radioButton);
			add(radioButton);
			group.add(radioButton);
		}
		// Needs at least one icon; with none, get(0) throws.
		group.setSelected(buttons.get(0).getModel(), true);
	}

	public final JRadioButton getButton(final int index) {
		return buttons.get(index);
	}

	private ButtonGroup group = new ButtonGroup();
	private ArrayList<JRadioButton> buttons = new ArrayList<JRadioButton>();
}
