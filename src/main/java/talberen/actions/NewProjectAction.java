package talberen.actions;

import talberen.ProgressDialog;
import talberen.UiUtils;
import talberen.ProjectPropertiesDialog;
import talberen.app.controller.ApplicationController;
import talberen.model.Project;
import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.KeyStroke;

/**
 * New project action
 */
public final class NewProjectAction extends ActionBase {
	/**
	 * we use singleton instance of this class
	 */
	private static NewProjectAction instance = new NewProjectAction();

	/**
	 * Get instance of this action
	 * @return instance of this action
	 */
	public static NewProjectAction getInstance() {
		return instance;
	}
	
	/**
	 * Constructor
	 */
	private NewProjectAction() {
		super(UiUtils.getString("new.Project.Action.text"), "NewProjectAction");
		
		putValue(SHORT_DESCRIPTION, text);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
	}
	
	/**
	 * Show new project dialog
	 */
	@Override
	public final void performAction(ActionEvent e) {					
		newProject(true);
	}	
	
	/**
	 * When createInUserFolder is true, the user picks the folder, description, language and
	 * substitutions file in a dialog. When it is false, the project is created with no dialog in
	 * the directory returned by StudioModel.findFreeProjectDir.
	 */
	public final void newProject(boolean createInUserFolder) {
		if (createInUserFolder) {
			// show project properties dialog
			ProjectPropertiesDialog dialog = new ProjectPropertiesDialog(null, null, true, true);
			dialog.setTitle(UiUtils.getString("new.Project.Dialog.title"));
			dialog.setVisible(true);
			
			if (dialog.isConfirmed()) {
				System.out.println("New project dialog approved");

				// get project folder
				File projectDir = new File(dialog.projectPathField.getText());
				System.out.println("Project directory: " + projectDir.getAbsolutePath());
				
				// create project folder if required
				if (!projectDir.exists()) {
					projectDir.mkdirs();
				}
				// create and populate project
				Project project = new Project(null, projectDir, 2);
				project.description = dialog.descriptionArea.getText();
				project.saveSettings();
				
				// set project language
				project.setProperty("language", dialog.languageKey);
				project.setProperty("text_substitutions", dialog.textSubstitutionsField.getText());
				try {
					project.languageProperties.loadProperties(dialog.textSubstitutionsField.getText());
				} catch (Exception ioe) {
					// A substitutions file that fails to load is only logged, and project creation
					// continues.
					_log.error("Failed to load properties file: " + dialog.textSubstitutionsField.getText(), ioe);
				}
				
				// if we cancelled close project - exit
				if (!StudioModel.getInstance().closeProject(false)) {
					return;
				}
	
				// set freshly created project
				StudioModel.getInstance().setProject(project);
				StudioModel.getInstance().notifyStatus("");
	
				// show progress dialog
				final ProgressDialog progressDialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, false);
				progressDialog.setTitle(UiUtils.getString("new.Project.ProgressDialog.title"));
				// show progress dialog
				new ProgressThread(this, "new project progress", progressDialog).start();
				StudioModel.getInstance().refresh(progressDialog);
				// This polls up to 30 times at 100 ms, about 3 seconds, until the dialog is
				// visible. The dialog is disposed either way.
				for (int i = 0; i < 30; i++) {
					if (progressDialog.isVisible()) {
						break;
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				progressDialog.dispose();
			}
		} else {
			// get project folder
			File projectDir = new File(StudioModel.findFreeProjectDir().getAbsolutePath());
			System.out.println("Project directory: " + projectDir.getAbsolutePath());
			// create project folder if required
			if (!projectDir.exists()) {
				projectDir.mkdirs();
			}
			// create and populate project
			Project project = new Project(null, projectDir, 2);
			project.saveSettings();
			
			// if we cancelled close project - exit
			if (!StudioModel.getInstance().closeProject(false)) {
				return;
			}
			// set freshly created project
			StudioModel.getInstance().setProject(project);
		}
	}
}
