/*
 * A dialog that shows the scenario as generated code, with a language combo and a
 * copy-to-clipboard button on a toolbar. Picking a language makes ExportDialogLanguageListener
 * regenerate the code and pass it to setCode. setCode takes the colouring style from the combo's
 * current selection.
 */
package talberen.scriptbuilder;

import talberen.BaseDialog;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;
import talberen.scriptbuilder.export.ExporterRegistry;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.text.JTextComponent;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;

public final class ExportCodeDialog
  extends BaseDialog
{
  private JScrollPane scrollPane = new JScrollPane();
  private RSyntaxTextArea textArea = new RSyntaxTextArea();
  private JToolBar toolBar = new JToolBar();
  JComboBox languageCombo = new JComboBox();
  private JButton actionButton = new JButton();
  
  public ExportCodeDialog(Frame parent, boolean modal)
  {
    // The dialog is always created non-modal; the modal argument is not passed on.
    super(parent, false);
    // Pressing Enter triggers the copy button.
    getRootPane().setDefaultButton(actionButton);
    setDefaultCloseOperation(2);
    setTitle(UiUtils.getString("codeExport.Dialog.title"));
    
    scrollPane.setViewportView(textArea);
    
    toolBar.setFloatable(false);
    toolBar.setAlignmentX(0.0F);
    toolBar.setMargin(new Insets(1, 1, 1, 1));
    
    // No item is picked explicitly; a DefaultComboBoxModel built from a non-empty array starts on
    // its first entry, and the initial code uses that entry.
    languageCombo.setModel(new DefaultComboBoxModel(ExporterRegistry.getInstance().getExporterNames()));
    languageCombo.setMaximumSize(new Dimension(120, 20));
    languageCombo.addActionListener(new ExportDialogLanguageListener(this));
    toolBar.add(languageCombo);
    toolBar.setBackground(new Color(169, 181, 197));
    toolBar.setOpaque(true);
    
    actionButton.setFocusable(false);
    actionButton.setHorizontalTextPosition(0);
    actionButton.setVerticalTextPosition(3);
    
    actionButton.setAction(CopyToClipboardAction.getInstance());
    actionButton.setText(null);
    toolBar.add(actionButton);
    
    setLayout(new BorderLayout());
    
    add(toolBar, "North");
    add(scrollPane, "Center");
    
    setPreferredSize(new Dimension(600, 400));
    // Packs before positioning, so centring on the main frame uses the preferred size.
    pack();
    
    setLocationRelativeTo(ApplicationController.getInstance().getFrame());
    
    // The initial code is generated with the exporter that is selected at this point.
    setCode(ExporterRegistry.getInstance().findExporter(languageCombo.getSelectedItem().toString()).generate(ScenarioTableModel.getInstance().scenarioModel));
    
    UiUtils.addContextMenu(new JTextComponent[] { textArea });
  }
  
  public final void setCode(String text)
  {
    // The style is set before the text, and the caret then returns to the start so the view opens
    // at the top.
    textArea.setSyntaxEditingStyle(ExporterRegistry.getInstance().findExporter(languageCombo.getSelectedItem().toString()).getMimeType());
    
    textArea.setText(text);
    textArea.getCaret().setDot(0);
  }
}
