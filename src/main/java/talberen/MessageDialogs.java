/*
 * Shows modal JOptionPane messages, confirmations, input prompts, choices and HTML content. Each
 * dialog's parent is the application frame or, when TalbeRenApp.uftAddon is set, a temporary
 * always-on-top dialog. Plain text first passes through handleLongExceStr. The MessageReporter
 * methods send text that starts with <html> to an editor pane and all other text to the plain
 * methods. Every modal call blocks the caller until the user answers, so window restoring and
 * disposal run only after that.
 */
package talberen;

import com.experitest.utils.MessageReporter;

import talberen.app.controller.ApplicationController;

import java.awt.Window;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Static modal message helpers and a MessageReporter built on them. Each dialog calls
 * UiUtils.minimizeAlwaysOnTopWindows before showing and restores the returned windows after it
 * closes.
 */
public class MessageDialogs
implements MessageReporter {
    static {
        Logger.getLogger(MessageDialogs.class);
    }

    public static void showError(String message, String title) {
        String text = MessageDialogs.handleLongExceStr(message, 64);
        // Minimizing runs before the parent swap below, and the returned list must be passed to
        // restoreWindows once the dialog closes.
        ArrayList hiddenWindows = UiUtils.minimizeAlwaysOnTopWindows();
        Window parent = ApplicationController.getInstance().getFrame();
        JDialog topDialog = null;
        // When TalbeRenApp.uftAddon is set, an empty always-on-top JDialog becomes the parent
        // so the message opens above other windows; it is hidden and disposed once the modal call
        // returns.
        if (TalbeRenApp.uftAddon) {
            topDialog = new JDialog();
            topDialog.setAlwaysOnTop(true);
            topDialog.setLocationRelativeTo(null);
            topDialog.setVisible(true);
            parent = topDialog;
        }
        // Message type 0 is ERROR_MESSAGE.
        JOptionPane.showMessageDialog(parent, text, title, 0);
        if (topDialog != null) {
            topDialog.setVisible(false);
            topDialog.dispose();
        }
        UiUtils.restoreWindows(hiddenWindows);
    }

    public static void showToast(String message) {
        Toast.createToast(message, ToastLength.LENGTH_SHORT).display();
    }

    public static void showInfo(String message) {
        MessageDialogs.showIconMessage(message, null, null);
    }

    public static void showInfoWithTitle(String message, String title) {
        MessageDialogs.showIconMessage(message, title, null);
    }

    public static void showIconMessage(String message, String title, ImageIcon icon) {
        String text = MessageDialogs.handleLongExceStr(message, 64);
        ArrayList hiddenWindows = UiUtils.minimizeAlwaysOnTopWindows();
        Window parent = ApplicationController.getInstance().getFrame();
        JDialog topDialog = null;
        if (TalbeRenApp.uftAddon) {
            topDialog = new JDialog();
            topDialog.setAlwaysOnTop(true);
            topDialog.setLocationRelativeTo(null);
            topDialog.setVisible(true);
            parent = topDialog;
        }
        // Type 1 is INFORMATION_MESSAGE, and a null icon falls back to that type's default icon.
        JOptionPane.showMessageDialog(parent, text, title, 1, icon);
        if (topDialog != null) {
            topDialog.setVisible(false);
            topDialog.dispose();
        }
        UiUtils.restoreWindows(hiddenWindows);
    }

    public static void showWarning(String message, String title) {
        String text = MessageDialogs.handleLongExceStr(message, 64);
        ArrayList hiddenWindows = UiUtils.minimizeAlwaysOnTopWindows();
        Window parent = ApplicationController.getInstance().getFrame();
        JDialog topDialog = null;
        if (TalbeRenApp.uftAddon) {
            topDialog = new JDialog();
            topDialog.setAlwaysOnTop(true);
            topDialog.setLocationRelativeTo(null);
            topDialog.setVisible(true);
            parent = topDialog;
        }
        // Type 2 is WARNING_MESSAGE.
        JOptionPane.showMessageDialog(parent, text, title, 2);
        if (topDialog != null) {
            topDialog.setVisible(false);
            topDialog.dispose();
        }
        UiUtils.restoreWindows(hiddenWindows);
    }

    public static int askConfirm(String message, String title, int type) {
        String text = MessageDialogs.handleLongExceStr(message, 64);
        ArrayList hiddenWindows = UiUtils.minimizeAlwaysOnTopWindows();
        Window parent = ApplicationController.getInstance().getFrame();
        JDialog topDialog = null;
        if (TalbeRenApp.uftAddon) {
            topDialog = new JDialog();
            topDialog.setAlwaysOnTop(true);
            topDialog.setLocationRelativeTo(null);
            topDialog.setVisible(true);
            parent = topDialog;
        }
        // Option type 0 is YES_NO_OPTION, shown with a WARNING_MESSAGE icon; the result is 0 for
        // yes, 1 for no and -1 when the window is closed.
        int answer = JOptionPane.showConfirmDialog(parent, text, title, 0, 2);
        if (topDialog != null) {
            topDialog.setVisible(false);
            topDialog.dispose();
        }
        UiUtils.restoreWindows(hiddenWindows);
        return answer;
    }

    public static int askConfirmWithOptions(String message, String title, int optionType) {
        String text = MessageDialogs.handleLongExceStr(message, 64);
        ArrayList hiddenWindows = UiUtils.minimizeAlwaysOnTopWindows();
        Window parent = ApplicationController.getInstance().getFrame();
        JDialog topDialog = null;
        if (TalbeRenApp.uftAddon) {
            topDialog = new JDialog();
            topDialog.setAlwaysOnTop(true);
            topDialog.setLocationRelativeTo(null);
            topDialog.setVisible(true);
            parent = topDialog;
        }
        // With no message type given, JOptionPane uses QUESTION_MESSAGE; the caller's option type
        // decides the buttons.
        int answer = JOptionPane.showConfirmDialog(parent, text, title, optionType);
        if (topDialog != null) {
            topDialog.setVisible(false);
            topDialog.dispose();
        }
        UiUtils.restoreWindows(hiddenWindows);
        return answer;
    }

    public static String askInput(String message, String initialValue) {
        String text = MessageDialogs.handleLongExceStr(message, 64);
        ArrayList hiddenWindows = UiUtils.minimizeAlwaysOnTopWindows();
        Window parent = ApplicationController.getInstance().getFrame();
        JDialog topDialog = null;
        if (TalbeRenApp.uftAddon) {
            topDialog = new JDialog();
            topDialog.setAlwaysOnTop(true);
            topDialog.setLocationRelativeTo(null);
            topDialog.setVisible(true);
            parent = topDialog;
        }
        // Returns null when the user cancels or closes the prompt.
        String input = JOptionPane.showInputDialog(parent, text, initialValue);
        if (topDialog != null) {
            topDialog.setVisible(false);
            topDialog.dispose();
        }
        UiUtils.restoreWindows(hiddenWindows);
        return input;
    }

    public static String askInputWithType(String message, String title, int type) {
        String text = MessageDialogs.handleLongExceStr(message, 64);
        ArrayList hiddenWindows = UiUtils.minimizeAlwaysOnTopWindows();
        Window parent = ApplicationController.getInstance().getFrame();
        JDialog topDialog = null;
        if (TalbeRenApp.uftAddon) {
            topDialog = new JDialog();
            topDialog.setAlwaysOnTop(true);
            topDialog.setLocationRelativeTo(null);
            topDialog.setVisible(true);
            parent = topDialog;
        }
        // Type 3 is QUESTION_MESSAGE; null is returned on cancel.
        String input = JOptionPane.showInputDialog(parent, text, title, 3);
        if (topDialog != null) {
            topDialog.setVisible(false);
            topDialog.dispose();
        }
        UiUtils.restoreWindows(hiddenWindows);
        return input;
    }

    public static Object askChoice(String message, String title, Object[] choices, Object initialChoice) {
        String text = MessageDialogs.handleLongExceStr(message, 64);
        ArrayList hiddenWindows = UiUtils.minimizeAlwaysOnTopWindows();
        Window parent = ApplicationController.getInstance().getFrame();
        JDialog topDialog = null;
        if (TalbeRenApp.uftAddon) {
            topDialog = new JDialog();
            topDialog.setAlwaysOnTop(true);
            topDialog.setLocationRelativeTo(null);
            topDialog.setVisible(true);
            parent = topDialog;
        }
        // Type -1 is PLAIN_MESSAGE, so no icon is shown; the choices become a selection list or
        // combo, and the method returns the picked object, or null on cancel.
        Object choice = JOptionPane.showInputDialog(parent, text, title, -1, null, choices, initialChoice);
        if (topDialog != null) {
            topDialog.setVisible(false);
            topDialog.dispose();
        }
        UiUtils.restoreWindows(hiddenWindows);
        return choice;
    }

    public static void showHtml(String html, String title) {
        MessageDialogs.showHtmlMessage(html, title, 1);
    }

    private static void showHtmlMessage(String html, String title, int messageType) {
        // The HTML goes into an editor pane used as the message component, so it skips the
        // 64-character wrapping of the plain methods.
        JEditorPane pane = UiUtils.createHtmlPane();
        pane.setText(html);
        ArrayList hiddenWindows = UiUtils.minimizeAlwaysOnTopWindows();
        Window parent = ApplicationController.getInstance().getFrame();
        JDialog topDialog = null;
        if (TalbeRenApp.uftAddon) {
            topDialog = new JDialog();
            topDialog.setAlwaysOnTop(true);
            topDialog.setLocationRelativeTo(null);
            topDialog.setVisible(true);
            parent = topDialog;
        }
        JOptionPane.showMessageDialog(parent, pane, title, messageType);
        if (topDialog != null) {
            topDialog.setVisible(false);
            topDialog.dispose();
        }
        UiUtils.restoreWindows(hiddenWindows);
    }

    // wraps long text into lines of at most 64 characters
    private static String handleLongExceStr(String text, int width) {
        // Null and text shorter than 64 characters come back unchanged; anything longer is rebuilt
        // chunk by chunk.
        String wrapped = text;
        if (text != null && text.length() >= 64) {
            wrapped = "";
            // Flag 32 is Pattern.DOTALL, so line breaks count as ordinary characters. The first
            // alternative takes up to 64 characters that end before whitespace or the end of the
            // text, and the second cuts an unbroken run at 64; each chunk then gets a newline.
            // Example: 60 a's, a space and 9 b's give a 61-character chunk of a's plus the space,
            // then the 9 b's, each followed by a newline.
            Pattern pattern = Pattern.compile("(.{1," + 64 + "}(?:\\s|$))|(.{0," + 64 + "})", 32);
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                // Blank matches are skipped, such as the empty match the second alternative makes
                // at the end of the text.
                if (matcher.group() == null || matcher.group().trim().isEmpty()) continue;
                wrapped = wrapped + matcher.group() + "\n";
            }
        }
        return wrapped;
    }

    @Override
    public final void reportInfo(String message, String title) {
        // Precondition: message is non-null, since startsWith is called on it; HTML is shown with
        // INFORMATION_MESSAGE.
        if (message.startsWith("<html>")) {
            MessageDialogs.showHtmlMessage(message, title, 1);
        } else {
            MessageDialogs.showIconMessage(message, title, null);
        }
    }

    @Override
    public final void reportWarning(String message, String title) {
        // HTML warnings use type 2, WARNING_MESSAGE.
        if (message.startsWith("<html>")) {
            MessageDialogs.showHtmlMessage(message, title, 2);
        } else {
            MessageDialogs.showWarning(message, title);
        }
    }

    @Override
    public final void reportError(String message, String title) {
        // HTML errors use type 0, ERROR_MESSAGE.
        if (message.startsWith("<html>")) {
            MessageDialogs.showHtmlMessage(message, title, 0);
        } else {
            MessageDialogs.showError(message, title);
        }
    }

    @Override
    public final boolean confirm(String message, String title) {
        // Option type 0 gives yes and no buttons; only yes, value 0, returns true, while no or
        // closing the window gives false.
        int answer = MessageDialogs.askConfirmWithOptions(message, title, 0);
        if (answer == 0) {
            return true;
        }
        return false;
    }
}
