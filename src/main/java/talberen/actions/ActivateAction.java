/*
 * Collects activation details from a modal dialog, posts them as a URL-encoded form to a licensing
 * server and logs the server's reply line by line. performAction builds a ReportSettings from the
 * dialog fields, reads node data from LicenseManager3 and adds one form field for each selected
 * platform or add-on. Any exception along the way is logged, and ActivationDialog2 is then opened
 * with the same settings instead. This includes missing node data and network errors. The single
 * instance is created in a static block and handed out through getInstance.
 */
package talberen.actions;

import talberen.ActivationDialog2;
import talberen.ErrorLogger;
import talberen.TalbeRenApp;
import talberen.MessageDialogs;
import talberen.ReportSettings;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;
import talberen.model.Project;

import com.experitest.License.LicenseManager3;
import com.experitest.utils.ChangeEvent2;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class ActivateAction
extends ActionBase
{
	private static ActivateAction instance;
	
	static
	{
		instance = new ActivateAction();
	}
	
	public static ActivateAction getInstance()
	{
		return instance;
	}
	
	private ActivateAction()
	{
		super(UiUtils.getString("license.Activation.Action.text"), "ActivateAction");
		putValue(SHORT_DESCRIPTION, text);
	}
	
	/**
	 * Keeps the action enabled whatever the project change is.
	 */
	@Override
	public final void onProjectChanged(Project project, ChangeEvent2 changeEvent)
	{
		this.setEnabled(true);
	}
	
	

	@Override
	public final void performAction(ActionEvent event)
	{
		
		// The dialog is modal, so setVisible blocks until the user closes it. An unconfirmed
		// dialog ends the action before any settings are built.
		ActivationDialog activationDialog = new ActivationDialog(ApplicationController.getInstance().getFrame(), true);
		activationDialog.setVisible(true);
		if(!activationDialog.isConfirmed())
			return;
		
		// settings is built outside the try so the catch block can hand it to the fallback dialog.
		ReportSettings settings = new ReportSettings(
				activationDialog.emailField.getText(),
				activationDialog.phoneField.getText(),
				activationDialog.androidCheckBox.isSelected(),
				activationDialog.iosCheckBox.isSelected(),
				activationDialog.blackBerryCheckBox.isSelected(),
				activationDialog.nonEnglishOcrCheckBox.isSelected(),
				activationDialog.asianOcrCheckBox.isSelected(),
				activationDialog.uftQtpAddonCheckBox.isSelected(),
				ActivationDialog.emptyString(),
				ActivationDialog.emptyText(),
				ActivationDialog.blankText(),
				ActivationDialog.emptyValue(),
				ActivationDialog.blankValue(),
				ActivationDialog.blankString());
		try
		{
			ErrorLogger log = ErrorLogger.getInstance();
			
			LicenseManager3.getInstance();
			String data = LicenseManager3.getNodeData();
			
			// Null node data aborts online activation through the catch block, which opens the
			// fallback dialog.
			if (data == null)
			{
				throw new IllegalStateException("Could not retrieve Node Data");
			}
			// type lists the selected platforms, each followed by a comma: with the first two
			// flags set it is "android,ios,", and with none set it is empty.
			StringBuilder type = new StringBuilder();
			if (settings.flagOne)
			{
				type.append("android,");
			}
			if (settings.flagTwo)
			{
				type.append("ios,");
			}
			if (settings.flagThree)
			{
				type.append("bb,");
			}
			String email = settings.name;
			String phone = settings.path;
			if (TalbeRenApp.silk)
			{
				email = "Silk: " + email;
				phone = "Silk: " + phone;
			}
			
			// Each key and value is URL-encoded in UTF-8 and the pairs are joined with "&". data,
			// version, email, phone and type are always sent, in that order.
			String payload = URLEncoder.encode("data", "UTF-8") + "=" + URLEncoder.encode(data, "UTF-8");
			payload += "&" + URLEncoder.encode("version", "UTF-8") + "=" + URLEncoder.encode(LicenseManager3.getInstance().getVersion(), "UTF-8");
			payload += "&" + URLEncoder.encode("email", "UTF-8") + "=" + URLEncoder.encode(email, "UTF-8");
			payload += "&" + URLEncoder.encode("phone", "UTF-8") + "=" + URLEncoder.encode(phone, "UTF-8");
			payload += "&" + URLEncoder.encode("type", "UTF-8") + "=" + URLEncoder.encode(type.toString(), "UTF-8");
			// Each set flag adds one more field carrying its matching settings value. Fields for
			// unset flags are left out of the form.
			if (settings.flagOne)
			{
				payload += "&" + URLEncoder.encode("android", "UTF-8") + "=" + URLEncoder.encode(settings.valueOne, "UTF-8");
			}
			if (settings.flagTwo)
			{
				payload += "&" + URLEncoder.encode("ios", "UTF-8") + "=" + URLEncoder.encode(settings.valueTwo, "UTF-8");
			}
			if (settings.flagThree)
			{
				payload += "&" + URLEncoder.encode("bb", "UTF-8") + "=" + URLEncoder.encode(settings.valueThree, "UTF-8");
			}
			if (settings.flagFive)
			{
				payload += "&" + URLEncoder.encode("asian", "UTF-8") + "=" + URLEncoder.encode(settings.valueFive, "UTF-8");
			}
			if (settings.flagFour)
			{
				payload += "&" + URLEncoder.encode("nonenglish", "UTF-8") + "=" + URLEncoder.encode(settings.valueFour, "UTF-8");
			}
			if (settings.flagSix)
			{
				payload += "&" + URLEncoder.encode("qtp", "UTF-8") + "=" + URLEncoder.encode(settings.valueSix, "UTF-8");
			}
			URL url = new URL("https://licensing.example/insertActivation.php");
			// setDoOutput must be set before getOutputStream so that the connection sends the form
			// as a request body.
			URLConnection connection = url.openConnection();
			connection.setDoOutput(true);
			
			OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
			BufferedReader in = null;
			try
			{
				wr.write(payload);
				
				// Flushing before getInputStream makes sure the whole form is sent before the
				// reply is read.
				wr.flush();
				
				in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				log._log.info("Activation output:");
				String line;
				// Each reply line is only logged and its content is not checked, so any reply read
				// without an exception counts as success.
				while ((line = in.readLine()) != null)
				{
					log._log.info(line);
				}
			}
			finally
			{
				// The nested finally closes the writer even when closing the reader throws.
				try
				{
					if (in != null)
					{
						in.close();
					}
				}
				finally
				{
					wr.close();
				}
			}
			// Reached only after the whole reply has been read without an exception.
			MessageDialogs.showInfo(UiUtils.getString("license.Activation.Complete.message"));
		}
		catch (Exception e)
		{
			ErrorLogger.getInstance().logException(e);
			
			// Online activation failed, offer the offline activation dialog instead
			ActivationDialog2 activationDialog2 = new ActivationDialog2(ApplicationController.getInstance().getFrame(), true, settings, true);
			activationDialog2.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
			activationDialog2.setVisible(true);
		}
	}
	
	/**
	 * Runs the activation flow with a null event, which performAction does not read.
	 */
	public static void main(String... args)
	{
		instance.performAction(null);
	}
}
