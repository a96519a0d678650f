/*
 * Adapts a Command to a Swing ActionListener, so each action event, such as a button press, calls
 * the command's execute method.
 */
package talberen.app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class CommandListener
implements ActionListener {
    private Command command;

    public CommandListener(Command cmd) {
        super();
        command = cmd;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        command.execute();
    }
}
