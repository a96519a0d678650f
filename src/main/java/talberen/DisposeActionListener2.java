package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeActionListener2
implements ActionListener {
    private EncryptPasswordDialog dialog;

    DisposeActionListener2(EncryptPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Only disposes; no result flags are set here.
        this.dialog.dispose();
    }
}
