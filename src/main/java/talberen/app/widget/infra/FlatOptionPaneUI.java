/*
 * Builds a white message area for option panes. The message sits in a transparent grid-bag body,
 * and when there is an icon it goes at the line start with an 8 px spacer between it and the text.
 * createMessageArea assembles the panels and fills them through addMessageComponents, then addIcon
 * adds the icon label to the same top panel.
 */
package talberen.app.widget.infra;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicOptionPaneUI;

import sun.swing.DefaultLookup;

public class FlatOptionPaneUI extends BasicOptionPaneUI {

    public static ComponentUI createUI(JComponent c) {
        return new FlatOptionPaneUI();
    }

    protected void installDefaults() {
        super.installDefaults();
        // set defaults
        optionPane.setOpaque(false);
    }

    protected Container createMessageArea() {
        JPanel top = new JPanel();
        top.setBackground(Color.WHITE);
        Border border = (Border)DefaultLookup.get(
                optionPane, this, "OptionPane.messageAreaBorder");
        // If the look and feel gives no border, the panel keeps none.
        if (border != null) {
            top.setBorder(border);
        }

        top.setLayout(new BorderLayout());

        /* Fill the body. */
        JPanel bodyPanel = new JPanel(new GridBagLayout());
        bodyPanel.setOpaque(false);
        JPanel realBody = new JPanel(new BorderLayout());
        realBody.setOpaque(false);
        (bodyPanel).setName("OptionPane.body");
        (realBody).setName("OptionPane.realBody");

        // The spacer is added only when there is an icon, so a pane without one has no leading
        // gap.
        if (getIcon() != null) {
            JPanel sep = new JPanel();
            sep.setOpaque(false);
            sep.setName("OptionPane.separator");
            sep.setPreferredSize(new Dimension(8, 1));
            realBody.add(sep, BorderLayout.BEFORE_LINE_BEGINS);
        }
        realBody.add(bodyPanel, BorderLayout.CENTER);


        GridBagConstraints cons = new GridBagConstraints();
        // Column 0 with the full row width is the starting point addMessageComponents lays the
        // message out from; the insets below add 3 px under each component.
        cons.gridx = cons.gridy = 0;
        cons.gridwidth = GridBagConstraints.REMAINDER;
        cons.gridheight = 1;

        // The anchor comes from the look-and-feel defaults and falls back to centered.
        cons.anchor = DefaultLookup.getInt(optionPane, this, "OptionPane.messageAnchor", GridBagConstraints.CENTER);

        // insets
        cons.insets = new Insets(0,0,3,0);

        addMessageComponents(bodyPanel, cons, getMessage(),
                getMaxCharactersPerLineCount(), false);
        top.add(realBody, BorderLayout.CENTER);

        // The icon label goes into a different BorderLayout slot from realBody, so the order of
        // these two adds does not matter.
        addIcon(top);
        return top;
    }

    protected void addIcon(Container top) {
        Icon sideIcon = getIcon();
        // With no icon, the top panel holds only the message.
        if (sideIcon != null) {
            JLabel iconLabel = new JLabel(sideIcon);
            iconLabel.setName("OptionPane.iconLabel");
            iconLabel.setVerticalAlignment(SwingConstants.CENTER);
            top.add(iconLabel, BorderLayout.BEFORE_LINE_BEGINS);

        }
    }
}
