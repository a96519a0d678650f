/*
 * Combo box that reports a width at least as large as its preferred width to every caller except
 * its own layout pass, which sees the real size.
 */
package talberen.panels.ios.instrumentation;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * A JComboBox with auto width adjustment.
 *
 */
public final class AutoWidthComboBox extends JComboBox {
	private boolean layingOut = false;

    public AutoWidthComboBox(ImportProfilePanel panel) {
    }

	@Override
	public final void doLayout() {
		try {
			layingOut = true;
			super.doLayout();
		} finally {
			layingOut = false;
		}
	}

	@Override
	public final Dimension getSize() {
		Dimension dims = super.getSize();
		// Example: real width 100 and preferred 160 gives 160 outside layout, while doLayout keeps
		// 100.
		if (!layingOut)
			dims.width = Math.max(dims.width, getPreferredSize().width);
		return dims;
	}
    
}
