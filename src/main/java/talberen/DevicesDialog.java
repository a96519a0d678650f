/*
 * Shows the shared devices table in a dialog with a toolbar of icon buttons bound to singleton
 * device actions and a Close button. A nested holder class creates a single DevicesDialog on first
 * use, and both getInstance and open return it. The (Frame, boolean) constructor builds the full
 * bordered layout. The no-argument constructor, which the holder calls, only creates the
 * components and binds the actions, with no owner and no modality.
 */
package talberen;

import com.experitest.utils.StartupCheck;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.AddDeviceAction;
import talberen.actions.EditDeviceAction;
import talberen.actions.OpenDeviceAction;
import talberen.actions.RemoveDeviceAction;
import talberen.actions.ShowRemoteDevicesDialogAction;
import talberen.app.widget.infra.CompactToolBar;
import talberen.app.widget.infra.IconButton;
import talberen.app.widget.infra.ThemedTable;
import talberen.lookandfeel.LookAndFeelSetup;
import talberen.panels.DevicesTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.MatteBorder;

public class DevicesDialog extends BaseDialog {

    private ThemedTable deviceList;
    public JScrollPane listScroll;
    private IconButton openButton;
    private IconButton addButton;
    private IconButton removeButton;
    private IconButton editButton;
    private IconButton remoteDevicesButton;
    private JButton closeButton;
    public CompactToolBar toolBar;
    static Frame parentFrame = null;
    static boolean resetOnOpen = false;
    static boolean shownOnce = false;

    /**
     * The JVM creates the holder class, and so the dialog, only on the first call to getInstance
     * or open, and it does so once even if several threads call at the same moment.
     */
    private static class DevicesDialogHolder {

        static private DevicesDialog defaultDialog = new DevicesDialog();
    }

    public static DevicesDialog getInstance() {
        return DevicesDialogHolder.defaultDialog;
    }

    public static DevicesDialog open(Frame Parent, boolean reset) {
        parentFrame = null;
        resetOnOpen = false;
        shownOnce = true;
        return DevicesDialogHolder.defaultDialog;
    }

    /**
     * Full setup: initComponents has to run first so the toolbar, table and scroll pane exist
     * before they are styled and placed here.
     */
    DevicesDialog(Frame parent, boolean modal) {

        super(parent, modal);
        initComponents();


        setTitle(UiUtils.getString("devices.Dialog.title"));

        toolBar.setOpaque(false);
        toolBar.setBorderPainted(true);
        // A one-pixel line along the toolbar's bottom edge, in lineBorder's color, separates it
        // from the table.
        MatteBorder bottomBorder = new MatteBorder(0, 0, 1, 0, lineBorder.getLineColor());
        toolBar.setBorder(bottomBorder);
        // The table fills the whole viewport, so its background also covers the empty space below
        // the last row.
        deviceList.setFillsViewportHeight(true);
        deviceList.getTableHeader().setBackground(textColor);
        deviceList.setBackground(textColor);
        JPanel pane = (JPanel) getContentPane();
        pane.setBorder(contentBorder);
        pane.setLayout(new BorderLayout());
        JPanel listRegion = new JPanel(new BorderLayout());
        listRegion.setBorder(lineBorder);
        listRegion.setBackground(textColor);
        listRegion.add(toolBar, BorderLayout.NORTH);
        listRegion.add(listScroll, BorderLayout.CENTER);
        pane.add(listRegion, BorderLayout.CENTER);

        // The growing first column pushes the Close button, in column 2, to the right edge.
        FormLayout layout = new FormLayout("$glue, $button", "pref");

        JPanel buttonBar = new JPanel(layout);
        buttonBar.setBorder(buttonPanelBorder);

        buttonBar.add(closeButton, CC.xy(2, 1));
        pane.add(buttonBar, BorderLayout.SOUTH);

        setResizable(false);

        setMinimumSize(new Dimension(500, 400));

        setLocationRelativeTo(getOwner());


        bindActions();

    }

    DevicesDialog() {
        super(null, false);
        initComponents();
        bindActions();
    }

    /**
     * Runs the dialog on its own: a startup check, look-and-feel setup and environment setup run
     * first, then DevicesDialogOpener is queued on the event thread.
     */
    public static void main(String[] args) {
        StartupCheck.check();
        new LookAndFeelSetup();

        TalbeRenApp.initEnvironment();

        SwingUtilities.invokeLater(new DevicesDialogOpener());
    }

    @Override
    public void dispose() {

        super.dispose();
    }

    private void initComponents() {

        openButton = new IconButton();
        addButton = new IconButton();
        removeButton = new IconButton();
        editButton = new IconButton();
        remoteDevicesButton = new IconButton();
        toolBar = new CompactToolBar();
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.add(openButton);
        toolBar.add(addButton);
        toolBar.add(removeButton);
        toolBar.add(editButton);
        toolBar.add(remoteDevicesButton);
        toolBar.add(Box.createHorizontalGlue());
        // The table is the DevicesTable singleton, and a Swing component can have only one parent,
        // so putting it in this scroll pane takes it out of any other container.
        deviceList = DevicesTable.getInstance();
        listScroll = new JScrollPane();
        listScroll.setBorder(BorderFactory.createEmptyBorder(1, 0, 0, 0));
        listScroll.setPreferredSize(new Dimension(300, 89));
        listScroll.setOpaque(false);

        listScroll.setViewportView(deviceList);
        closeButton = new JButton(UiUtils.getString("close.Action.text"));

    }

    private void bindActions() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        openButton.setAction(OpenDeviceAction.getInstance());

        AddDeviceAction addDeviceAction = AddDeviceAction.getInstance();
        addButton.setAction(addDeviceAction);
        // Besides being the button's action, the add action is also attached to the button itself.
        addDeviceAction.attachToButton(addButton);
        removeButton.setAction(RemoveDeviceAction.getInstance());
        editButton.setAction(EditDeviceAction.getInstance());
        remoteDevicesButton.setAction(ShowRemoteDevicesDialogAction.getInstance());
        // Close is the default button, so pressing Enter in the dialog closes it.
        getRootPane().setDefaultButton(closeButton);

        closeButton.addActionListener(new DevicesDialogCloseListener(this));

    }

}
