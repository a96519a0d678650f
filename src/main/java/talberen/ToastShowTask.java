/*
 * The fade timers tick on the Swing event thread while run blocks in Thread.sleep. If run were
 * called on that thread, the fade-in would stall until the sleep ended, so run has to execute on
 * another thread.
 */
package talberen;

import javax.swing.Timer;

/**
 * Fades the toast in, keeps it shown for its length, then fades it out.
 */
final class ToastShowTask implements Runnable {
    private Toast toast;

    ToastShowTask(Toast toast) {
        this.toast = toast;
    }

    @Override
    public final void run() {
        Toast.initToast(toast);
        // start fade in
        final Toast toast = this.toast;
        final Timer timer = new Timer(20, null);
        timer.setRepeats(true);
        timer.addActionListener(new ToastFadeInListener(toast, timer));
        // Opacity is set to 0 before the toast becomes visible, so it never shows fully opaque
        // before the fade-in begins.
        toast.setOpacity(0.0f);
        timer.start();
        toast.setVisible(true);
        try {
            // The length is in milliseconds, for example 2000 for LENGTH_SHORT; an interrupt cuts
            // the wait short and goes straight to the fade-out.
            Thread.sleep(toast.length.length);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // start fade out
        final Toast toast1 = this.toast;
        final Timer fadeOutTimer = new Timer(20, null);
        fadeOutTimer.setRepeats(true);
        fadeOutTimer.addActionListener(new ToastFadeOutListener(toast1, fadeOutTimer));
        // Set to 0.8 to match the starting value inside ToastFadeOutListener, whatever the fade-in
        // actually reached.
        toast1.setOpacity(0.8f);
        fadeOutTimer.start();
    }
}
