/*
 * Small clickable panel used as a toolbar action. It shows a bold text label in the center and an
 * optional icon on the west, with a highlight background and a thin line border, at a fixed 110 by
 * 20 pixels. Clicks anywhere on the panel go to ActionPanelClickListener, which reads the
 * package-visible popupMenu and clickHandler fields set here.
 */
package talberen.app.main.widgets;

import talberen.app.dialogs.Executable;
import talberen.app.devicecontrols.Theme;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

public final class DeviceActionPanel extends JPanel {
    /**
     * Fixed RGB color for the panel's one-pixel line border.
     */
    private static final Color borderColor = new Color(0xcc, 0xcd, 0xda);
    /**
     * Shown just beneath the panel on each click when not null.
     */
    JPopupMenu popupMenu;
    /**
     * Run on each click before any popup appears; null means the click only opens the popup.
     */
    Executable clickHandler;

    /**
     * @param text
     * @param buttonIcon
     * @param dropdownIcon unused
     * @param popupMenu
     * @param clickListener listener for clicks on the panel, not buttons
     */
    public DeviceActionPanel(final String text, final Icon buttonIcon, final Icon dropdownIcon, final JPopupMenu popupMenu,
            final Executable clickListener) {
        super();
        this.popupMenu = popupMenu;
        this.clickHandler = clickListener;
        setLayout(new BorderLayout());
        setBackground(Theme.highlightColor);
        setForeground(UIManager.getDefaults().getColor("TabbedPane.foreground"));
        // Preferred and maximum size are equal so a layout such as a toolbar cannot stretch the
        // panel beyond 110 by 20.
        setPreferredSize(new Dimension(110, 20));
        setMaximumSize(new Dimension(110, 20));
        setBorder(BorderFactory.createLineBorder(borderColor));
        final JLabel label = new JLabel(text);
        label.setFont(Theme.boldFont);
        label.setForeground(UIManager.getDefaults().getColor("TabbedPane.foreground"));
        add(label, BorderLayout.CENTER);
        if (buttonIcon != null) {
            final JLabel iconLabel = new JLabel(buttonIcon);
            // Five pixels of padding on the left and right separate the icon from the panel edge
            // and from the text.
            iconLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
            add(iconLabel, BorderLayout.WEST);
        }
        addMouseListener(new ActionPanelClickListener(this));
    }
}
