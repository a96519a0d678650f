package talberen;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Renders the project paths of the project switch combo; the tooltip gives the whole path, which
 * the combo's width may cut.
 */
final class ProjectPathRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		label.setToolTipText(value == null ? null : value.toString());
		return label;
	}
}
