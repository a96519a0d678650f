/*
 * A 400 by 300 demo window with a single Ok button that shows a toast when pressed; closing the
 * window exits the JVM.
 */
package talberen;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;

final class ToastDemoFrame extends JFrame {
    private JButton okButton = new JButton("Ok");

    public ToastDemoFrame() {
        super("Toast Demo");
        setSize(400, 300);
        setLayout(new FlowLayout());
        getContentPane().add(okButton);
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        okButton.addActionListener(new ToastDemoButtonListener(this));
    }
}
