/*
 * Combo box delegate with a borderless arrow button, a line-bordered custom popup and one extra
 * mouse handler. installListeners creates a ComboBoxMouseHandler and registers it on the combo
 * box, and configureArrowButton adds the same handler to the arrow. The uninstall and unconfigure
 * methods remove it again from both. FlatArrowButton, FlatComboPopup and the handler are each
 * given this delegate and reach the combo through getComboBox.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

public class FlatComboBoxUI extends BasicComboBoxUI {
    private MouseListener mouseListener;

    public static ComponentUI createUI(JComponent c) {
        return new FlatComboBoxUI();
    }

    /** The combo box being painted, for the helpers beside this class. */
    final javax.swing.JComboBox<?> getComboBox() {
        return comboBox;
    }

    public void installDefaults() {
        super.installDefaults();
    }

    protected void installListeners() {
        super.installListeners();
        // The handler is kept in a field so that uninstallListeners and unconfigureArrowButton
        // remove the same instance that was added.
        mouseListener = new ComboBoxMouseHandler(this);
        comboBox.addMouseListener(mouseListener);
    }

    protected void uninstallListeners() {
        super.uninstallListeners();
        // The null check covers an uninstall with no handler created.
        if(mouseListener != null) comboBox.removeMouseListener(mouseListener);
    }

    public void configureArrowButton(){
        super.configureArrowButton();
        // With border, opaque fill and rollover turned off, the arrow button draws no frame or
        // background of its own.
        arrowButton.setBorder(null);
        arrowButton.setBorderPainted(false);
        arrowButton.setOpaque(false);
        arrowButton.setRolloverEnabled(false);

        // Presses on the arrow reach the same handler as presses on the combo body.
        arrowButton.addMouseListener(mouseListener);
    }

    public void unconfigureArrowButton(){
        super.unconfigureArrowButton();

        arrowButton.removeMouseListener(mouseListener);
    }

    public void paint(Graphics g, JComponent c) {
        PropagatingRepaintManager.applyRenderingHints(g);
        super.paint(g, c);
    }

    protected ComboPopup createPopup() {
        FlatComboPopup popup = new FlatComboPopup(this, comboBox);
        // The fixed gray borderColor frames the popup whatever the look and feel.
        popup.setBorder(new LineBorder(borderColor));
        return popup;
    }

    protected JButton createArrowButton() {
        Color shadow                 = UIManager.getColor("ComboBox.buttonShadow");
        Color darkShadow             = UIManager.getColor("ComboBox.buttonDarkShadow");
        Color highlight              = UIManager.getColor("ComboBox.buttonHighlight");
        Color buttonBackground       = UIManager.getColor("ComboBox.buttonBackground");

        // shadow is reused for the pressed state and darkShadow is passed twice, so each fills two
        // of the constructor's color slots.
        Color buttonDownColor        = shadow;
        Color disabledButtonColor    = UIManager.getColor("ComboBox.disabledForeground");
        JButton button               = new FlatArrowButton(this,SwingConstants.SOUTH, buttonBackground,shadow,
                darkShadow,
                highlight ,
                buttonDownColor ,
                darkShadow,
                disabledButtonColor);
        button.setName("ComboBox.arrowButton");

        return button;
    }

    static final Color borderColor =
            new Color(112,112,112);
    /**
     * Read once from UIManager at class load, so a later look-and-feel change does not update
     * these.
     */
    static final Color backgroundColor = UIManager.getColor("ComboBox.background");
    private static final Color disabledShadowColor = UIManager.getColor("Button.disabledShadow");
    static final Color disabledBackgroundColor = UIManager.getColor("ComboBox.disabledBackground");
}
