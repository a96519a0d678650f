/*
 * Opens help for the selected command. On Windows it runs hh on doc/help.chm under the install
 * directory, with the command's page appended after "::". Elsewhere it browses the help URL with
 * the page as the fragment. Nothing happens without a selected command, a null doc falls back to a
 * fixed page, and any failure is logged.
 */
package talberen.scriptbuilder;

import talberen.ErrorLogger;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.model.StudioModel;

import com.experitest.utils.SystemUtils2;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URI;

final class OpenHelpAction extends ActionBase { OpenHelpAction(ScriptBuilder2 gui, String accelerator, String description) { super(accelerator,description); }
	@Override
	public final void performAction(ActionEvent e)
	{
		ScriptCommand command = null;
		if(null == (command = ScenarioTableModel.getInstance().getSelectedCommand()))
		{
			return;
		}
		
		try
		{
			String doc = command.doc;
			File helpFolder = new File(StudioModel.getInstallDir(), "doc");
	        File output = new File(helpFolder, "help" + ".chm");
	        if(doc == null)
	        {
	        	doc = "Add_New_Operation_Command_New.htm";
	        }
	        UiUtils.minimizeAlwaysOnTopWindows();
	        if(SystemUtils2.isWindows())
	        {
	        	// the help file path goes as one argument so that spaces in it are kept
	        	Runtime.getRuntime().exec(new String[] {"hh", output.getAbsolutePath() + "::" + doc});
	        }
	        else
	        {
	        	// The leading slash is dropped, so doc "/a.htm" becomes the fragment "#a.htm".
	        	if(doc.startsWith("/"))
	        	{
	        		doc = doc.substring(1);
	        	}
	        	Desktop.getDesktop().browse(new URI((new StringBuilder()).append(StudioModel.getInstance().getHelpUrl()).append("#").append(doc).toString()));
	        }
		}
		catch(Exception ex)
		{
			ErrorLogger.getInstance().logException(ex);
		}
	}


}
