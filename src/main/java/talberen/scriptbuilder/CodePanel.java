/*
 * A single shared panel that shows the current scenario as generated code in a read-only,
 * syntax-coloured text area under a toolbar. The toolbar holds a language combo filled with
 * exporter names, a copy-to-clipboard button and a help button. Choosing a language makes
 * CodePanelLanguageListener regenerate the code through the matching exporter and pass it to
 * setCode. HelpActionListener reads the same combo. setCode picks the colouring style from the
 * combo's current selection, so the combo needs a selection before setCode is called.
 */
package talberen.scriptbuilder;

import talberen.TalbeRenApp;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.widget.infra.IconButton;
import talberen.app.widget.infra.CompactToolBar;
import talberen.lookandfeel.LookAndFeelConfig;
import talberen.scriptbuilder.export.ExporterRegistry;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.text.JTextComponent;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.SyntaxScheme;

public final class CodePanel
  extends JPanel
{
  /**
   * Built when the class loads, so the exporter registry and scenario model must already be usable
   * by then.
   */
  private static CodePanel instance = new CodePanel();
  private JScrollPane scrollPane = new JScrollPane();
  /**
   * Package-private so that code in this package can reach the text area.
   */
  RSyntaxTextArea textArea = new RSyntaxTextArea();
  private JToolBar toolBar = new CompactToolBar();
  /**
   * Package-private because HelpActionListener reads the selected exporter name from it.
   */
  JComboBox languageCombo = new JComboBox();
  private JButton actionButton = new IconButton();
  private JButton helpButton = new HelpButton(this);
  
  public static CodePanel getInstance()
  {
    return instance;
  }
  
  private CodePanel()
  {
    textArea.setCodeFoldingEnabled(false);
    textArea.setEditable(false);
    textArea.setFont(LookAndFeelConfig.getInstance().headerFont);
    textArea.setForeground(LookAndFeelConfig.getInstance().foreground);
    
    SyntaxScheme scheme;
    (scheme = textArea.getSyntaxScheme()).getStyle(19).foreground = Color.gray;
    scheme.getStyle(17).foreground = Color.blue;
    scheme.getStyle(3).foreground = new Color(63, 95, 213);
    scheme.getStyle(0).foreground = new Color(145, 0, 85);
    scheme.getStyle(13).foreground = new Color(42, 0, 255);
    
    scrollPane.setViewportView(textArea);
    
    // The 11-pixel left inset matches the toolbar's inset, so the code lines up with the combo.
    textArea.setBorder(BorderFactory.createEmptyBorder(0, 11, 0, 0));
    scrollPane.setBorder(null);
    scrollPane.setViewportBorder(null);
    setBorder(null);
    
    toolBar.setFloatable(false);
    toolBar.setAlignmentX(0.0F);
    
    languageCombo.setModel(new DefaultComboBoxModel(ExporterRegistry.getInstance().getExporterNames()));
    languageCombo.setMaximumSize(new Dimension(149, 24));
    languageCombo.setSize(new Dimension(149, 24));
    // The combo starts on the registry's selected exporter, and the first code shown uses that
    // exporter.
    languageCombo.setSelectedItem(ExporterRegistry.getInstance().getSelectedExporter().name());
    languageCombo.addActionListener(new CodePanelLanguageListener(this));
    
    toolBar.add(languageCombo);
    toolBar.add(new JLabel("  "));
    toolBar.setBackground(LookAndFeelConfig.getInstance().toolbarBackground);
    toolBar.setOpaque(true);
    
    actionButton.setFocusable(false);
    actionButton.setHorizontalTextPosition(0);
    actionButton.setVerticalTextPosition(3);
    
    actionButton.setAction(CopyToClipboardAction.getInstance());
    // The action supplies a text, which is cleared so that only its icon shows.
    actionButton.setText(null);
    toolBar.add(actionButton);
    
    helpButton.setFocusable(false);
    helpButton.setToolTipText(UiUtils.getString("codePanel.LinkButton.tooltip", TalbeRenApp.pname));
    helpButton.setHorizontalTextPosition(0);
    helpButton.setVerticalTextPosition(3);
    
    helpButton.setIcon(ActionBase.loadIcon("/talberen/resources/HelpAction"));
    helpButton.addActionListener(new HelpActionListener(this));
    // The glue pushes the help button to the far right of the toolbar.
    toolBar.add(Box.createHorizontalGlue());
    toolBar.add(helpButton);
    
    toolBar.setBorder(BorderFactory.createEmptyBorder(0, 11, 0, 0));
    setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
    
    setLayout(new BorderLayout(0, 4));
    
    add(toolBar, "North");
    add(scrollPane, "Center");
    
    setPreferredSize(new Dimension(600, 400));
    
    // Code is generated once during construction; later changes come through the combo listener.
    setCode(ExporterRegistry.getInstance().findExporter(languageCombo.getSelectedItem().toString()).generate(ScenarioTableModel.getInstance().scenarioModel));
    
    UiUtils.addContextMenu(new JTextComponent[] { textArea });
  }
  
  public final void setCode(String text)
  {
    textArea.setText(text);
    // The caret is placed after the last character.
    textArea.getCaret().setDot(text.length());
    
    // The style comes from the exporter named by the combo, not from the text passed in.
    textArea.setSyntaxEditingStyle(ExporterRegistry.getInstance().findExporter(languageCombo.getSelectedItem().toString()).getMimeType());
  }
}
