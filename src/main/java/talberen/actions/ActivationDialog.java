/*
 * Builds a dialog that collects an e-mail address, a phone number, five mobile-platform check
 * boxes and three extra-feature check boxes, and keeps its OK button disabled until validateInput
 * accepts the input. The constructor creates the components, fills their texts from
 * UiUtils.getString, lays out two titled check-box panes and the content pane with nested
 * GroupLayouts, then packs and centres the dialog. Listener objects from this package are attached
 * last and each receives the dialog; both text fields share one document listener and all eight
 * check boxes share one action listener.
 */
package talberen.actions;

import talberen.BaseDialog;
import talberen.TalbeRenApp;
import talberen.UiUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public final class ActivationDialog extends BaseDialog
{
    private JButton cancelButton;
    /**
     * The check boxes and text fields without a modifier are package-private, so other classes in
     * talberen.actions can read them; validateInput treats this box, iosCheckBox and
     * blackBerryCheckBox as the platform choices that count.
     */
    JCheckBox androidCheckBox;
    JCheckBox asianOcrCheckBox;
    JCheckBox blackBerryCheckBox;
	private JCheckBox symbianCheckBox;
	private JCheckBox windowsMobileCheckBox;
    JTextField emailField;
    JCheckBox iosCheckBox;
    JCheckBox nonEnglishOcrCheckBox;
    JTextField phoneField;
    JCheckBox uftQtpAddonCheckBox;
    public static String emptyString() {
		return "";
	}

	public static String blankText() {
		return "";
	}

	public static String emptyText() {
		return "";
	}

	public static String blankString() {
		return "";
	}

	public static String emptyValue() {
		return "";
	}

	public static String blankValue() {
		return "";
	}
   /**
    * Every component is created and laid out before pack, and the listeners are added only
    * afterwards, so none of them is attached to a half-built dialog.
    */
   public ActivationDialog(Frame parent, boolean modal)
    {
        super(parent, true);
        setTitle(UiUtils.getString("activation.Dialog.title"));
        okButton = new JButton(UiUtils.getString("ok.Action.text"));
        cancelButton = new JButton();		
        JLabel infoLabel = new JLabel();
        JPanel paneOne = new JPanel();
        paneOne.setName("paneOne");
        blackBerryCheckBox = new JCheckBox();
        symbianCheckBox = new JCheckBox();
        windowsMobileCheckBox = new JCheckBox();
        iosCheckBox = new JCheckBox();
        androidCheckBox = new JCheckBox();
        JPanel paneTwo = new JPanel();
        paneTwo.setName("paneTwo");
        nonEnglishOcrCheckBox = new JCheckBox();
        asianOcrCheckBox = new JCheckBox();
        uftQtpAddonCheckBox = new JCheckBox();
        JLabel emailLabel = new JLabel();
        JLabel phoneLabel = new JLabel();
        emailField = new JTextField();
        phoneField = new JTextField();
cancelButton.setText("Cancel");
        okButton.setText(UiUtils.getString("ok.Action.text"));
        infoLabel.setText(UiUtils.getString("activation.InfoLabel.text"));
        paneOne.setBorder(BorderFactory.createTitledBorder(UiUtils.getString("os.Codes.Title")));
        blackBerryCheckBox.setText(UiUtils.getString("blackberry.Checkbox.text"));
        symbianCheckBox.setText(UiUtils.getString("symbian.Checkbox.text"));
        windowsMobileCheckBox.setText(UiUtils.getString("windows.Mobile.Checkbox.text"));
        iosCheckBox.setText(UiUtils.getString("ios.Checkbox.text"));
        androidCheckBox.setText(UiUtils.getString("android.Checkbox.text"));
        // With TalbeRenApp.silk set, the UFT/QTP add-on box is hidden; GroupLayout by default
        // leaves invisible components out of the layout, so it takes no space in paneTwo, though
        // it keeps its text and listener.
        if (TalbeRenApp.silk) {
            uftQtpAddonCheckBox.setVisible(false);
        }
        // Horizontally paneOne holds one left-aligned column of the five platform boxes, then an
        // unrelated gap and an empty group, and a right container gap of at least 20 pixels that
        // may grow without limit, so the pane can widen past its contents.
        GroupLayout paneOneLayout = new GroupLayout(paneOne);
        paneOne.setLayout(paneOneLayout);
        paneOneLayout.setHorizontalGroup(
            paneOneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(paneOneLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paneOneLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(paneOneLayout.createSequentialGroup()
                        .addGroup(paneOneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(androidCheckBox)
                            .addComponent(blackBerryCheckBox)
                            .addComponent(iosCheckBox)
                            .addComponent(symbianCheckBox)
                            .addComponent(windowsMobileCheckBox))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(paneOneLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)))).addContainerGap(20, Short.MAX_VALUE))
        );
        // Vertically the boxes run BlackBerry, iOS, Android, Symbian, Windows Mobile from top to
        // bottom; the order in the horizontal group has no effect on this. The bottom gap prefers
        // 56 pixels and can grow.
        paneOneLayout.setVerticalGroup(
            paneOneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(paneOneLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paneOneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(blackBerryCheckBox))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(paneOneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(iosCheckBox))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(paneOneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(androidCheckBox))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(paneOneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(symbianCheckBox))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(paneOneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(windowsMobileCheckBox))
                .addContainerGap(56, Short.MAX_VALUE))
        );
        paneTwo.setBorder(BorderFactory.createTitledBorder(UiUtils.getString("additional.Features.Codes.title")));
        nonEnglishOcrCheckBox.setText(UiUtils.getString("non.English.Ocr.Checkbox.text"));
        asianOcrCheckBox.setText(UiUtils.getString("asian.Ocr.Checkbox.text"));
        uftQtpAddonCheckBox.setText(UiUtils.getString("uft.Qtp.Addon.Checkbox.text"));
        GroupLayout paneTwoLayout = new GroupLayout(paneTwo);
        paneTwo.setLayout(paneTwoLayout);
        // paneTwo follows the same pattern, with its three feature boxes in one left-aligned
        // column and a default right container gap.
        paneTwoLayout.setHorizontalGroup(
            paneTwoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(paneTwoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paneTwoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(nonEnglishOcrCheckBox)
                    .addComponent(asianOcrCheckBox)
                    .addComponent(uftQtpAddonCheckBox))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(paneTwoLayout.createParallelGroup(GroupLayout.Alignment.LEADING))
                .addContainerGap())
        );
        // -1 is GroupLayout.DEFAULT_SIZE, so the bottom gap of paneTwo prefers the default
        // container gap and stretches when the content layout makes paneTwo taller to match
        // paneOne.
        paneTwoLayout.setVerticalGroup(
            paneTwoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(paneTwoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paneTwoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nonEnglishOcrCheckBox))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(paneTwoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(asianOcrCheckBox))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(paneTwoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(uftQtpAddonCheckBox))
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        emailLabel.setText(UiUtils.getString("email.Label.text"));
        phoneLabel.setText(UiUtils.getString("phone.Number.Label.text"));
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the content pane stacks the info label at full width, an OK/Cancel pair
        // pushed right by a gap with zero minimum and no maximum, and a block with the two panes
        // side by side above the e-mail and phone rows. The phone field has a fixed 385-pixel
        // width; the e-mail field has default sizes inside a non-resizable parallel group, so it
        // stretches until the e-mail row is as wide as the phone row and both fields end at the
        // same x.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(infoLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(okButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cancelButton))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(paneOne, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(paneTwo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                    .addComponent(emailLabel)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(emailField))
                                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                    .addComponent(phoneLabel)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(phoneField, GroupLayout.PREFERRED_SIZE, 385, GroupLayout.PREFERRED_SIZE))))
                        .addGap(0, 0, Short.MAX_VALUE))).addContainerGap())
        );
        // Linking makes both panes as wide as the wider one's preferred width, e.g. 180 and 240
        // pixels become 240 each.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {paneOne, paneTwo});
        // The two labels get one common width, so the e-mail and phone fields start at the same x
        // even when the label texts differ in length.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {emailLabel, phoneLabel});
        // Vertically: info label fixed at 40 pixels, the e-mail row, the phone row, a gap
        // preferring 8 pixels that absorbs any extra height, the panes, an 18-pixel gap and the
        // buttons. paneOne stays at its preferred height while paneTwo may stretch inside a
        // non-resizable group, so paneTwo grows to paneOne's height when it is shorter.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(infoLabel, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(emailLabel)
                    .addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(phoneLabel)
                    .addComponent(phoneField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 8, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(paneTwo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(paneOne, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );layout.linkSize(SwingConstants.VERTICAL, new Component[] {emailLabel, phoneLabel});
        // pack sizes the dialog from the layouts above, and centring relative to parent has to
        // follow it because it uses the packed size.
        pack();
        setLocationRelativeTo(parent);
        ActivationDialog _this = this;
        
        okButton.addActionListener(new DialogOkListener(_this));
        // OK starts disabled; in this class only validateInput turns it on, and only after every
        // check passes.
        okButton.setEnabled(false);
        cancelButton.setText(UiUtils.getString("cancel.Action.text"));
        cancelButton.addActionListener(new DialogCancelListener(_this));
        // One listener instance serves both fields' documents, so an edit in either field goes
        // through the same object.
        DialogDocumentListener docListener = new DialogDocumentListener(_this);
        emailField.getDocument().addDocumentListener(docListener);
        phoneField.getDocument().addDocumentListener(docListener);
        // The same listener is added to all eight check boxes, including the feature boxes and the
        // Symbian and Windows Mobile boxes that validateInput does not test.
        DialogRefreshListener refreshListener = new DialogRefreshListener(_this);
        androidCheckBox.addActionListener(refreshListener);
        iosCheckBox.addActionListener(refreshListener);
        blackBerryCheckBox.addActionListener(refreshListener);
        symbianCheckBox.addActionListener(refreshListener);
        windowsMobileCheckBox.addActionListener(refreshListener);
        uftQtpAddonCheckBox.addActionListener(refreshListener);
        nonEnglishOcrCheckBox.addActionListener(refreshListener);
        asianOcrCheckBox.addActionListener(refreshListener);
        // DISPOSE_ON_CLOSE releases the dialog when the window's close button is used, instead of
        // only hiding it.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    // Marks invalid fields in yellow; OK is enabled only with a valid e-mail,
    // a phone number and at least one of Android, BlackBerry or iOS selected.
    void validateInput() {
        // Every check runs even after one fails, so both fields get their colour on each call;
        // valid ends true only if no check clears it.
        boolean valid = true;
        if (!emailField.getText().matches(".+@.+\\.[a-z]+")) {
            emailField.setBackground(Color.YELLOW);
            valid = false;
        } else {
            emailField.setBackground(Color.WHITE);
        }
        // Needs at least eight characters, each a digit, '-' or '+': "12345678" and "+12-3456"
        // pass, "1234567" (seven) and "1234 5678" (space) fail.
        if (!phoneField.getText().matches("[\\d\\-\\+]{8,}")) {
            valid = false;
            phoneField.setBackground(Color.YELLOW);
        } else {
            phoneField.setBackground(Color.WHITE);
        }
        // Only Android, BlackBerry and iOS count here; Symbian, Windows Mobile or a feature box
        // alone leaves valid false, and this check changes no colour.
        if (!androidCheckBox.isSelected() && !blackBerryCheckBox.isSelected() && !iosCheckBox.isSelected()) {
            valid = false;
        }
        // OK is set once from the combined result, so it is disabled again whenever any earlier
        // check fails.
        okButton.setEnabled(valid);
    }
   
}
