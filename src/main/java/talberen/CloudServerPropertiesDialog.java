/*
 * Builds a modal dialog that edits a cloud server's host, port, user, password and SSL flag. The
 * constructor fills the form from its own CloudServerInfo, decrypting the stored password. It
 * wires Login, Logout, Test and Cancel to listener objects that each receive the dialog itself.
 * setEditing switches between an editable login form and a read-only form with Logout.
 * saveSettings copies the form back into a CloudServerInfo and encrypts the password with the same
 * key string that the constructor uses to decrypt it.
 */
package talberen;

import talberen.app.controller.ApplicationController;
import talberen.panels.RemoteDevicePanel;

import com.experitest.utils.StringCipherUtils;

import java.awt.Component;
import java.awt.EventQueue;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

public class CloudServerPropertiesDialog extends BaseDialog {
    private static final Logger log = Logger.getLogger(CloudServerPropertiesDialog.class);
    public boolean loggedOut = false;
    /**
     * Filled from s.copy(), or from a new CloudServerInfo when s is null, so it is never null once
     * the constructor has run.
     */
    CloudServerInfo settings = null;
    private JButton cancelButton;
    private JButton logoutButton;
    private JLabel hostLabel;
    JTextField hostField;
    JPasswordField passwordField;
    private JLabel passwordLabel;
    private JLabel portLabel;
    JSpinner portSpinner;
    private JButton testButton;
    private JLabel userLabel;
    private JLabel secureLabel;
    JTextField userField;
    private JCheckBox sslCheckBox;
    RemoteDevicePanel parentPanel;

    public CloudServerPropertiesDialog(CloudServerInfo s, RemoteDevicePanel panel) {
        // Modal and owned by the application's main frame, so the frame blocks until this dialog
        // closes.
        super(ApplicationController.getInstance().getFrame(), true);
        lockClosing(false);
        this.parentPanel = panel;
        if (s != null) {
            this.settings = s.copy();
        } else {
            this.settings = new CloudServerInfo();
        }

        // The dialog starts out as cancelled, so a caller reading the flag after it closes sees
        // cancellation unless other code has cleared it.
        this.cancelled = true;

        // The same object as this; it is handed to each button listener below.
        final CloudServerPropertiesDialog dlg = this;

        this.hostLabel = new JLabel();
        this.hostField = new JTextField(dlg.settings.host);
        UiUtils.addContextMenu(new JTextComponent[]{this.hostField});

        this.portLabel = new JLabel();
        this.portSpinner = new JSpinner();
        // Ports are limited to 1..65535 in steps of 1; SpinnerNumberModel throws
        // IllegalArgumentException if settings.port lies outside that range, so a stored port of 0
        // makes construction fail.
        this.portSpinner.setModel(new SpinnerNumberModel(dlg.settings.port, 1, 65535, 1));
        // The "#" pattern shows the port without grouping separators, e.g. 8080 instead of 8,080.
        JSpinner.NumberEditor portEditor = new JSpinner.NumberEditor(this.portSpinner, "#");
        this.portSpinner.setEditor(portEditor);
        ((JSpinner.DefaultEditor) this.portSpinner.getEditor()).getTextField().setHorizontalAlignment(SwingConstants.LEFT);

        this.userLabel = new JLabel();
        this.userField = new JTextField(dlg.settings.userName);
        UiUtils.addContextMenu(new JTextComponent[]{this.userField});

        this.passwordLabel = new JLabel();
        // The field stays empty when no password is stored or when decryption throws; a failure
        // only prints a stack trace, and the dialog still opens.
        String rawPassword = "";
        if (dlg.settings.password != null) {
            try {
                // The key string must match the one in saveSettings, or passwords saved by one
                // cannot be read by the other.
                rawPassword = StringCipherUtils.decrypt(dlg.settings.password, "CIPHER_KEY_PLACEHOLDER");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        this.secureLabel = new JLabel();

        this.passwordField = new JPasswordField(rawPassword);

        this.sslCheckBox = new JCheckBox();
        this.sslCheckBox.setText(UiUtils.getString("cloudServerProperties.sslhint"));
        // The checkbox shows settings.enabled, which saveSettings writes back from the same box.
        this.sslCheckBox.setSelected(dlg.settings.enabled);

        this.cancelButton = new JButton();
        this.cancelButton.addActionListener(new CancelDialogListener(dlg));
        this.logoutButton = new JButton();
        // Logout goes to RemoveCloudServerListener, Login to ConnectCloudServerListener and Test
        // to TestConnectionListener; the last two receive the dialog twice, once for each
        // constructor parameter.
        this.logoutButton.addActionListener(new RemoveCloudServerListener(dlg));
        this.okButton = new JButton();
        this.okButton.addActionListener(new ConnectCloudServerListener(dlg, dlg));

        this.testButton = new JButton();
        this.testButton.addActionListener(new TestConnectionListener(dlg, dlg));

        // 2 is WindowConstants.DISPOSE_ON_CLOSE, so the window frame's close box disposes the
        // dialog without running the Cancel listener.
        setDefaultCloseOperation(2);
        setTitle(UiUtils.getString("cloudServerProperties.Dialog.title"));
        setResizable(false);

        this.hostLabel.setText(UiUtils.getString("cloudServerProperties.HostLabel.text"));
        this.portLabel.setText(UiUtils.getString("cloudServerProperties.PortLabel.text"));
        this.userLabel.setText(UiUtils.getString("cloudServerProperties.UserLabel.text"));
        this.passwordLabel.setText(UiUtils.getString("cloudServerProperties.PasswordLabel.text"));
        this.secureLabel.setText(UiUtils.getString("cloudServerProperties.SecureLabel.text"));

        this.cancelButton.setText(UiUtils.getString("cancel.Action.text"));
        this.okButton.setText(UiUtils.getString("cloudServerProperties.LoginButton.text"));
        this.logoutButton.setText(UiUtils.getString("cloudServerProperties.LogoutButton.text"));

        this.testButton.setText(UiUtils.getString("cloudServerProperties.TestButton.text"));

        // The vertical group stacks five baseline-aligned label and field rows above the button
        // row. The horizontal group puts a label column beside a field column, with the buttons in
        // a separate row aligned to the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);

        GroupLayout.SequentialGroup vSpringGroup_0 = layout.createSequentialGroup();

        GroupLayout.ParallelGroup labelGlue = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.ParallelGroup fieldGlue = layout.createParallelGroup(GroupLayout.Alignment.TRAILING);

        labelGlue.addComponent(this.hostLabel);
        GroupLayout.ParallelGroup fieldGlue_0 = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
        fieldGlue_0.addComponent(this.hostLabel);
        // In GroupLayout -2 is PREFERRED_SIZE and -1 is DEFAULT_SIZE, so each field's height is
        // held at its preferred size.
        fieldGlue_0.addComponent(this.hostField, -2, -1, -2);
        vSpringGroup_0.addGroup(fieldGlue_0);

        vSpringGroup_0.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);

        labelGlue.addComponent(this.portLabel);
        GroupLayout.ParallelGroup fieldGlue_1 = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
        fieldGlue_1.addComponent(this.portLabel);
        fieldGlue_1.addComponent(this.portSpinner, -2, -1, -2);
        vSpringGroup_0.addGroup(fieldGlue_1);

        vSpringGroup_0.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);

        labelGlue.addComponent(this.userLabel);
        GroupLayout.ParallelGroup fieldGlue_2 = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
        fieldGlue_2.addComponent(this.userLabel);
        fieldGlue_2.addComponent(this.userField, -2, -1, -2);
        vSpringGroup_0.addGroup(fieldGlue_2);

        vSpringGroup_0.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);

        labelGlue.addComponent(this.passwordLabel);
        GroupLayout.ParallelGroup fieldGlue_3 = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
        fieldGlue_3.addComponent(this.passwordLabel);
        fieldGlue_3.addComponent(this.passwordField, -2, -1, -2);
        vSpringGroup_0.addGroup(fieldGlue_3);

        vSpringGroup_0.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);

        labelGlue.addComponent(this.secureLabel);
        GroupLayout.ParallelGroup fieldGlue_4 = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
        fieldGlue_4.addComponent(this.secureLabel);
        fieldGlue_4.addComponent(this.sslCheckBox, -2, -1, -2);
        vSpringGroup_0.addGroup(fieldGlue_4);

        // A gap of at least 20 pixels that can grow to 32767 separates the form from the buttons,
        // so any extra height ends up there.
        vSpringGroup_0.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 20, 32767);

        GroupLayout.ParallelGroup lastRowGroup = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
        lastRowGroup.addComponent(this.cancelButton);
        lastRowGroup.addComponent(this.logoutButton);
        lastRowGroup.addComponent(this.okButton);
        lastRowGroup.addComponent(this.testButton);
        vSpringGroup_0.addGroup(lastRowGroup);

        GroupLayout.SequentialGroup hSpringGroup_0 = layout.createSequentialGroup();

        hSpringGroup_0.addGroup(labelGlue);

        hSpringGroup_0.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);

        // Fields get a fixed 224-pixel width and the password field 200, but linkSize below widens
        // the password field to 224 as well.
        fieldGlue.addComponent(this.hostField, -2, 224, -2);
        fieldGlue.addComponent(this.portSpinner, -2, 224, -2);
        fieldGlue.addComponent(this.userField, -2, 224, -2);
        fieldGlue.addComponent(this.passwordField, -2, 200, -2);
        fieldGlue.addComponent(this.sslCheckBox, -2, 224, -2);
        hSpringGroup_0.addGroup(fieldGlue);
        // This growing gap takes up extra width to the right of the fields rather than stretching
        // them.
        hSpringGroup_0.addGap(0, 0, 32767);

        GroupLayout.SequentialGroup servBtnsHGroup = layout.createSequentialGroup();
        servBtnsHGroup.addComponent(this.testButton);
        // Only this gap can grow, so Test stays at the left and Login, Logout and Cancel stay
        // together at the right.
        servBtnsHGroup.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767);
        servBtnsHGroup.addComponent(this.okButton);
        servBtnsHGroup.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        servBtnsHGroup.addComponent(this.logoutButton);
        servBtnsHGroup.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        servBtnsHGroup.addComponent(this.cancelButton);

        GroupLayout.ParallelGroup hMostOuterGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        hMostOuterGroup.addGroup(hSpringGroup_0);
        hMostOuterGroup.addGroup(GroupLayout.Alignment.TRAILING, servBtnsHGroup);

        GroupLayout.ParallelGroup servBtnsVGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);

        servBtnsVGroup.addGroup(vSpringGroup_0);

        GroupLayout.SequentialGroup vSpringGroupGlue_0 = layout.createSequentialGroup();

        vSpringGroupGlue_0.addContainerGap();
        vSpringGroupGlue_0.addGroup(servBtnsVGroup);

        vSpringGroupGlue_0.addContainerGap();
        layout.setVerticalGroup(vSpringGroupGlue_0);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()

                        .addGroup(hMostOuterGroup)

                        .addContainerGap()));
        // Axis 0 is SwingConstants.HORIZONTAL: each listed component gets the width of the widest,
        // so the password field becomes 224 wide. The second call evens out the buttons, but
        // Logout is not among them.
        layout.linkSize(0, new Component[]{this.hostField, this.passwordField, this.portSpinner, this.userField});
        layout.linkSize(0, new Component[]{this.cancelButton, this.okButton, this.testButton});
        // A non-empty host marks a server that is already set up, so the form opens read-only with
        // Logout; a null or empty host opens the editable form with Login.
        if ((dlg.settings.host != null) && (!dlg.settings.host.isEmpty())) {
            setEditing(false);
        } else {
            setEditing(true);
        }

        pack();
        // pack() has to come first so the dialog has its final size when it is centered over the
        // main frame.
        setLocationRelativeTo(ApplicationController.getInstance().getFrame());
    }

    /**
     * Runs the dialog on its own: it tries the Nimbus look and feel, logs any failure and keeps
     * the default, then queues CloudServerDialogTask on the event thread.
     */
    public static void main(String[] args) {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(CloudServerPropertiesDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(CloudServerPropertiesDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(CloudServerPropertiesDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(CloudServerPropertiesDialog.class.getName()).log(Level.SEVERE, null, ex);
        }

        EventQueue.invokeLater(new CloudServerDialogTask());
    }

    /**
     * Login and Logout are never visible together, and every input becomes read-only along with
     * Login; Test and Cancel stay available in both modes.
     */
    final void setEditing(boolean editing) {
        this.logoutButton.setVisible(!editing);
        this.okButton.setVisible(editing);
        this.hostField.setEditable(editing);
        this.portSpinner.setEnabled(editing);
        this.userField.setEditable(editing);
        this.passwordField.setEditable(editing);
        this.sslCheckBox.setEnabled(editing);
    }

    /**
     * Copies the form into s, lower-casing the user name and storing the password encrypted. If
     * encryption fails, s.password keeps its previous value and a RuntimeException is thrown.
     */
    public final void saveSettings(CloudServerInfo s) {
        // Fields are assigned in order, so if encryption throws, s already holds the new host,
        // port and user name while password and enabled keep their old values.
        s.host = this.hostField.getText();
        // The spinner's model was built from int arguments, so its value is an Integer and the
        // cast holds.
        s.port = ((Integer) this.portSpinner.getValue()).intValue();
        s.userName = this.userField.getText().toLowerCase();
        try {
            // getPassword returns a char array, which is turned into a String before encryption.
            s.password = StringCipherUtils.encrypt(new String(this.passwordField.getPassword()), "CIPHER_KEY_PLACEHOLDER");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        s.enabled = this.sslCheckBox.isSelected();
    }
}
