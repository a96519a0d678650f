/*
 * Builds a three-row form for a provisioning profile path, a signing certificate path and a
 * password, and turns the filled form into DeveloperProfileSettings. The two path fields are
 * read-only, and each browse button gets a locate action that receives this panel. chooseFile
 * shows a file dialog that returns a path only when it ends with a given suffix. loadCertificates
 * checks that both paths are present and hands the files and password to
 * DeveloperProfileLogic.validate before returning them.
 */
package talberen.panels.ios.instrumentation;

import com.experitest.device.instrumentation.ios.DeveloperProfileLogic;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * A panel for choosing a provisioning profile, a signing certificate and its password.
 *
 */
public final class CertificatePanel {

    private JButton certificateBrowseButton;

    private JButton profileBrowseButton;

    /**
     * Package-visible, like the two path fields and the panel, so other classes in this package
     * can reach them.
     */
    JPasswordField passwordField;

    JTextField certificateField;

    JTextField profileField;

    JPanel panel;

    private boolean signingEnabled;

    public CertificatePanel(boolean signingMode) {
        this.signingEnabled = signingMode;

        certificateBrowseButton = new JButton(UiUtils.getString("threeDots.Button.text"));
        profileBrowseButton = new JButton(UiUtils.getString("threeDots.Button.text"));

        passwordField = new JPasswordField();
        certificateField = new JTextField();
        profileField = new JTextField();
        // Neither path field can be typed into, so their text changes only through setText calls.
        profileField.setEditable(false);
        certificateField.setEditable(false);

        // Five columns: a label, a gap, a field at least 150 dialog units wide that takes any
        // extra width, a gap, and a button at its preferred size; the password row fills only the
        // first three.
        FormLayout layout = new FormLayout("left:pref, $rgap,  fill:150dlu:grow, $rgap, f:p");
        DefaultFormBuilder builder = new DefaultFormBuilder(layout);

        builder.append(UiUtils.getString("iosInstrumentation.ProvisionProfileLabel.text"), profileField,
                             profileBrowseButton);
        builder.append(UiUtils.getString("iosInstrumentation.SigningCertificateLabel.text"), certificateField,
                             certificateBrowseButton);
        builder.append(UiUtils.getString("iosInstrumentation.CertificatePassLabel.text"), passwordField);

        panel = builder.getPanel();

        profileBrowseButton.addActionListener(new LocateProfileAction(this));
        certificateBrowseButton.addActionListener(new LocateCertificateAction(this));
    }

    /**
     * Returns settings only when both paths are filled and validate does not throw; its return
     * value, if any, is ignored, so it can reject input only by throwing, and that exception
     * reaches the caller.
     */
    final DeveloperProfileSettings loadCertificates() {

        DeveloperProfileSettings result = new DeveloperProfileSettings();

        if (!certificateField.getText().isEmpty() && !profileField.getText().isEmpty()
                && passwordField.getPassword() != null) {
            result.certificateFile = new File(certificateField.getText());
            result.provisionFile = new File(profileField.getText());
            result.password = new String(passwordField.getPassword());

            DeveloperProfileLogic.validate(result.certificateFile, result.provisionFile, result.password);
        } else if (profileField.getText().isEmpty()) {
            throw new RuntimeException("Provision profile is required");
        } else if (certificateField.getText().isEmpty()) {
            throw new RuntimeException("Certificate File is required");
        } else {
            throw new RuntimeException("Information is not ready.");
        }

        return result;
    }

    /**
     * Returns the chosen absolute path, or an empty string when the user cancels or picks a file
     * without the suffix.
     */
    final String chooseFile(String title, String suffix) {
        String label = "";

        // Uses the same chooser key as DefFileChooserListener.
        JFileChooser chooser = UiUtils.newPersistentFileChooser("ios.signing.certificate.path", null);

        UiUtils.removeFilePanePopup(chooser);
        UiUtils.minimizeUntilChooserCloses(chooser);

        chooser.setDialogTitle(title);

        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setAcceptAllFileFilterUsed(true);
        chooser.setFileFilter(new CertificateSuffixFileFilter(this, suffix));

        if (chooser.showDialog(ApplicationController.getInstance().getFrame(),
                                     UiUtils.getString("ok.Action.text")) == JFileChooser.APPROVE_OPTION) {
            // The suffix check ignores case on the full absolute path.
            if (chooser.getSelectedFile().getAbsolutePath().toLowerCase().endsWith(suffix)) {
                // Only the path is lowercased, so a lowercase suffix matches any mix of case in
                // the file name, while a suffix containing capitals could never match.
                label = chooser.getSelectedFile().getAbsolutePath();
            } else {
                // The error text is filled in with the expected suffix and uses the chooser's
                // title.
                MessageDialogs.showError(UiUtils.getString("iosCertificate.ErrorDialog.message", suffix), title);
                label = "";
            }
        }

        return label;
    }
}
