/*
 * Listens to ExportCodeDialog's language combo and shows the scenario code regenerated by the
 * exporter the combo now names.
 */
package talberen.scriptbuilder;

import talberen.scriptbuilder.export.ExporterRegistry;
import talberen.scriptbuilder.export.ScriptExporter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

final class ExportDialogLanguageListener
  implements ActionListener
{
  private ExportCodeDialog dialog;
  
  ExportDialogLanguageListener(ExportCodeDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent evt)
  {
    JComboBox comboBox;
    String name = (String)(comboBox = (JComboBox)evt.getSource()).getSelectedItem();
    ScriptExporter exporter;
    // Unlike the panel's listener, this one stores no project property, so the dialog's choice is
    // not kept.
    dialog.setCode((exporter = ExporterRegistry.getInstance().findExporter(name)).generate(ScenarioTableModel.getInstance().scenarioModel));
  }
}
