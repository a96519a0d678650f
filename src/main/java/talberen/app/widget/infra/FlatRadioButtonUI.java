/*
 * Follows the check box delegate's pattern for radio buttons. Seven state icons are loaded through
 * ActionBase.loadIcon at install time, and a dashed focus frame is drawn around the label in the
 * shared button focus color. Text painting is left to BasicRadioButtonUI, without the desktop
 * rendering hints that the check box adds.
 */
package talberen.app.widget.infra;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicRadioButtonUI;

import talberen.actions.ActionBase;

public class FlatRadioButtonUI extends BasicRadioButtonUI {
    /**
     * One resource path per state, each passed to ActionBase.loadIcon in installDefaults.
     */
    private static final String iconRegular = "/talberen/resources/radiobutton-Regular";
    private static final String iconRegularPressed = "/talberen/resources/radiobutton-Pressed";
    private static final String iconSelected = "/talberen/resources/radiobutton-Selected";
    private static final String iconDis = "/talberen/resources/radiobutton-Dis";
    private static final String iconDisSelected = "/talberen/resources/radiobutton-Dis-Selected";
    private static final String iconOver = "/talberen/resources/radiobutton-Over";
    private static final String iconOverSelect = "/talberen/resources/radiobutton-Over-Selected";
    // ********************************
    //          Create PLAF
    // ********************************

    public static ComponentUI createUI(JComponent c) {
        return new FlatRadioButtonUI();
    }

    // ********************************
    //         Install Defaults
    // ********************************
    @Override
    protected void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        // A 6 px gap between the icon and the text.
        b.setIconTextGap(6);
        b.setIcon(ActionBase.loadIcon(iconRegular));
        b.setPressedIcon(ActionBase.loadIcon(iconRegularPressed));
        b.setSelectedIcon(ActionBase.loadIcon(iconSelected));
        b.setDisabledIcon(ActionBase.loadIcon(iconDis));
        b.setDisabledSelectedIcon(ActionBase.loadIcon(iconDisSelected));
        b.setRolloverIcon(ActionBase.loadIcon(iconOver));
        b.setRolloverSelectedIcon(ActionBase.loadIcon(iconOverSelect));
    }

    @Override
    protected void paintFocus(Graphics g, Rectangle textRect, Dimension size){
        // The frame reaches 1 px before and 2 px beyond the text rectangle on each axis: a 40x12
        // label at (18,2) gets a 43x15 frame at (17,1).
        Rectangle viewRect = textRect;
        g.setColor(FlatButtonUI.getFocusColor());
        BasicGraphicsUtils.drawDashedRect(g, viewRect.x-1, viewRect.y-1,
                viewRect.width+3, viewRect.height+3);
    }
}
