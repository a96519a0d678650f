/*
 * Raises the toast's opacity by 0.05 on each timer tick, capped at 0.8, and stops the timer once
 * the cap is reached.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

final class ToastFadeInListener implements ActionListener {
    private float opacity;
    private Timer timer;
    private Toast toast;

    ToastFadeInListener(Toast toast, Timer timer) {
        this.toast = toast;
        this.timer = timer;
        opacity = 0.0f;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        opacity += 0.05f;
        toast.setOpacity(Math.min(opacity, 0.8f));
        // Starting from 0, steps of 0.05 reach 0.8 after about 16 ticks, roughly 320 ms at the 20
        // ms delay; using >= allows for float sums that land slightly off 0.8.
        if (opacity >= 0.8f) {
            timer.stop();
        }

    }
}
