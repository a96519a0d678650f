/*
 * Builds the dialog that lists imported iOS provisioning profiles with import, delete and close
 * controls. The constructor creates a toolbar, a table backed by the profile table model, and a
 * close button, then attaches one listener per control. The listeners share the package-visible
 * table and delete button, and each import or delete ends by firing a data change on the table
 * model. The delete button starts disabled and is enabled only through the selection listener.
 */
package talberen.panels.ios;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.BaseDialog;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.CompactToolBar;
import talberen.app.widget.infra.IconButton;
import talberen.app.widget.infra.ThemedTable;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.TableColumnModel;

public class ProfileImportDialog extends BaseDialog
{
  JTable profileTable;
  IconButton deleteButton;
  private IconButton importButton;
  private JButton closeButton;
  private JToolBar toolBar;
  /**
   * Header texts are loaded once from a resource array; their count sets the model's column count,
   * and the constructor needs at least five of them.
   */
  static final String[] columnNames = UiUtils.getStringArray(
      "profileImport.ProfileTable.columnNames[]");

  /**
   * Creates a new ProfileImportDialog object.
   */
  public ProfileImportDialog()
  {
    super(ApplicationController.getInstance().getFrame(), true);

    // Setup title.
    setTitle(UiUtils.getString("profileImport.Dialog.title"));

    this.importButton = new IconButton();
    this.importButton.setToolTipText(
        UiUtils.getString("profileImport.ImportButton.text"));
    this.importButton
      .setIcon(ActionBase.loadIcon("/talberen/resources/AddDeviceAction"));

    this.deleteButton = new IconButton();
    this.deleteButton.setToolTipText(
        UiUtils.getString("profileImport.DeleteButton.text"));
    this.deleteButton.setIcon(
        ActionBase.loadIcon("/talberen/resources/RemoveDeviceAction"));
    // Stays off until a row is selected; the selection listener only turns it on under macOS.
    this.deleteButton.setEnabled(false);

    this.toolBar = new CompactToolBar();
    this.toolBar.setBorder(emptyBorder);
    this.toolBar.setFloatable(false);
    this.toolBar.setRollover(true);
    this.toolBar.setOpaque(false);
    this.toolBar.add(this.importButton);
    this.toolBar.add(this.deleteButton);

    // Create table
    this.profileTable = new ThemedTable();
    this.profileTable.setBackground(textColor);
    this.profileTable.getTableHeader()
      .setBackground(textColor);
    // The model keeps no rows of its own and reads the profile manager on every call.
    this.profileTable.setModel(new ProfileTableModel(this, (byte) 0));

    // Column widths
    TableColumnModel columnModel = this.profileTable.getColumnModel();
    columnModel.getColumn(0).setPreferredWidth(500);
    columnModel.getColumn(1).setPreferredWidth(160);
    columnModel.getColumn(2).setPreferredWidth(80);
    columnModel.getColumn(3).setPreferredWidth(400);
    columnModel.getColumn(4).setPreferredWidth(300);
    // Column 4 holds comma-joined device entries, so its renderer splits them into lines in the
    // tooltip.
    columnModel.getColumn(4)
      .setCellRenderer(new ProfileCellRenderer(this, (byte) 0));

    // Initialize buttons.
    this.closeButton = new JButton(UiUtils.getString("close.Action.text"));

    // Content panel.
    JPanel contentPane = (JPanel) getContentPane();
    contentPane.setLayout(new BorderLayout(0, 4));
    contentPane.setBorder(emptyBorder);

    // Prepare first panel.
    JPanel firstPanel = new JPanel();
    // Rows: a gap, the toolbar in row 2, another gap, and the table in row 4, which takes all
    // spare height.
    firstPanel.setLayout(
        new FormLayout("default:grow", "$lgap, default, $lgap, fill:default:grow"));
    firstPanel.setOpaque(false);
    firstPanel.add(this.toolBar, CC.xy(1, 2));

    // Add table.
    JScrollPane tableScrollPane = new JScrollPane(this.profileTable);
    tableScrollPane.setViewportBorder(emptyBorder);
    tableScrollPane.setBorder(new LineBorder(lineBorder.getLineColor()));
    firstPanel.add(tableScrollPane, CC.xy(1, 4));
    contentPane.add(firstPanel, "Center");

    // Prepare buttons panel.
    JPanel buttonsPanel = new JPanel();
    // The glue column pushes the close button, in column 2, to the right edge.
    buttonsPanel.setLayout(new FormLayout("$glue, $button", "pref"));
    buttonsPanel.setBorder(buttonPanelBorder);
    buttonsPanel.add(this.closeButton, CC.xy(2, 1));
    contentPane.add(buttonsPanel, "South");

    // Set size.
    setPreferredSize(new Dimension(800, 350));

    // Auto-pack.
    pack();

    // Add handlers.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    // Making close the default button lets Enter run the close listener, which marks the dialog
    // cancelled.
    this.getRootPane().setDefaultButton(this.closeButton);
    this.importButton.addActionListener(new ImportProfileListener(this));
    this.deleteButton.addActionListener(new DeleteProfileListener(this));
    this.profileTable.getSelectionModel()
      .addListSelectionListener(new ProfileSelectionListener(this, (byte) 0));
    this.closeButton.addActionListener(new CloseDialogListener(this));
  }

  public static void main(String[] args)
  {
    // Standalone launch: the dialog is built on the event thread.
    SwingUtilities.invokeLater(new ProfileImportDialogLauncher());

    try
    {
      // The main thread then waits ten seconds before returning.
      Thread.sleep(10000L);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Sets the inherited cancel flag on behalf of the dialog's listeners.
   */
  void markCancelled()
  {
    // Called by the close listener just before the dialog is disposed.
    this.cancelled = true;
  }
}
