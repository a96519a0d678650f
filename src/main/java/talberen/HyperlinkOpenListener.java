/*
 * Opens an activated hyperlink in the desktop's default browser after minimizing always-on-top
 * device windows. Any exception, including a null URL or an unsupported desktop, is logged as a
 * warning and not rethrown.
 */
package talberen;

import java.awt.Desktop;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class HyperlinkOpenListener implements HyperlinkListener {
    HyperlinkOpenListener(HtmlTextPane htmlTextPane) {

    }

    @Override
    public final void hyperlinkUpdate(HyperlinkEvent e) {
        // Only ACTIVATED events act; ENTERED and EXITED events pass through untouched.
        if (HyperlinkEvent.EventType.ACTIVATED.equals(e.getEventType())) {
            try {
                UiUtils.minimizeAlwaysOnTopWindows();
                Desktop.getDesktop().browse(e.getURL().toURI());
            } catch (Exception ex) {
                UiUtils._log.warn("Failure. Could not open url:" + e.getURL(), ex);
            }
        }
    }
}
