/*
 * Lowers the toast's opacity by 0.05 per tick starting from 0.8. When it reaches zero, the
 * listener stops the timer, hides the toast and disposes it, so the end of the fade also tears the
 * toast down.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

final class ToastFadeOutListener implements ActionListener {
    private float opacity;
    private Timer timer;
    private Toast toast;

    ToastFadeOutListener(Toast toast, Timer timer) {
        this.toast = toast;
        this.timer = timer;
        opacity = 0.8f;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        opacity -= 0.05f;
        // Clamping at 0 keeps a slightly negative float sum away from Window.setOpacity, which
        // throws for values below 0.
        toast.setOpacity(Math.max(opacity, 0.0f));
        if (opacity <= 0.0f) {
            timer.stop();
            toast.setVisible(false);
            toast.dispose();
        }
    }
}
