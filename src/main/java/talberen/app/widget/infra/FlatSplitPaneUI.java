/*
 * createUI returns a new instance for each split pane, and the basic UI asks createDefaultDivider
 * for its divider, which here is always a GradientSplitPaneDivider.
 */
package talberen.app.widget.infra;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Split pane UI whose divider is a GradientSplitPaneDivider.
 */
public class FlatSplitPaneUI extends BasicSplitPaneUI {

    public static ComponentUI createUI(JComponent c) {
        return new FlatSplitPaneUI();
    }

    @Override
    public BasicSplitPaneDivider createDefaultDivider() {
        return new GradientSplitPaneDivider(this, this);
    }
}
