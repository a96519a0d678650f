/*
 * Handles the submit button of an IphoneAddDialog by opening a profile-request web page for the
 * selected serial, then closes the dialog as cancelled in every case.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

final class OpenProfileRequestListener
implements ActionListener {
    private IphoneAddDialog dialog;

    OpenProfileRequestListener(IphoneAddDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        try {
            String selectedItem = (String) this.dialog.deviceCombo.getSelectedItem();
            // The assert is checked only when assertions are enabled; otherwise a null selection
            // goes into the address as the text null.
            assert (selectedItem != null);
            if (IphoneAddDialog.otherDeviceLabel.equals(selectedItem)) {
                selectedItem = "";
            }
            IphoneAddDialog.openInBrowser(this.dialog, new URL("http://denabled.com/maple/profileRequests/new?deviceUDID=" + selectedItem).toURI());
        }
        catch (Exception e) {
            // Any failure, from a malformed address to the browser call, is only logged, and the
            // dialog still closes below.
            this.dialog._log.warn(UiUtils.getString("cannot.open.url.in.browser") + "http://denabled.com/maple/profileRequests/new?deviceUDID=");
        }
        this.dialog.cancelled = true;
        this.dialog.confirmed = false;
        this.dialog.dispose();
    }
}
