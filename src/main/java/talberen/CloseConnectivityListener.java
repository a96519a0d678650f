/*
 * Cancel handler for the advanced connectivity dialog: disposes it without writing any spinner
 * value back to the device.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseConnectivityListener implements ActionListener
{
    private AdvancedConnectivityDialog owner;
    
    CloseConnectivityListener(AdvancedConnectivityDialog parent)
    {
        owner = parent;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        owner.dispose();
    }
}
