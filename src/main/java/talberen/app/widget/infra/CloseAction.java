/*
 * Swing action labelled "Close" that forwards each firing to the owning title pane's close method,
 * so buttons and menus can share one handler.
 */
package talberen.app.widget.infra;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class CloseAction extends AbstractAction {

    private TitlePane owner;

    public CloseAction(TitlePane orgOk) {
        super("Close");
        owner = orgOk;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        owner.close();
    }
}
