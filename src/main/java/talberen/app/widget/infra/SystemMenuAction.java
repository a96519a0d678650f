/*
 * Action that pops up a new right-to-left HelpMenu under the button that fired it.
 */
package talberen.app.widget.infra;

import java.awt.ComponentOrientation;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

import talberen.app.main.widgets.HelpMenu;

public final class SystemMenuAction extends AbstractAction {

    private TitlePane owner;

    protected SystemMenuAction(final TitlePane orgOk) {
        super();
        owner = orgOk;
    }

    @Override
    public final void actionPerformed(final ActionEvent ae) {
        final HelpMenu systemMenu = new HelpMenu();
        systemMenu.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        final JComponent btn = (JComponent) ae.getSource();

        systemMenu.setVisible(true);
        // x aligns the menu's right edge with the button's right edge: a button at x=300 that is
        // 20 wide, with a 150-wide menu, gives x=170. y drops the menu one button width below the
        // button's top.
        systemMenu.show(owner, btn.getX() - systemMenu.getWidth() + btn.getWidth(), btn.getY() + btn.getWidth());
    }
}
