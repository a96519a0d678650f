/*
 * Two-step dialog that collects developer profile settings. Step one shows the choice card;
 * OkButtonListener then moves to step two and shows the account import, certificate or device
 * enable file card. A second OK calls readProfile, which fills profile from the card matching the
 * chosen radio button. Cancel and a successful OK set the inherited cancelled and confirmed flags
 * before disposing the dialog.
 */
package talberen.panels.ios.instrumentation;

import talberen.BaseDialog;
import talberen.TalbeRenApp;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

/**
 * A dialog that allows the user to import a developer profile.
 *
 */
public final class ImportDeveloperProfileDialog extends BaseDialog {
    private JButton cancelButton;
    /**
     * Starts at 1 and is set to 2 by OkButtonListener; nothing here sets it back.
     */
    int step = 1;

    /**
     * Used to switch between parts of the child panels
     */
    JPanel cardPanel;

    /**
     * Used to switch between the choicePanel, certificatePanel, importPanel and filePanel
     */
    CardLayout cardLayout; 

    /**
     * Provisioning profile, signing certificate and password panel
     */
    private CertificatePanel certificatePanel;

    /**
     * Provide a set of choices that allow the user to choose sign-in method
     */
    ImportTypePanel choicePanel; 

    /**
     * Device enable file panel
     */
    private ProfileFilePanel filePanel;

    /**
     * Sign-in method - Account - in order to import provisioning profiles
     */
    ImportProfilePanel importPanel;

    /**
     * Always false here; it is passed to ImportTypePanel when the choice card is built.
     */
    private boolean chooseFirst;

    /**
     * Stays false in this class; ProfileLoadListener uses it as the signing mode when signingMode
     * is false.
     */
    boolean includeSelected;
    boolean signingMode;


    /**
     * Contains profile data if valid.
     */
    public DeveloperProfileSettings profile = null;

    public ImportDeveloperProfileDialog(boolean addProfretryToAccount, boolean signingMode) {
        // With the uftAddon flag set the dialog has no parent frame; otherwise its parent is the
        // application frame.
        super(TalbeRenApp.uftAddon ? null : ApplicationController.getInstance().getFrame(), true);

        this.chooseFirst = false;
        this.includeSelected = false;
        this.signingMode = signingMode;

        setTitle(UiUtils.getString("importIosDeveloperProfile.Dialog.title"));

        cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));
        // The inherited OK button reads Next during step one; OkButtonListener relabels it for
        // step two.
        okButton.setText(UiUtils.getString("next.Action.text"));

        choicePanel = new ImportTypePanel(chooseFirst);

        new DialogCallbackAdapter(this);

        certificatePanel = new CertificatePanel(this.signingMode);
        importPanel = new ImportProfilePanel();
        filePanel = new ProfileFilePanel();

        JPanel bottomPanel = new JPanel();
        Box box = new Box(BoxLayout.X_AXIS);

        cardPanel = new JPanel();
        cardPanel.setBorder(new EmptyBorder(new Insets(5, 10, 5, 10)));

        cardLayout = new CardLayout();
        cardPanel.setLayout(cardLayout);

        bottomPanel.setLayout(new BorderLayout());
        bottomPanel.add(new JSeparator(), BorderLayout.NORTH);
        box.setBorder(new EmptyBorder(new Insets(5, 10, 5, 10)));
        box.add(getOkButton());
        box.add(Box.createHorizontalStrut(10));
        box.add(cancelButton);
        bottomPanel.add(box, BorderLayout.EAST);

        // These card names must match the ones OkButtonListener passes to cardLayout.show.
        cardPanel.add(choicePanel.panel, "choose");
        cardPanel.add(importPanel.panel, "import");
        cardPanel.add(certificatePanel.panel, "select");
        cardPanel.add(filePanel.panel, "def");

        cardLayout.show(cardPanel, "choose");

        JPanel content = new JPanel(new BorderLayout());

        content.add(cardPanel, BorderLayout.CENTER);
        content.add(bottomPanel, BorderLayout.PAGE_END);

        getContentPane().add(content);

        okButton.addActionListener(new OkButtonListener(this));
        cancelButton.addActionListener(new CancelButtonListener(this));

        // The account card's load button starts profile loading through ProfileLoadListener.
        importPanel.loadButton.addActionListener(new ProfileLoadListener(this));

        setResizable(false);
    }

    /**
     * Returns true after replacing profile, or false after logging and showing the error; the
     * assignment runs only when the loader returns normally, so a failure keeps the previous
     * profile value.
     */
    final boolean readProfile() {
        try {

            if (choicePanel.accountRadio.isSelected()) {
                profile = importPanel.buildImportSettings();

            } else if (choicePanel.separateKeyRadio.isSelected()) {
                this.profile = certificatePanel.loadCertificates();

            } else {
                profile = filePanel.loadProfile();

            }
            return true;
        } catch (Exception e) {
            _log.warn(e.getMessage(), e);
            MessageDialogs.showError(e.getMessage(), UiUtils.getString("importIosDeveloperProfile.Dialog.title"));
            return false;
        }
    }
}
