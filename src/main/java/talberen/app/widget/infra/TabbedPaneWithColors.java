/*
 * Tabbed pane with wrapped tab rows; a listener resets every tab's text color to foregroundColor
 * on each selection change.
 */
package talberen.app.widget.infra;

import java.awt.Color;

import javax.swing.JTabbedPane;

public final class TabbedPaneWithColors extends JTabbedPane {

    public TabbedPaneWithColors() {
        this.addChangeListener(new TabColorListener(this));
        this.setTabLayoutPolicy(WRAP_TAB_LAYOUT);
    }

    Color foregroundColor = new Color(76, 83, 92);
}
