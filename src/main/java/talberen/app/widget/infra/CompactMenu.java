/*
 * Menu drawn with the configured menu background and margins of 3 pixels vertically and 10 pixels
 * horizontally.
 */
package talberen.app.widget.infra;

import java.awt.Insets;

import javax.swing.JMenu;

import talberen.lookandfeel.LookAndFeelConfig;

public class CompactMenu extends JMenu {

    public CompactMenu() {
        super();
        this.setBackground(LookAndFeelConfig.getInstance().menuBackground);
        this.setMargin(new Insets(3, 10, 3, 10));
    }

}
