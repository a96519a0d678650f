/*
 * A border-layout panel whose public inner content panel fills the center with a minimum size of
 * 10 by 10. The static reset does nothing.
 */
package talberen.app.tray;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

public final class ContentPanel extends JPanel {

    public JPanel content;
	public static void reset() {
	}

    public ContentPanel() {
        super(new BorderLayout());
        setLayout(new BorderLayout());
        content = new JPanel(new BorderLayout());
        content.setMinimumSize(new Dimension(10, 10));
        add(content, BorderLayout.CENTER);
    }

}
