/*
 * Singleton action, bound to Ctrl+Shift+R with mnemonic R, that reloads the current project.
 * refreshProject optionally closes the project first, then opens a progress dialog over the
 * application frame and hands the refresh to a RefreshProjectThread, which disposes the dialog
 * when done.
 */
package talberen.actions;

import talberen.ProgressDialog;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;
import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.KeyStroke;

public final class RefreshProjectAction extends ActionBase
{
    private static RefreshProjectAction instance = new RefreshProjectAction();

    public static RefreshProjectAction getInstance() {
        return instance;
    }

    private RefreshProjectAction() {
        super(UiUtils.getString("refresh.project.Action.text"), "RefreshAction");
        RefreshProjectAction _this = this;
        putValue("ShortDescription", text);
        putValue("MnemonicKey", new Integer(KeyEvent.VK_R));
        // CTRL_MASK and SHIFT_MASK are separate bits, so their sum equals their bitwise OR.
        putValue("AcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK + ActionEvent.SHIFT_MASK));
    }

    @Override
    public final void performAction(ActionEvent e) {
        refreshProject(true);
    }

    /**
     * With b true the project must be closed first, and if closeProject(false) returns false
     * nothing is refreshed; with b false the close step is skipped.
     */
    public final void refreshProject(boolean b) {
        if (b && !StudioModel.getInstance().closeProject(false)) {
            return;
        }
        // The worker thread is started once the dialog has opened, because setVisible on a modal
        // dialog blocks until the thread disposes it.
        final ProgressDialog progressDialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, false);
        progressDialog.setTitle(UiUtils.getString("refresh.Project.ProgressDialog.title"));
        progressDialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent we) {
                (new RefreshProjectThread(RefreshProjectAction.this, "refresh", progressDialog)).start();
            }
        });
        progressDialog.setVisible(true);
    }
}
