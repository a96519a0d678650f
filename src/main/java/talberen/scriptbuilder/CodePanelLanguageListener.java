/*
 * Listens to CodePanel's language combo, regenerates the scenario code with the exporter it names,
 * shows the code and records that exporter's name in the project.
 */
package talberen.scriptbuilder;

import talberen.model.StudioModel;
import talberen.scriptbuilder.export.ExporterRegistry;
import talberen.scriptbuilder.export.ScriptExporter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

final class CodePanelLanguageListener
  implements ActionListener
{
  private CodePanel panel;
  
  CodePanelLanguageListener(CodePanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent evt)
  {
    JComboBox comboBox;
    String name = (String)(comboBox = (JComboBox)evt.getSource()).getSelectedItem();
    ScriptExporter exporter;
    panel.setCode((exporter = ExporterRegistry.getInstance().findExporter(name)).generate(ScenarioTableModel.getInstance().scenarioModel));
    
    ExporterRegistry.getInstance();
    // Saved as the project's translator property, so the chosen language stays with the project.
    StudioModel.getInstance().getOrCreateProject().setProperty("translator", exporter.name());
  }
}
