/*
 * Opens the help file for the code panel's selected exporter with the hh command. It uses the
 * exporter's own help topic when it has one, and otherwise a general export page.
 */
package talberen.scriptbuilder;

import talberen.ErrorLogger;
import talberen.UiUtils;
import talberen.model.StudioModel;
import talberen.scriptbuilder.export.ExporterRegistry;
import talberen.scriptbuilder.export.ScriptExporter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class HelpActionListener
  implements ActionListener
{
  private CodePanel panel;
  
  HelpActionListener(CodePanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent evt)
  {
    String name = (String)panel.languageCombo.getSelectedItem();
    ScriptExporter exporter = ExporterRegistry.getInstance().findExporter(name);
    try
    {
      // The help file is doc/help.chm under the install directory.
      File file = new File(new File(StudioModel.getInstallDir(), "doc"), "help.chm");
      // Always-on-top windows are minimized first, so the help window is not hidden behind them.
      UiUtils.minimizeAlwaysOnTopWindows();
      if (exporter.getHelpFile() != null)
      {
        // The topic is added after "::/" to the file's absolute path.
        Runtime.getRuntime().exec(new String[] { "hh", file.getAbsolutePath() + "::/" + exporter.getHelpFile() });
      }
      else
      {
        Runtime.getRuntime().exec(new String[] { "hh", file.getAbsolutePath() + "::/Export_Code.htm" });
        return;
      }
    }
    catch (Exception e)
    {
      // Launch failures are logged and otherwise ignored.
      ErrorLogger.getInstance().logException(e);
    }
  }
}
