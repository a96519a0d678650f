/*
 * Singleton action that toggles the code export dialog and regenerates code on every validation
 * event. Each update renders the scenario model into the dialog (once created) and into CodePanel,
 * in the languages chosen in their combos. Unless the app is in load mode or the license is
 * limited, it also queues a C# MSTest and a Java (junit 4) rendering into two atomic references.
 * The CodeFileWriter started in the constructor drains those references into files.
 */
package talberen.scriptbuilder;

import talberen.TalbeRenApp;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.controller.ApplicationController;
import talberen.model.Project;
import talberen.scriptbuilder.export.CSharpMSTestExporter;
import talberen.scriptbuilder.export.ExporterRegistry;

import com.experitest.License.LicenseManager3;
import com.experitest.utils.ChangeEvent2;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

public final class ShowCodeAction extends ActionBase implements ValidationListener
{
	private static ShowCodeAction instance = new ShowCodeAction();
	/**
	 * Taken from the event source the first time the action fires from a toggle button;
	 * CodeWindowCloseHandler unselects it when the dialog closes.
	 */
	public JToggleButton toggleButton;
	
	/**
	 * Hand-off slots written by update and emptied by CodeFileWriter; a newer value simply
	 * replaces an unread one.
	 */
	AtomicReference<String> pendingCSharpCode = new AtomicReference<String>();
	AtomicReference<String> pendingJavaCode = new AtomicReference<String>();

	/**
	 * Created on the first performAction and then only shown or hidden.
	 */
	private ExportCodeDialog codeWindow = null;

	/*
	 * Constructor
	 */
	private ShowCodeAction()
	{
		super(UiUtils.getString("show.Code.Action.text"), "ShowCodeAction");
		putValue(SHORT_DESCRIPTION, text);
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_L));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK));
		setEnabled(true);
		
		// The constructor runs when the static instance is created, so the writer thread starts
		// once, when this class is first initialized.
		new CodeFileWriter(this , "CSharp code write monitor").start();
	}

	public static ShowCodeAction getInstance()
	{
		return instance;
	}

	@Override
	public void performAction(ActionEvent event)
	{
		// Menu items and the keyboard accelerator are not toggle buttons, so the last captured
		// button is kept.
		if (event.getSource() instanceof JToggleButton)
		{
			this.toggleButton = (JToggleButton) event.getSource();
		}
		if (codeWindow == null)
		{
			codeWindow = new ExportCodeDialog(ApplicationController.getInstance().getFrame(), false);
			codeWindow.addWindowListener(new CodeWindowCloseHandler(this));
		}

		// Each invocation flips visibility, so the same action both opens and closes the dialog.
		codeWindow.setVisible(!codeWindow.isVisible());
	}

	@Override
	public void onInputEdited(String input)
	{
		this.update();
	}

	@Override
	public void onSelectionChanged(int row)
	{
		this.update();
	}

	@Override
	public void onSceneLoaded()
	{
		this.update();
	}

	@Override
	public void onParameterChanged()
	{
		this.update();
	}

	private void update()
	{
		String code;
		// Before the dialog is first opened only CodePanel is updated.
		if (this.codeWindow != null)
		{
			this.codeWindow.setCode(
			    ExporterRegistry.getInstance().findExporter(this.codeWindow.languageCombo.getSelectedItem().toString())
			        .generate(ScenarioTableModel.getInstance().scenarioModel));
		}
		CodePanel.getInstance().setCode(ExporterRegistry.getInstance()
		    .findExporter(CodePanel.getInstance().languageCombo.getSelectedItem().toString())
		    .generate(ScenarioTableModel.getInstance().scenarioModel));
		
		// Returning here leaves whatever was queued earlier in the pending references, so no new
		// files are produced while loading.
		if ( TalbeRenApp.loadMode )
		{
		  return;
		}
		
		if ( LicenseManager3.getInstance().isLimited() )
        {
          return;
        }      
		
		code = ExporterRegistry.getInstance()
		    .findExporter(CSharpMSTestExporter.name)
		    .generate(ScenarioTableModel.getInstance().scenarioModel);
		
		this.pendingCSharpCode.set(code);
		
        code = ExporterRegistry.getInstance()
            .findExporter("Java (junit 4)")
            .generate(ScenarioTableModel.getInstance().scenarioModel);
		
		// Renames the class to match the Untitled.java file name; for a scenario named Login,
		// "public class Login " becomes "public class Untitled ".
		code = code.replace("public class " + ScenarioTableModel.getInstance().scenarioModel.getName() + " " ,
		                  "public class Untitled ");
		
		this.pendingJavaCode.set(code);
	}

	@Override
	public void onCommandsChanged()
	{
		this.update();
	}

	@Override
	public void onSessionReset()
	{

	}

	/**
	 * Returns the panel's current text, which is the code set by the last update unless the text
	 * area was changed since.
	 */
	public static String getCode()
	{
		String ret = CodePanel.getInstance().textArea.getText();
		return ret;
	}

	@Override
	public void onProjectChanged(Project project, ChangeEvent2 change)
	{
		this.update();
	}
}
