/*
 * Each button action builds a new toast of short length reading "testing" and displays it.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToastDemoButtonListener implements ActionListener {
    ToastDemoButtonListener(ToastDemoFrame frame) {

    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        new Toast("testing", ToastLength.LENGTH_SHORT).display();
    }
}
