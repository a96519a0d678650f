/*
 * Action that opens a ScriptConsoleDialog for the device and web element held in its public
 * fields. Callers set device, and optionally webElement, on the getInstance object before the
 * action fires; while device is null the action does nothing.
 */
package talberen.actions;

import com.experitest.device.Device2;

import talberen.ScriptConsoleDialog;

import java.awt.event.ActionEvent;

import org.openqa.selenium.WebElement;

public final class JavascriptConsoleAction extends ActionBase
{
    private static JavascriptConsoleAction instance = new JavascriptConsoleAction();
    public Device2 device = null;
    public WebElement webElement = null;

    public JavascriptConsoleAction() {
        super("Javascript Cosole", "JavascriptConsole");
        putValue("ShortDescription", "Javascript Console");
        loadIcon("/talberen/resources/PlayAction");
    }

   
    public static JavascriptConsoleAction getInstance() {
        return instance;
    }

    @Override
    public final void performAction(ActionEvent arg0) {
        if (this.device == null) {
            return;
        }
        // webElement is passed as it stands and may be null.
        ScriptConsoleDialog chatDlg = new ScriptConsoleDialog(this.device, this.webElement);
        chatDlg.setVisible(true);
    }
}
