/*
 * Builds a modal dialog with a single-selection list, an add button and a cancel button. The given
 * entries are stored before the list model is built with a reference to the dialog. The selection
 * listener and both button listeners also receive the dialog, so they all work on its shared
 * fields. The dialog starts in the cancelled state and is packed once every part is laid out.
 */
package talberen;

import java.awt.Frame;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

public final class ActivitySelectionDialog extends BaseDialog
{
	List<ComponentKey> entries=null;
	JButton addToScriptButton;
	private JButton cancelButton;
	private JLabel titleLabel;
	JList<Object> activityList;
	private JScrollPane jScrollPane1;

	public ActivitySelectionDialog(Frame parent, List<ComponentKey> entries)
	{
		super(parent,true);
		this.setLocationRelativeTo(parent);
		// Assigned before the model is created below, so a model that reads the dialog's entries
		// finds them already set.
		this.entries=entries;
		// Preset to true; it stays that way unless a listener changes it.
		cancelled=true;
		titleLabel=new JLabel();
		jScrollPane1=new JScrollPane();
		activityList=new JList<Object>();
		cancelButton=new JButton();
		addToScriptButton=new JButton();
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		titleLabel.setText(UiUtils.getString("activitySelection.Dialog.title"));
		activityList.setModel(new HistoryListModel(this));
		// At most one row can be selected at a time.
		activityList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		activityList.getSelectionModel().addListSelectionListener(new SelectionEnabler(this));
		jScrollPane1.setViewportView(activityList);
		cancelButton.setText(UiUtils.getString("cancel.Action.text"));
		cancelButton.addActionListener(new RejectCloseListener(this));
		addToScriptButton.setText(UiUtils.getString("activitySelection.AddToScriptButton.text"));
		// Starts disabled; SelectionEnabler, registered on the selection model above, is the
		// listener notified when the pick changes.
		addToScriptButton.setEnabled(false);
		addToScriptButton.addActionListener(new ConfirmCloseListener(this));
		GroupLayout layout=new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally the scroll pane takes its default minimum, prefers 256 pixels and may grow
		// up to Short.MAX_VALUE (32767). The two buttons sit in a trailing group, so they stay
		// right-aligned with an unrelated-sized gap between them.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1,-1,256,32767).addComponent(titleLabel).addGroup(GroupLayout.Alignment.TRAILING,layout.createSequentialGroup().addComponent(addToScriptButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(cancelButton))).addContainerGap()));
		// Vertically the scroll pane is held at its preferred size (-2 is PREFERRED_SIZE, -1 is
		// DEFAULT_SIZE). The flexible gap below it takes any extra height, which keeps the buttons
		// at the bottom on a shared baseline.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(titleLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1,-2,-1,-2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,-1,32767).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(addToScriptButton)).addContainerGap()));
		pack();
	}
}
