/*
 * Swing action labelled "Minimize" that forwards each firing to the owning title pane's minimize
 * method, for use by buttons or menus.
 */
package talberen.app.widget.infra;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class MinimizeAction extends AbstractAction {

    private TitlePane owner;

    public MinimizeAction(TitlePane orgOk) {
        super("Minimize");
        owner = orgOk;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        owner.minimize();
    }
}
