/*
 * Non-modal dialog that lists the UI methods available on one device element and lets the user
 * narrow them with a search field, edit a script and view a result. The constructor builds the
 * layout and registers a listener on each button, on the list selection and on the search field,
 * passing this dialog to each one. Those listeners can reach the package-visible fields
 * methodList, scriptArea, resultArea, device and elementName. At the end, the constructor calls
 * filterMethods to fill the list, and that method can be rerun at any time because it rebuilds the
 * model from allMethods and the current search text.
 */
package talberen;

import com.experitest.device.Device2;
import com.experitest.nativeuiapi.UiElementMethod;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;
import talberen.panels.SearchTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class ElementUiApiCallDialog extends BaseDialog {
	static Logger _log = Logger
			.getLogger(ElementUiApiCallDialog.class);

	private JLabel elementLabel;
	private JLabel methodsLabel;	
	JList<UiElementMethod>methodList;
	private JLabel scriptLabel;
	private JLabel resultLabel;
	private JTextField elementField;
	@SuppressWarnings("hiding")
	JTextArea resultArea;
	@SuppressWarnings("hiding")
	JTextArea scriptArea;
	private JTextField searchField;

	private JButton testButton;

	private JButton addButton;

	/**
	 * Holds either the same array as allMethods (when the search is empty) or a new array of the
	 * matches.
	 */
	private UiElementMethod filteredMethods[];
	private UiElementMethod allMethods[];

	/**
	 * Backs methodList; filterMethods empties and refills it on every call.
	 */
	private DefaultListModel<UiElementMethod> methodListModel;
	Device2 device = null;

	String elementName;

	public ElementUiApiCallDialog(Device2 device, String elementName,
			UiElementMethod methods[]) {
		// The application frame is the parent, and false makes the dialog non-modal, so the main
		// window stays usable while it is open.
		super(ApplicationController.getInstance().getFrame(), false);
		this.device = device;
		this.allMethods = methods;
		this.filteredMethods = methods;
		this.elementName  = elementName;

		setTitle(UiUtils.getString("apiCall.Dialog.title"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		elementLabel = new JLabel(UiUtils.getString(
				"apiCall.ElementLabel.title"));
		elementField = new JTextField(elementName);
		elementField.setEditable(false);
		searchField = new SearchTextField();
		searchField.setToolTipText(UiUtils.getString(
				"apiCall.SearchField.tooltip"));
		searchField.setMaximumSize(new Dimension(196,24));
		searchField.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 2));

		methodsLabel = new JLabel(UiUtils.getString(
				"apiCall.MethodsLabel.text"));
		methodListModel = new DefaultListModel<>();
		methodList = new JList<UiElementMethod>(methodListModel);

		methodList.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));

		scriptLabel = new JLabel(UiUtils.getString(
				"apiCall.ScriptLabel.text"));
		scriptArea = new JTextArea();
		scriptArea.setColumns(40);
		scriptArea.setMargin(new Insets(2,2,2,2));
		scriptArea.setWrapStyleWord(true);
		scriptArea.setLineWrap(true);

		resultLabel = new JLabel(UiUtils.getString(
				"apiCall.ResultLabel.text"));
		resultArea = new JTextArea();
		resultArea.setMargin(scriptArea.getMargin());
		resultArea.setEditable(false);
		resultArea.setColumns(40);


		testButton = new JButton(UiUtils.getString("test.Action.text"));
		addButton = new JButton(UiUtils.getString("add.Action.text"));		
		okButton = new JButton(UiUtils.getString("ok.Action.text"));

		JPanel contentPanel = (JPanel) getContentPane();

		contentPanel.setBorder(contentBorder);
		contentPanel.setLayout(new BorderLayout());

		// The three columns are labels, a growing 7dlu gap and a growing field column. The element
		// field spans columns 2–3, the search field sits in column 3 only, and the list and split
		// pane span all three. The last row fills the leftover height.
		FormLayout layout = new FormLayout("default, 7dlu:grow, default:grow",
				"default, $rgap, default, $rgap, default, $pgap, fill:default:grow");


		JPanel textPane = new JPanel(layout);
		textPane.setBorder(new EmptyBorder(1,1,7,1));

		textPane.add(elementLabel,CC.xy(1, 1));
		textPane.add(elementField,CC.xywh(2, 1, 2, 1));

		textPane.add(methodsLabel,CC.xy(1, 3));
		textPane.add(searchField,CC.xy(3, 3));
		JScrollPane jsp = new JScrollPane(methodList);
		textPane.add(jsp,CC.xywh(1, 5, 3, 1));

		JPanel scriptPane = new JPanel();
		scriptPane.setLayout(new FormLayout("default:grow",
				"fill:default, $rgap, fill:[15dlu,default]:grow"));

		scriptPane.add(scriptLabel,CC.xy(1, 1));
		scriptPane.add(new JScrollPane(scriptArea),CC.xy(1, 3));
		JPanel resultPane = new JPanel();
		resultPane.setLayout(new FormLayout("default:grow",
				"fill:default, $rgap, fill:[15dlu,default]:grow"));

		resultPane.add(resultLabel,CC.xy(1, 1));
		resultPane.add(new JScrollPane(resultArea),CC.xy(1, 3));

		JSplitPane bottomPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		bottomPanel.setContinuousLayout(true);
		// A resize weight of 0.5 splits any extra height equally between the script pane and the
		// result pane.
		bottomPanel.setResizeWeight(0.5);
		bottomPanel.setTopComponent(scriptPane);
		bottomPanel.setBottomComponent(resultPane);

		textPane.add(bottomPanel,CC.xywh(1, 7, 3, 1));
		contentPanel.add(textPane,BorderLayout.CENTER);

		// Test and Add sit together on the left, separated by a label gap, and the growing 7dlu
		// column pushes OK to the right edge.
		FormLayout bottomLayout = new FormLayout("$button, $lcgap, $button, 7dlu:grow, $button","pref");

		JPanel bottomPane = new JPanel(bottomLayout);
		bottomPane.setBorder(buttonPanelBorder);
		bottomPane.add(testButton,CC.xy(1,1));
		bottomPane.add(addButton,CC.xy(3,1));
		bottomPane.add(okButton,CC.xy(5,1));

		contentPanel.add(bottomPane,BorderLayout.SOUTH);

		pack();
		// Using the packed size as the minimum keeps the user from shrinking the dialog below what
		// its layout needs.
		setMinimumSize(getPreferredSize());

		setLocationRelativeTo(ApplicationController.getInstance().getFrame());		

		okButton.addActionListener(new ApiCallCloseListener(this));
		testButton.addActionListener(new ApiCallRunListener(this));
		addButton.addActionListener(new ApiCallInsertListener(this));
		methodList.getSelectionModel().addListSelectionListener(new ApiMethodSelectionListener(this));
		searchField.getDocument().addDocumentListener(new ApiCallDocumentListener(this));
		searchField.addKeyListener(new ApiCallKeyAdapter(this));

		// With the search field still empty, this first call shows every non-null method whose
		// getMn is not null.
		filterMethods();		
	}

	final void filterMethods() {
		String text = searchField.getText();
		// A null or empty search text restores the full array instead of filtering.
		if (text != null && ! text.isEmpty()) {
			ArrayList<UiElementMethod>list = new ArrayList<>();
			for (UiElementMethod m: allMethods) {
				// The match is a case-insensitive substring test on toString, so typing "CL" keeps
				// a method shown as "click". Null entries are skipped.
				if (m != null && m.toString().toLowerCase().contains(text.toLowerCase())) {
					list.add(m);
				}
			}
			filteredMethods = list.toArray(new UiElementMethod[0]);
		} else {
			filteredMethods = allMethods;
		}
		// The selection is captured before clearing the model, because removeAllElements leaves
		// nothing selected.
		UiElementMethod m = methodList.getSelectedValue();
		methodListModel.removeAllElements();
		for (UiElementMethod method: filteredMethods) {
			// Entries whose getMn is null are never shown, even when they match the search.
			if (method != null && method.getMn() != null) {
				methodListModel.addElement(method);
			}
		}
		if (m != null) {
			// If the previously selected method was filtered out, the list stays unselected;
			// otherwise it is reselected and scrolled into view.
			methodList.setSelectedValue(m, true);
		}
	}

	public static void main(String []args) {
		// Builds the dialog on the Swing event thread through the launcher.
		SwingUtilities.invokeLater(new ElementUiApiCallDialogLauncher());
	}
}
