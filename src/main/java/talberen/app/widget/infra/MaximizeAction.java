/*
 * Swing action labelled "Maximize" that forwards each firing to the owning title pane's maximize
 * method, for use by buttons or menus.
 */
package talberen.app.widget.infra;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class MaximizeAction extends AbstractAction {

    private TitlePane owner;

    public MaximizeAction(TitlePane orgOk) {
        super("Maximize");
        owner = orgOk;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        owner.maximize();
    }
}
