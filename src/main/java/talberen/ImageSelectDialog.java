/*
 * Shows the images found by a background scan in a single-selection table, with a progress bar and
 * OK and Cancel buttons. The constructor builds the table around an ImageTableModel and lays out
 * the panels. It registers the selection, confirm and cancel listeners with this dialog, and only
 * then starts an ImageScanThread that gets the dialog and the same model. The ChangeEvent2 methods
 * map the scan's range and progress onto the progress bar and report the dialog's cancelled and
 * confirmed flags.
 */
package talberen;

import com.experitest.image.MatchResult;
import com.experitest.utils.ChangeEvent2;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.widget.infra.ThemedTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.TableColumn;

/**
 * Modal dialog that lists scanned images in a table. It acts as the scan thread's ChangeEvent2,
 * so scan progress and cancellation go through this dialog.
 */
public class ImageSelectDialog extends BaseDialog implements ChangeEvent2 {
	public MatchResult image = null;
	private ThemedTable fileTable;
	ImageTableModel tableModel = new ImageTableModel();
	private JProgressBar progressBar;
	private JButton cancelButton;
	private ImageScanThread loader;

	
	public ImageSelectDialog(Frame owner, boolean modal) {
		super(owner, true);
		setTitle(UiUtils.getString("imageSelect.Dialog.title"));
		{
			fileTable = new ThemedTable();
			fileTable.setFillsViewportHeight(true);
			fileTable.getTableHeader().setBackground(textColor);
			fileTable.setDefaultRenderer(Object.class, ThemedTable.centerRenderer);
			fileTable.setBackground(textColor);
			fileTable.setPreferredScrollableViewportSize(new Dimension(350, 200));
			
			fileTable.setModel(tableModel);
			fileTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Column 1 gets an ObjectTableCellRenderer; the other columns use the centered default
			// renderer set above.
			TableColumn column = fileTable.getColumnModel().getColumn(1);
			column.setCellRenderer(new ObjectTableCellRenderer());
		}
		
		progressBar = new JProgressBar();
		// OK starts disabled, so pressing Enter on the default button does nothing until it is
		// enabled.
		okButton.setEnabled(false);
		cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));
		JPanel contentPane = (JPanel) this.getContentPane();
		contentPane.setBorder(contentBorder);
		contentPane.setLayout(new BorderLayout());
		{
			// The 7px outer columns give margins; the scroll pane spans all five columns, while
			// the progress bar spans only columns 2 to 4.
			FormLayout fl = new FormLayout(
					"7px, default, $lcgap, default:grow, 7px", 
					"default, $rgap, default, $rgap");
			JPanel panel = new JPanel(fl);
			panel.setBorder(panelBorder);
			panel.setBackground(textColor);
			JScrollPane scrollPane = new JScrollPane(fileTable);
			scrollPane.setBorder(emptyBorder);
			scrollPane.setViewportBorder(emptyBorder);
			scrollPane.setOpaque(false);
			
			panel.add(scrollPane, CC.xywh(1, 1, 5, 1));
			
			
			
			panel.add(progressBar, CC.xywh(2, 3, 3, 1));
			contentPane.add(panel, BorderLayout.CENTER);
		}

		{
			FormLayout fl = new FormLayout("$glue, $button, $rgap, $button",
					"pref");
			// Grouping columns 2 and 4 gives OK and Cancel the same width.
			fl.setColumnGroups(new int[][] { { 2, 4 } });
			JPanel panel = new JPanel(fl);
			panel.setBorder(buttonPanelBorder);

			panel.add(okButton, CC.xy(2, 1));
			panel.add(cancelButton, CC.xy(4, 1));
			contentPane.add(panel, BorderLayout.SOUTH);
		}

		pack();
		this.setResizable(false);
		this.setLocationRelativeTo(getOwner());
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		getRootPane().setDefaultButton(okButton);
		
		fileTable.getSelectionModel().addListSelectionListener(new ImageSelectionListener(this));
		
		okButton.addActionListener(new ConfirmActionListener(this));
		cancelButton.addActionListener(new CancelActionListener(this));
		loader = new ImageScanThread(this, tableModel);
		// The scan starts last, after the model, progress bar and listeners it may use are in
		// place.
		loader.start();
	}
	
	
	
	public static void main(String[] args) {
		// Builds the dialog on the Swing event thread through ImageSelectLauncher.
		SwingUtilities.invokeLater(new ImageSelectLauncher());
	}



	@Override
	public final boolean isStopped() {
		// Reports the dialog's cancelled flag so the scan can stop when the user cancels.
		return cancelled;
	}



	@Override
	public final void setRange(int min, int max) {
		// The minimum is always 0 and only max is taken, so a call with min 5 and max 40 gives a
		// bar from 0 to 40.
		progressBar.setMinimum(0);
		progressBar.setMaximum(max);
	}



	@Override
	public final void reportProgress(int progress) {
		progressBar.setValue(progress);
	}



	/**
	 * Answers with the dialog's cancel state; totalBytes and title do not affect the result.
	 */
	public final boolean isCancellable(int totalBytes, String title) {
		return isCancelled();
	}



	@Override
	public final boolean isConfirmed() {
		// Returns the confirmed flag held by the dialog.
		return confirmed;
	}
	
}
