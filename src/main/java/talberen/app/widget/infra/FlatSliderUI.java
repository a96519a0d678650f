package talberen.app.widget.infra;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Slider UI without the focus rectangle, so a slider looks the same focused or not.
 */
public class FlatSliderUI extends BasicSliderUI {

    public FlatSliderUI(JSlider slider) {
        super(slider);
    }

    public static ComponentUI createUI(JComponent c) {
        return new FlatSliderUI((JSlider) c);
    }

    @Override
    public void paintFocus(Graphics g) {
    }
}
