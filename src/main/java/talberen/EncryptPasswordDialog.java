/*
 * Modal dialog that turns a typed password into encrypted text. Typing enables Generate,
 * generating fills the read-only field and enables Copy, and Copy puts the result on the
 * clipboard. All three buttons are handled by separate listener classes that read these
 * package-visible fields.
 */
package talberen;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Both buttons start disabled and are enabled in turn: Generate by the password listener, Copy by
 * the generate listener.
 */
public final class EncryptPasswordDialog extends BaseDialog {
    private JLabel passwordLabel;
    JTextField passwordField;
    private JLabel encryptLabel;
    JTextField encryptedField;
    private JLabel helpLabel;
    JButton generateButton;
    JButton copyButton;
    private JButton closeButton;

    public EncryptPasswordDialog() {
        super(ApplicationController.getInstance().getFrame(), true);
        EncryptPasswordDialog dialog = this;
        this.setTitle(UiUtils.getString("encrypt.Dialog.title"));
        dialog.passwordLabel = new JLabel(UiUtils.getString("encryptPassword.PasswordLabel.text"));
        dialog.passwordField = new JTextField();
        dialog.passwordField.getDocument().addDocumentListener(new EncryptPasswordFieldListener(dialog));
        dialog.encryptLabel = new JLabel(UiUtils.getString("encryptPassword.EncryptLabel.text"));
        dialog.encryptedField = new JTextField();
        dialog.encryptedField.setEditable(false);
        dialog.helpLabel = new JLabel(UiUtils.getString("encryptPassword.HelpLabel.text"));
        dialog.generateButton = new JButton(UiUtils.getString("encryptDialog.GenerateButton.text"));
        dialog.generateButton.setEnabled(false);
        dialog.copyButton = new JButton(UiUtils.getString("copy.Action.text"));
        dialog.copyButton.setEnabled(false);
        dialog.closeButton = new JButton(UiUtils.getString("close.Action.text"));
        EncryptPasswordDialog dialog1 = this;
        JPanel contentPane;
        (contentPane = (JPanel)dialog1.getContentPane()).setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());
        // Columns are label, gap, then a field that grows with the width; rows are password, gap,
        // encrypted text, a wider gap, then help text.
        FormLayout layout = new FormLayout("default, $lcgap, default:grow", "default, $rgap, default, $ugap, default");
        JPanel centerPanel;
        (centerPanel = new JPanel(layout)).setBorder(panelBorder);
        centerPanel.setBackground(textColor);
        centerPanel.add(dialog1.passwordLabel, CC.xy(1, 1));
        centerPanel.add(dialog1.passwordField, CC.xy(3, 1));
        centerPanel.add(dialog1.encryptLabel, CC.xy(1, 3));
        // Sets the preferred width of the field, and so of the packed dialog, to 32 columns.
        dialog1.encryptedField.setColumns(32);
        centerPanel.add(dialog1.encryptedField, CC.xy(3, 3));
        // Spans all three columns so the help text can use the full width.
        centerPanel.add(dialog1.helpLabel, CC.xywh(1, 5, 3, 1));
        contentPane.add(centerPanel, "Center");
        FormLayout buttonLayout;
        (buttonLayout = new FormLayout("$glue, 2*($button, $rgap), $button", "pref")).setColumnGroups(new int[][]{{2, 4, 6}});
        JPanel southPanel;
        (southPanel = new JPanel(buttonLayout)).setBorder(buttonPanelBorder);
        southPanel.add(dialog1.generateButton, CC.xy(2, 1));
        southPanel.add(dialog1.copyButton, CC.xy(4, 1));
        southPanel.add(dialog1.closeButton, CC.xy(6, 1));
        contentPane.add(southPanel, "South");
        dialog1.pack();
        dialog1.setResizable(false);
        dialog1.setLocationRelativeTo(dialog1.getOwner());
        EncryptPasswordDialog dialog2 = this;
        // 2 is DISPOSE_ON_CLOSE, which matches the Close button.
        dialog2.setDefaultCloseOperation(2);
        dialog2.copyButton.addActionListener(new CopyEncryptedPasswordListener(dialog2));
        dialog2.generateButton.addActionListener(new GenerateEncryptedPasswordListener(dialog2));
        dialog2.closeButton.addActionListener(new EncryptPasswordCloseListener(dialog2));
    }
}
