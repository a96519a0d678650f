/*
 * Edits a project's path, description, language and text-substitutions file in a modal dialog. The
 * constructor builds the form, fills it from StudioModel's current project and gives each button a
 * listener that holds this dialog. Those listeners call back into the static helpers below, which
 * read and write the dialog's package fields. languageKey and selectedLanguage together track the
 * language choice, and updateLanguageLabel resolves the key to a Language and shows it.
 * updateOkButton ties the OK button to the path text.
 */
package talberen;

import com.experitest.License.LicenseManager;
import com.experitest.image.agent.Language;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;
import talberen.model.StudioModel;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ProjectPropertiesDialog extends BaseDialog {

    private JButton cancelButton;
    private JLabel projectPathLabel;
    JComboBox projectPathCombo;
    public JTextArea descriptionArea;
    private JLabel descriptionLabel;
    private JLabel langDescriptionLabel;
    private JButton projectPathButton;
    private JButton setLanguageButton;
    private JLabel languageLabel;
    private JLabel langSubstLabel;
    public JTextField textSubstitutionsField;
    private JButton textSubstButton;

    File projectFile = null;
    public JTextField projectPathField;
    /**
     * Set by the caller. It decides whether the path combo is filled and then disabled, and how
     * updateOkButton judges the path.
     */
    boolean projectExists = false;
    /**
     * Name of a Language constant, read from the project's language property. A key that matches
     * no constant is shown as not set unless selectedLanguage already holds a value.
     */
    public String languageKey;
    Language selectedLanguage;

    public ProjectPropertiesDialog(String path, String description, boolean projectExists, boolean cancelEnabled) {
        // Modal over the application frame, and the modality type set next widens this so every
        // window of the application is blocked.
        super(ApplicationController.getInstance().getFrame(), true);
        this.projectExists = projectExists;
        setTitle(UiUtils.getString("projectProperties.Dialog.title"));
        setModalityType(ModalityType.APPLICATION_MODAL);
        projectPathLabel = new JLabel(UiUtils.getString("projectProperties.ProjectPathLabel.text"));
        projectPathCombo = new JComboBox();
        projectPathCombo.setEditable(true);
        projectPathButton = new JButton(UiUtils.getString("threeDots.Button.text"));
        descriptionLabel = new JLabel(UiUtils.getString("projectProperties.ProjectDesciptionLabel.text"));
        descriptionArea = new JTextArea();
        descriptionArea.setColumns(20);
        descriptionArea.setRows(5);
        langDescriptionLabel = new JLabel(UiUtils.getString("projectProperties.LangDescrptionLabel.text"));
        languageLabel = new JLabel();

        setLanguageButton = new JButton(UiUtils.getString("projectProperties.SetLanguageButton.text"));
        langSubstLabel = new JLabel(UiUtils.getString("projectProperties.LangSubstLabel.text"));
        textSubstButton = new JButton(UiUtils.getString("threeDots.Button.text"));
        textSubstitutionsField = new JTextField();

        cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));

        // Read from the current project, which is created if none exists. A null property leaves
        // the field empty, since setText with null only clears the text.
        String textSubstitutions = StudioModel.getInstance().getOrCreateProject().getProperty("text_substitutions");
        this.textSubstitutionsField.setText(textSubstitutions);

        // ---- DIALOG ----------------------
        JPanel p0 = (JPanel) getContentPane();
        p0.setBorder(contentBorder);
        p0.setLayout(new BorderLayout());

        // The columns are label (1), a growing field (3), a column at least 40 dialog units wide
        // (5) and a button (7). The row spec expands to seven rows, so content sits in rows 1, 3,
        // 5 and 7 with gaps between. For example, xywh(3, 3, 5, 1) spans the description across
        // columns 3 to 7.
        JPanel p1 = new JPanel(new FormLayout(
                "default, $lcgap, default:grow, $rgap, [40dlu,default], $lcgap, default",
                "3*(default, $rgap), default"));

        p1.setBorder(panelBorder);
        p1.setBackground(textColor);

        p1.add(projectPathLabel, CC.xy(1, 1));
        // The prototype value fixes the combo's preferred width instead of measuring its items.
        projectPathCombo.setPrototypeDisplayValue("C:\\Users\\User\\workspace\\project1 WWWWWWWWWW");
        p1.add(projectPathCombo, CC.xywh(3, 1, 3, 1));
        p1.add(projectPathButton, CC.xy(7, 1));

        p1.add(descriptionLabel, CC.xy(1, 3, CC.DEFAULT, CC.TOP));
        JScrollPane descriptionScrollPane = new JScrollPane(descriptionArea);
        descriptionScrollPane.setBorder(emptyBorder);
        descriptionScrollPane.setViewportBorder(emptyBorder);
        p1.add(descriptionScrollPane, CC.xywh(3, 3, 5, 1));

        p1.add(langDescriptionLabel, CC.xy(1, 5));
        p1.add(languageLabel, CC.xy(3, 5));
        p1.add(setLanguageButton, CC.xywh(5, 5, 3, 1));
        p1.add(langSubstLabel, CC.xy(1, 7));
        p1.add(textSubstitutionsField, CC.xywh(3, 7, 3, 1));
        p1.add(textSubstButton, CC.xy(7, 7));
        p0.add(p1, BorderLayout.CENTER);

        // Column groups {2, 4} give OK and Cancel the same width, and $glue pushes both buttons to
        // the right edge.
        JPanel p2 = new JPanel(new FormLayout("$glue, $button, $rgap, $button", "pref"));
        ((FormLayout) p2.getLayout()).setColumnGroups(new int[][] { { 2, 4 } });
        p2.setBorder(buttonPanelBorder);
        p2.add(okButton, CC.xy(2, 1));
        p2.add(cancelButton, CC.xy(4, 1));
        p0.add(p2, BorderLayout.SOUTH);

        // Packed only after every component is added, so the computed size covers the whole form.
        pack();
        setResizable(false);
        setLocationRelativeTo(ApplicationController.getInstance().getFrame());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // When projectExists is false, the combo lists the recent projects with the current
        // project's directory selected. Further down it is disabled along with the browse button,
        // so the path is shown but cannot be edited.
        Vector<String> projects = StudioModel.getInstance().getRecentProjects();
        if (!projectExists) {
            projectPathCombo.setModel(new DefaultComboBoxModel<String>(projects));
            StudioModel model = StudioModel.getInstance();
            String currProject = model.getOrCreateProject().directory.toString();
            projectPathCombo.setSelectedItem(currProject);
        }
        // The cast relies on the editable combo's editor component being a JTextField. From here
        // on the path is read and watched through this field.
        projectPathField = (JTextField) projectPathCombo.getEditor().getEditorComponent();

        UiUtils.addContextMenu(projectPathField, projectPathField, descriptionArea);
        projectPathButton.addActionListener(new BrowseProjectDirListener(this));
        okButton.addActionListener(new ConfirmProjectPropertiesListener(this));
        cancelButton.addActionListener(new CancelProjectPropertiesListener(this));
        // This check sees whatever the editor holds before the path is set below. The document
        // listener is added only after that setText, so the initial text does not trigger
        // updateOkButton.
        if (projectPathField.getText() != null && !projectPathField.getText().isEmpty()) {
            okButton.setEnabled(true);
        }

        setLanguageButton.addActionListener(new ProjectLanguageListener(this));
        textSubstButton.addActionListener(new ProjectTextSubstitutionsListener(this));

        descriptionArea.setText(description);
        // A null path falls back to a free project directory supplied by StudioModel.
        projectPathField.setText(path == null ? StudioModel.getInstance().findFreeProjectDir().getAbsolutePath() : path);
        projectPathField.getDocument().addDocumentListener(new ProjectPathDocumentListener(this));
        if (!projectExists) {
            projectPathCombo.setEnabled(false);
            projectPathButton.setEnabled(false);
        }

        languageKey = StudioModel.getInstance().getOrCreateProject().getProperty("language");
        // Cancel is enabled only when the caller allows it, which can leave OK as the only way to
        // close the dialog through its buttons.
        cancelButton.setEnabled(cancelEnabled);
        updateLanguageLabel();
    }

    /**
     * Finds the Language constant whose name equals languageKey and shows it as the display name
     * followed by the constant name in parentheses. A key that matches no constant leaves
     * selectedLanguage as it was, so the label then shows that older value or, if it is null, the
     * not-set text.
     */
    final void updateLanguageLabel() {
        if (languageKey != null) {
            for (Language l : Language.values()) {
                if (languageKey.equals(l.name())) {
                    selectedLanguage = l;
                    break;
                }
            }
        }
        if (selectedLanguage != null) {
            languageLabel.setText(selectedLanguage.displayName + " (" + selectedLanguage.name() + ")");
        } else {
            languageLabel.setText(UiUtils.getString("notSet.text"));
        }
    }

    public static void main(String... args) {
    }

    // OK is enabled for a non-empty path; for a new project only if the directory is not already a project
    static void updateOkButton(ProjectPropertiesDialog dialog) {
        // A null field, null text or empty text all disable OK.
        if (dialog.projectPathField != null && dialog.projectPathField.getText() != null
                && !dialog.projectPathField.getText().isEmpty()) {
            if (dialog.projectExists) {
                // With projectExists true, OK stays enabled only while the typed path is not a
                // project directory. This is checked anew on every call.
                dialog.okButton.setEnabled(
                        !StudioModel.getInstance().isProjectDirectory(new File(dialog.projectPathField.getText())));
                return;
            }
            dialog.okButton.setEnabled(true);
            return;
        }
        dialog.okButton.setEnabled(false);
    }

    // Lets the user pick the project language; unlicensed languages need confirmation
    static void chooseLanguage(ProjectPropertiesDialog dialog) {
        // The dialog opens on the current selection. Its result is read back from
        // languageDialog.selectedLanguage once setVisible returns, and null means nothing was
        // chosen.
        LanguageSelectionDialog languageDialog = new LanguageSelectionDialog(dialog.selectedLanguage);
        languageDialog.pack();
        languageDialog.setVisible(true);
        dialog.selectedLanguage = languageDialog.selectedLanguage;
        if (dialog.selectedLanguage != null) {
            String name = dialog.selectedLanguage.name();
            // A licensed language is taken at once. Otherwise it is taken only if the confirm
            // dialog returns 0, the first option. Declining keeps the previous languageKey while
            // selectedLanguage already holds the new choice. OK writes languageKey to the project.
            if (LicenseManager.getInstance().isFeatureAllowed(name, -1)
                    || MessageDialogs.askConfirmWithOptions(UiUtils.getString("projectProperties.ConfirmDialog.message"),
                            UiUtils.getString("projectProperties.ConfirmDialog.title"), 0) == 0) {
                dialog.languageKey = name;
                dialog.updateLanguageLabel();
            }
            return;
        }
        // With no selection the key matches no Language name and selectedLanguage is null, so the
        // label shows the not-set text.
        dialog.languageKey = "<not set>";
        dialog.updateLanguageLabel();
    }

    /**
     * Opens a save-style file chooser and writes the chosen file's path into the substitutions
     * field. Cancelling, making no selection or getting an empty path leaves the field as it was.
     */
    static void chooseTextSubstitutions(ProjectPropertiesDialog dialog) {
        JFileChooser chooser = UiUtils.createFileChooser();
        UiUtils.removeFilePanePopup(chooser);
        String text = dialog.textSubstitutionsField.getText();
        if (text != null && !text.isEmpty()) {
            // If the field text names a file rather than a directory, JFileChooser starts in that
            // file's parent.
            chooser.setCurrentDirectory(new File(text));
        }
        UiUtils.minimizeUntilChooserCloses(chooser);
        if (chooser.showSaveDialog(ApplicationController.getInstance().getFrame()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File selectedFile = chooser.getSelectedFile();
        if (selectedFile == null) {
            return;
        }
        String selectedPath = selectedFile.toString();
        if (selectedPath != null && !selectedPath.isEmpty()) {
            dialog.textSubstitutionsField.setText(selectedPath);
        }
    }

}
