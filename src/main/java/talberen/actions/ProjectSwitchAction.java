/*
 * Switches the studio to another project directory picked in a ProjectSwitchDialog (Ctrl+Shift+O).
 * switchProject closes the current project first. It then loads the directory if it already holds
 * a project; for any other directory it asks for properties and creates a new project there. It
 * refreshes through RefreshProjectAction once either path has set a project.
 */
package talberen.actions;

import talberen.ProjectPropertiesDialog;
import talberen.ProjectSwitchDialog;
import talberen.UiUtils;
import talberen.model.Project;
import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class ProjectSwitchAction extends ActionBase 
{

	private static Logger _log = Logger.getLogger(ProjectSwitchAction.class);

	private static ProjectSwitchAction instance = new ProjectSwitchAction();

	public static ProjectSwitchAction getInstance() 
	{
		return instance;
	}

	private ProjectSwitchAction() 
	{
		super(UiUtils.getString("switch.Project.Action.text"), "ProjectSwitchAction");

		putValue(SHORT_DESCRIPTION, text);
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_S));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O,
				InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
	}
	
	@Override
	public final void performAction(ActionEvent e) 
	{
		ProjectSwitchDialog dialog = new ProjectSwitchDialog();
		dialog.setVisible(true);
		if (dialog.isConfirmed()) 
		{
			switchProject(dialog.selectedFile);
		}
	}

	/**
	 * Public and static so a switch can be started without the dialog; a null directory does
	 * nothing.
	 */
	public static void switchProject(File projectDir) 
	{
		if (projectDir == null) {
			return;
		}

		System.out.println("Switch project " + projectDir.getAbsolutePath());

		// A false result from closeProject ends the switch before anything is loaded.
		if (!StudioModel.getInstance().closeProject(false)) {
			System.out.println("Switch cancled");
			return; // canceled by the user.
		}

		if (StudioModel.getInstance().isProjectDirectory(projectDir)) 
		{
			
			System.out.println("Load project from: " + projectDir.getAbsolutePath());
			Project project = Project.load(projectDir);
			StudioModel.getInstance().setProject(project);
			
		} 
		else 
		{
			
			ProjectPropertiesDialog dialog = new ProjectPropertiesDialog(projectDir.getAbsolutePath(), null, false, false);
			dialog.setVisible(true);
			
			// Declining here returns after the old project was already closed, before any new
			// project is set or refreshed.
			if (!dialog.isConfirmed())
			{
				return;
			}

			// Unlike the load path, the new project takes its description, language and
			// substitution file from the dialog, and its settings are saved before those
			// properties are set.
			Project project = new Project(null, projectDir, 2);
			project.description = dialog.descriptionArea.getText();
			project.saveSettings();
			
			project.setProperty("language", dialog.languageKey);
			
			project.setProperty("text_substitutions", dialog.textSubstitutionsField.getText());
			try {
				project.languageProperties.loadProperties(dialog.textSubstitutionsField.getText());
			} catch (Exception e1) {
				_log.error("Failed to load properties file: " + dialog.textSubstitutionsField.getText(), e1);
			}
			
			StudioModel.getInstance().setProject(project);
			
		}

		// Reached only after a project has been set on either path.
		RefreshProjectAction.getInstance().refreshProject(false);
	}
}
