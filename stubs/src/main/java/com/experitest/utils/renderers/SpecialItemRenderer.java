// Stand-in for the library's list renderer that sets special items apart (in bold) and hands the
// rest to the default renderer.
package com.experitest.utils.renderers;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

public abstract class SpecialItemRenderer implements ListCellRenderer {
	private final ListCellRenderer defaultRenderer;

	protected SpecialItemRenderer(ListCellRenderer defaultRenderer) {
		this.defaultRenderer = defaultRenderer;
	}

	protected abstract boolean isSpecialItem(Object element);

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		Component c = defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		c.setFont(list.getFont().deriveFont(isSpecialItem(value) ? Font.BOLD : Font.PLAIN));
		return c;
	}
}
