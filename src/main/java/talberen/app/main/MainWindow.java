/*
 * Main application window built on MainFrame2. The constructor registers the window and its device
 * panel in the shared AppState and sets the product icons. It lays out a test panel on the west,
 * the device panel in the center and a reports panel on the east. The device panel's toolbar gets
 * an add-device action panel: a click runs AddDeviceListener, and hover is handled by
 * AddDeviceButtonHoverListener. createMenuBar returns an empty panel, so the window shows no menu
 * bar.
 */
package talberen.app.main;

import talberen.TalbeRenApp;
import talberen.UiUtils;
import talberen.app.frame.MainFrame2;
import talberen.app.devicecontrols.ComponentFactory;
import talberen.app.sidepanels.PanelHook;
import talberen.app.sidepanels.ReportsPanel;
import talberen.app.sidepanels.TestPanel;
import talberen.app.main.widgets.DeviceActionPanel;
import talberen.app.devices.DevicePanel;
import talberen.app.devices.AddDeviceButtonHoverListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public final class MainWindow extends MainFrame2 implements PanelHook {

    private TestPanel leftPanel;
    private ReportsPanel rightPanel;
    private DevicePanel deviceList;

    public MainWindow() {
        super();
        final AppState sharedState = TalbeRenApp.sharedState;
        sharedState.mainWindow = this;

        setLayout(new BorderLayout());
        final Image iconSmall = ComponentFactory.loadIcon("/talberen/resources/ProductIcon_M_16x16").getImage();
        final Image iconLarge = ComponentFactory.loadIcon("/talberen/resources/ProductIcon_M_32X32").getImage();
        // Both the 16x16 and 32x32 images are supplied so the platform can choose the size it
        // needs for each place it shows the window icon.
        setIconImages(Arrays.asList(iconSmall, iconLarge));

        /*
         * Panel creation
         */
        leftPanel = new TestPanel(null, "left", 0.0);
        rightPanel = new ReportsPanel(null, "right", 0.75);
        // Width 350 sets the west panel's preferred width. A height of 0 is fine because
        // BorderLayout stretches west components to the available height.
        leftPanel.setPreferredSize(new Dimension(350, 0));

        final MainWindow contextItem = this;

        deviceList = new DevicePanel();

        final JPopupMenu addDeviceMenu = new JPopupMenu();
        final String addDeviceButtonText = UiUtils.getString("addDevice.Action.text");
        final ImageIcon addDeviceIcon = new ImageIcon(ComponentFactory.loadImage("/talberen/resources/AddDeviceAction.24.png"));
        // The 24-pixel add-device image is scaled to 16x16 to fit the 20-pixel-high action panel.
        final ImageIcon scaledAddDeviceIcon = ComponentFactory.scaleIcon(addDeviceIcon, 16, 16);
        final AddDeviceListener addDeviceListener = new AddDeviceListener(contextItem);

        // DeviceActionPanel ignores the null dropdown icon. The empty popup menu is still shown
        // below the panel on every click, after the listener runs.
        final JComponent addDeviceButton = new DeviceActionPanel(addDeviceButtonText, scaledAddDeviceIcon, null, addDeviceMenu, addDeviceListener);
        addDeviceButton.addMouseListener(new AddDeviceButtonHoverListener(deviceList, addDeviceButton));
        deviceList.toolBar.add(addDeviceButton);

        sharedState.deviceList = deviceList;

        add(leftPanel, BorderLayout.WEST);
        add(deviceList, BorderLayout.CENTER);
        add(rightPanel, BorderLayout.EAST);
        // pack sizes the window from the preferred sizes of the three panels, so it must come
        // after all of them are added.
        pack();
    }

    @Override
    public final Component createMenuBar() {
        return new JPanel(); // no menu
    }
}
