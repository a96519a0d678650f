/*
 * Swing action labelled "Restore" that forwards each firing to the owning title pane's restore
 * method, for use by buttons or menus.
 */
package talberen.app.widget.infra;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class RestoreAction extends AbstractAction {

    private TitlePane owner;

    public RestoreAction(TitlePane orgOk) {
        super("Restore");
        owner = orgOk;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        owner.restore();
    }
}
