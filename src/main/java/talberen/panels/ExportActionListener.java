/*
 * Asks for a CSV target file and starts the export. The chooser opens in the user's home directory
 * and is shown again until a writable name is chosen or the dialog is cancelled. The name gets the
 * panel's suffix if it lacks one, an existing file needs confirmation before it is overwritten,
 * and a small progress frame stays up until CsvExportWorker hides it.
 */
package talberen.panels;

import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

final class ExportActionListener implements ActionListener {

    private ReservationsPanel panel;

    ExportActionListener(ReservationsPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {

        JFileChooser chooser = UiUtils.createFileChooser();
        String home = System.getProperty("user.home");
        File file = new File(home);
        // Creates the home directory if it is missing, so the chooser has a folder to open.
        file.mkdirs();
        chooser.setCurrentDirectory(file);
        chooser.setDialogTitle("CSV Export File");
        // Mode 0 is JFileChooser.FILES_ONLY.
        chooser.setFileSelectionMode(0);
        chooser.setFileFilter(new DirectoryFileFilter(this.panel));
        UiUtils.removeFilePanePopup(chooser);
        // ok ends the loop only after a name passes the writability check.
        boolean ok = false;
        do {
            int returnVal = chooser.showDialog(ApplicationController.getInstance().getFrame(), "Save");
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File selectedFile = chooser.getSelectedFile();
                // Writability is tested on the name as typed, before the suffix is added. A name
                // the file system rejects fails here, and the chooser is shown again after the
                // message.
                if (ReservationsPanel.isWritableFile(selectedFile)) {
                    ok = true;
                    // Case is ignored here: Data.CSV is kept as it is, while report becomes
                    // report.csv.
                    if (!selectedFile.getName().toLowerCase()
                            .endsWith("." + this.panel.suffix)) {
                        selectedFile = new File(selectedFile.getParent(), selectedFile.getName() + "."
                                + this.panel.suffix);
                    }
                    if (selectedFile.exists()) {
                        int action = MessageDialogs.askConfirmWithOptions(
                                "A file with the same name already exists, overwrite?", "File exist",
                                JOptionPane.YES_NO_CANCEL_OPTION);
                        // No, Cancel and closing the dialog (-1) all leave the loop without
                        // exporting; the chooser is not shown again.
                        if (action == JOptionPane.NO_OPTION) {
                            break;
                        } else if (action == JOptionPane.CANCEL_OPTION || action == -1) {
                            break;
                        }
                    }
                    JFrame parentDialog;
                    parentDialog = new JFrame("Export reservations to CSV file");
                    Container cont = parentDialog.getContentPane();
                    JProgressBar progressBar = new JProgressBar();
                    progressBar.setIndeterminate(true);
                    progressBar.setBorder(BorderFactory.createTitledBorder(UiUtils.getString("genericScreenFrame.ProgressBar.message")));
                    cont.add(progressBar, BorderLayout.CENTER);
                    parentDialog.setSize(400, 80);
                    parentDialog.setLocation(600, 400);
                    // The frame stays visible until the worker's done() hides it.
                    parentDialog.setVisible(true);
                    CsvExportWorker p = new CsvExportWorker(this.panel, selectedFile, parentDialog);
                    p.execute();
                } else {
                    MessageDialogs.showInfoWithTitle(
                            "Invalid file name. \n"
                                    + "A file name can't contain any of the following characters:\n"
                                    + "/\\:*?\"<>|", "Save");
                }
            } else {
                break;
            }
        } while (!ok);
    }


}
