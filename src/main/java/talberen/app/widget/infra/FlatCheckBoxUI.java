/*
 * Gives check boxes an image icon for each state and a dashed focus frame around the label.
 * installDefaults loads seven state icons through ActionBase.loadIcon from resource paths and
 * replaces the defaults on every check box the delegate is installed on. paintText adds the
 * desktop rendering hints before the basic text painting.
 */
package talberen.app.widget.infra;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicCheckBoxUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

import talberen.actions.ActionBase;

public class FlatCheckBoxUI extends BasicCheckBoxUI {
    /**
     * Resource paths handed to ActionBase.loadIcon, one for each state: regular, pressed,
     * selected, disabled, disabled selected, rollover and rollover selected.
     */
    private static final String iconRegular = "/talberen/resources/checkbox-Regular";
    private static final String iconRegularPressed = "/talberen/resources/checkbox-Regular-Pressed";
    private static final String iconRegularSelect = "/talberen/resources/checkbox-Regular-Select";
    private static final String iconRegularDis = "/talberen/resources/checkbox-Regular-Dis";
    private static final String iconRegularDisSelect = "/talberen/resources/checkbox-Regular-Dis-Select";
    private static final String iconRegularOver = "/talberen/resources/checkbox-Regular-Over";
    private static final String iconRegularOverSelect = "/talberen/resources/checkbox-Regular-Over-Select";
    // ********************************
    //          Create PLAF
    // ********************************

    public static ComponentUI createUI(JComponent c) {
        return new FlatCheckBoxUI();
    }

    // ********************************
    //         Install Defaults
    // ********************************
    @Override
    protected void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        // Six pixels between the state icon and the label text.
        b.setIconTextGap(6);
        b.setIcon(ActionBase.loadIcon(iconRegular));
        b.setPressedIcon(ActionBase.loadIcon(iconRegularPressed));
        b.setSelectedIcon(ActionBase.loadIcon(iconRegularSelect));
        b.setDisabledIcon(ActionBase.loadIcon(iconRegularDis));
        b.setDisabledSelectedIcon(ActionBase.loadIcon(iconRegularDisSelect));
        b.setRolloverIcon(ActionBase.loadIcon(iconRegularOver));
        b.setRolloverSelectedIcon(ActionBase.loadIcon(iconRegularOverSelect));
    }
    @Override
    protected void paintFocus(Graphics g, Rectangle textRect, Dimension size){
        // The frame starts 1 px left of and above the text and reaches 2 px past its right and
        // bottom, ignoring size: text at (20,4) sized 50x14 gives a dashed frame at (19,3) sized
        // 53x17.
        Rectangle viewRect = textRect;
        g.setColor(FlatButtonUI.getFocusColor());
        BasicGraphicsUtils.drawDashedRect(g, viewRect.x-1, viewRect.y-1,
                viewRect.width+3, viewRect.height+3);
    }
    @Override
    protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text){
        // The hints go onto the graphics before BasicCheckBoxUI draws the text, and they stay set
        // on it for anything painted afterwards.
        PropagatingRepaintManager.applyRenderingHints(g);
        super.paintText(g, b, textRect, text);
    }
}
