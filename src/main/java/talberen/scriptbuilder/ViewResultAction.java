/*
 * Opens the report from the first entry of the report list in the system browser, bound to Ctrl+V.
 * It is disabled on reset and enabled when a script run finishes. Static helpers, shared with
 * other callers, open a file in the browser and switch to the report tab unless in manual mode.
 * Other helpers list the reports whose location exists on disk and load the icon.
 */
package talberen.scriptbuilder;

import com.experitest.image.agent.report.ReportEntry;
import com.experitest.image.agent.report.ReportManager;

import talberen.ErrorLogger;
import talberen.TalbeRenApp;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.controller.ApplicationController;
import talberen.app.frame.MainFrame2;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public final class ViewResultAction extends ActionBase implements ScriptResultListener
{
	private static ViewResultAction instance = new ViewResultAction();

	private ViewResultAction()
	{
		super(UiUtils.getString("view.Results.Action.text"), "ViewResultAction");

		ScriptRunner.getInstance().addListener(this);

		putValue(SHORT_DESCRIPTION, text);
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_V));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));

		setEnabled(false);
	}

	public static ViewResultAction getInstance()
	{
		return instance;
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public boolean reset()
	{
		setEnabled(false);
		return true;
	}

	@Override
	public void onFinish()
	{
		setEnabled(true);
	}

	@Override
	public void onResult(Map<String, Object> results)
	{
	}

	@Override
	public void stop()
	{
	}

	@Override
	public void performAction(ActionEvent event)
	{
		// get(0) needs at least one report in ReportManager's list.
		String reportPath = ReportManager.getReports().get(0).location;
		if (reportPath != null)
		{

			// The location may be either the report folder or its index.html file, and both
			// resolve to folder/index.html. For example, "run1/index.html" becomes "run1" and then
			// "run1/index.html". Lowercasing lets "INDEX.HTML" match as well.
			if (reportPath.toLowerCase().endsWith("index.html"))
			{
				File f = new File(reportPath);
				reportPath = f.getParent();
			}

			File f = new File(reportPath, "index.html");
			openInBrowser(f);

		}
		else
		{
			_log.error("Can't find last report path");
		}
	}

	public static void openInBrowser(File f)
	{
		// In manual mode the main frame's tab is left as it is.
		if (!TalbeRenApp.manualMode)
		{
			ApplicationController.getInstance().getFrame().selectTab(MainFrame2.REPORT_TAB);
		}
		try
		{
			// Always-on-top windows are minimized before the browser is launched.
			UiUtils.minimizeAlwaysOnTopWindows();
			Desktop.getDesktop().browse(f.toURI());
		}
		catch (Exception e)
		{
			// Failures such as Desktop being unsupported or browse throwing IOException are logged
			// and not rethrown.
			ErrorLogger.getInstance().logException(e);
		}
	}

	public static ArrayList<ReportEntry> getExistingReports()
    {
        List<ReportEntry> reports = ReportManager.getReports();
        ArrayList<ReportEntry> ret = new ArrayList<ReportEntry>();
        for (ReportEntry report : reports)
        {
            // Entries with a null location or a path missing on disk are skipped. The result is a
            // new list in the original order.
            if (report.location != null)
            {
                File luceneFile = new File(report.location);
                if (luceneFile.exists())
                {
                    ret.add(report);
                }
            }

        }
        return ret;
    }

	public static ImageIcon getIcon()
	{
		return loadIcon("/talberen/resources/ViewResultAction");
	}
}
