/*
 * Opens a properties dialog for the current project (Ctrl+Shift+P) and, on confirm, saves the
 * description, the text-substitution path and the language. The substitution file is loaded into
 * the project's languageProperties; a failed load is logged, and the language is still stored
 * afterwards.
 */
package talberen.actions;

import talberen.ProjectPropertiesDialog;
import talberen.UiUtils;
import talberen.model.Project;
import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class ProjectPropertiesAction extends ActionBase
{	
	private static ProjectPropertiesAction instance = new ProjectPropertiesAction();
	
	
	public static ProjectPropertiesAction getInstance()
	{		
		return instance;
	}

	
	private ProjectPropertiesAction()
	{
		super(UiUtils.getString("project.Properties.Action.text"), "ProjectPropertiesAction");
		
		putValue(SHORT_DESCRIPTION, text);
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_S));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));		
	}
	
	
	@Override
	public final void performAction(ActionEvent e) 
	{		
		Project project = StudioModel.getInstance().getOrCreateProject();

		// Receives the project directory path and the current description; the two booleans are
		// false and true here, compared with false and false when ProjectSwitchAction creates a
		// project.
		ProjectPropertiesDialog dialog = new ProjectPropertiesDialog(
			project.directory.getAbsolutePath(), project.description, false, true);

		dialog.setVisible(true);
		
		if (!dialog.isConfirmed()) {
			return;
		}
		
		// The project is fetched again after the dialog closes instead of reusing the earlier
		// reference.
		project = StudioModel.getInstance().getOrCreateProject();
		project.description = dialog.descriptionArea.getText();
		project.saveSettings();

		// The text_substitutions property is stored before the load, so it is kept even when
		// loading throws.
		StudioModel.getInstance().getOrCreateProject().setProperty("text_substitutions", dialog.textSubstitutionsField.getText());
		try {
			StudioModel.getInstance().getOrCreateProject().languageProperties.loadProperties(dialog.textSubstitutionsField.getText());
		} catch (Exception e1) {
			_log.error("Failed to load properties file: " + dialog.textSubstitutionsField.getText(), e1);
		}
		
		// The language is set last, whatever the outcome of the substitution load.
		StudioModel.getInstance().getOrCreateProject().setProperty("language", dialog.languageKey);
	}
	
}
