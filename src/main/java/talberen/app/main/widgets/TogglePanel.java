/*
 * Renders an ON/OFF switch and keeps linked FlagSetter children in step. Each flip gets an id,
 * either fresh for a click or inherited from a parent, and pushes the new state with that id to
 * every child. A panel that receives an id it already holds does nothing, which ends the chain
 * even when children link back. Every flip rebuilds the whole component tree and its listeners.
 */
package talberen.app.main.widgets;

import talberen.app.dialogs.Executable;
import talberen.app.devicecontrols.Theme;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class TogglePanel extends JPanel implements FlagSetter {
	private static final Color ACCENT_COLOR = new Color(78, 145, 6);
	private String title;
	private int mode;
	private boolean switchedOn = true;
	Executable owner;
	private List<FlagSetter> children = new LinkedList<>();
	private String currentId;

	public TogglePanel(String title, Executable callback, int mode) {
		this.title = title;
		this.owner = callback;
		this.mode = mode;
		setLayout(new BorderLayout());
		setPreferredSize(new Dimension(85, 20));
		// switchedOn starts true, so this first call leaves the panel OFF and sets currentId,
		// which setFlag needs before any child update can arrive.
		toggle(null);
		setBackground(Theme.backgroundColor);
	}

	final void toggle(String idFromParent) {
		this.switchedOn = (!this.switchedOn);
		this.currentId = (idFromParent != null ? idFromParent : UUID.randomUUID().toString());
		Iterator<FlagSetter> iterator = this.children.iterator();
		while (iterator.hasNext()) {
			FlagSetter child = iterator.next();
			child.setFlag(this.currentId, this.switchedOn);
		}
		removeAll();
		JPanel labelPanel = new JPanel(new BorderLayout());
		labelPanel.addMouseListener(new ToggleMouseListener(this));
		labelPanel.setBackground(Color.WHITE);
		labelPanel.setBorder(BorderFactory.createLineBorder(ACCENT_COLOR));
		JLabel label = new JLabel(this.switchedOn ? "ON" : "OFF", 0);
		label.setOpaque(true);
		label.setToolTipText(this.title);
		label.setFont(Theme.smallFont);
		// A click on the label reaches only the label's listener, because Swing delivers mouse
		// events to the deepest component that listens.
		label.addMouseListener(new ToggleLabelMouseListener(this));
		JLabel extraLabel = new JLabel(" ");
		extraLabel.setBackground(Color.WHITE);
		label.setForeground(Color.WHITE);
		// WIDE puts a blank filler to the east when ON and to the west when OFF, so the colored
		// block shifts sides with the state.
		if (this.mode == LabelStyle.WIDE) {
			if (this.switchedOn) {
				label.setBackground(ACCENT_COLOR);
				labelPanel.add(label, "Center");
				labelPanel.add(extraLabel, "East");
				labelPanel.setBorder(BorderFactory.createLineBorder(ACCENT_COLOR));
			} else {
				label.setBackground(Theme.borderColor);
				labelPanel.add(extraLabel, "West");
				labelPanel.add(label, "Center");
				labelPanel.setBorder(BorderFactory.createLineBorder(Theme.borderColor));
			}
			JLabel headerLabel = new JLabel(this.title);
			headerLabel.setFont(Theme.DEFAULT_FONT);
			add(headerLabel, "West");
		} else {
			label.setFont(new Font("Verdana", 1, 9));
			if (this.switchedOn) {
				label.setBackground(ACCENT_COLOR);
				labelPanel.add(label, "Center");
			} else {
				label.setBackground(Theme.borderColor);
				labelPanel.add(label, "Center");
			}
			setMaximumSize(new Dimension(24, 24));
		}
		add(labelPanel, "Center");
		revalidate();
	}

	@Override
	public final void setFlag(String id, boolean flag) {
		if (!this.currentId.equalsIgnoreCase(id)) {
			// Setting the inverse first makes the toggle below land on flag and forward the same
			// id to this panel's children.
			this.switchedOn = (!flag);
			toggle(id);
		}
	}

	public final void addChild(FlagSetter child) {
		this.children.add(child);
	}
}
