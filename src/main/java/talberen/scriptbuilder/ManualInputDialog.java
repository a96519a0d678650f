/*
 * Dialog for entering values for a script's manual parameters, with a choice of device. It lists
 * connected, non-emulator devices in a combo box and shows an InputTableModel table whose edits
 * collect in editedValues, keyed by row. OK runs ApplyInputsListener, which copies the edits into
 * the script, and OkListener, which sets confirmed; Cancel sets cancelled. Each of these handlers
 * disposes the dialog.
 */
package talberen.scriptbuilder;

import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;

import talberen.BaseDialog;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.ThemedTable;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.TableColumn;

public final class ManualInputDialog extends BaseDialog {

    /**
     * The script whose commands the table lists and whose parameters receive the edits.
     */
    final TestScript script;
    /**
     * Maps a row index to its edited text; InputTableModel.setValueAt fills it and
     * ApplyInputsListener consumes it.
     */
    HashMap<Integer, String> editedValues;
    JComboBox<Device2> deviceCombo;
    private JButton cancelButton;
    private JLabel deviceLabel;
    private JTable inputTable;
    private JScrollPane jScrollPane1;

    public ManualInputDialog(TestScript aScript) {
        super(ApplicationController.getInstance().getFrame(), true);
        this.editedValues = new HashMap();
        this.script = aScript;
        initComponents();
    }

    private void initComponents() {
        this.deviceLabel = new JLabel();
        this.deviceCombo = new JComboBox();
        this.jScrollPane1 = new JScrollPane();
        this.inputTable = new ThemedTable();
        this.okButton = new JButton();
        this.cancelButton = new JButton();
        // OK starts disabled and is enabled below only when at least one device can be chosen.
        this.okButton.setEnabled(false);
        // OK gets two listeners: this one applies the edits, and OkListener, added further down,
        // sets confirmed.
        this.okButton.addActionListener(new ApplyInputsListener(this));
        // 2 is WindowConstants.DISPOSE_ON_CLOSE.
        setDefaultCloseOperation(2);

        setResizable(false);

        this.deviceLabel.setText(UiUtils.getString("manualInput.DeviceLabel.text"));

        ArrayList<Device2> selectableDevices = new ArrayList();
        Collection<Device2> clientDevices = DeviceManager.getInstance().devices;
        Iterator deviceIterator = clientDevices.iterator();
        while (deviceIterator.hasNext()) {
            Device2 activeDevice = (Device2) deviceIterator.next();
            // Emulators and disconnected devices are left out of the choice.
            if ((activeDevice.isConnected()) && (!activeDevice.isEmulator())) {
                selectableDevices.add(activeDevice);
            }
        }
        if (selectableDevices.size() > 0) {
            this.okButton.setEnabled(true);
        }
        // DefaultComboBoxModel copies the array, so devices that connect later do not appear while
        // the dialog is open.
        this.deviceCombo.setModel(new DefaultComboBoxModel(selectableDevices.toArray(new Device2[0])));
        this.inputTable.setModel(new InputTableModel(this));

        this.inputTable.getColumnModel().getColumn(0).setMinWidth(240);
        this.inputTable.getColumnModel().getColumn(0).setPreferredWidth(240);

        TableColumn column = this.inputTable.getColumnModel().getColumn(1);
        // Column 1, the only editable column, uses a plain text field editor.
        column.setCellEditor(new DefaultCellEditor(new JTextField()));

        // Registering for Object.class applies the bordered renderer to both columns, because the
        // model keeps AbstractTableModel's getColumnClass.
        this.inputTable.setDefaultRenderer(Object.class, new BorderedCellRenderer(this));

        this.jScrollPane1.setViewportView(this.inputTable);

        this.okButton.setText(UiUtils.getString("ok.Action.text"));
        this.okButton.addActionListener(new OkListener(this));

        this.cancelButton.setText(UiUtils.getString("cancel.Action.text"));
        this.cancelButton.addActionListener(new CancelListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // In GroupLayout sizes, -2 is PREFERRED_SIZE, -1 is DEFAULT_SIZE and 32767 is
        // Short.MAX_VALUE. The gaps with a zero minimum therefore absorb extra width and push the
        // buttons to the right edge.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.jScrollPane1)
                .addGroup(layout.createSequentialGroup()
                .addComponent(this.deviceLabel)
                .addGap(18, 18, 18)
                .addComponent(this.deviceCombo, -2, 419, -2)
                .addGap(0, 0, 32767))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, 32767)
                .addComponent(this.cancelButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.okButton)))
                .addContainerGap()));

        // Axis 0 is SwingConstants.HORIZONTAL, which gives Cancel and OK the same width.
        layout.linkSize(0, new java.awt.Component[]{this.cancelButton, this.okButton});

        // The table area is fixed at a 238-pixel preferred height, and the flexible gap below it
        // keeps the buttons at the bottom.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(this.deviceLabel)
                .addComponent(this.deviceCombo, -2, -1, -2))
                .addGap(18, 18, 18)
                .addComponent(this.jScrollPane1, -2, 238, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(this.okButton)
                .addComponent(this.cancelButton))
                .addContainerGap()));

        pack();
    }

}
