/*
 * Mutable holder for application-wide state, reached through a static field. It keeps the list of
 * devices plus references to the main window and its panels, which are assigned as those
 * components are built.
 */
package talberen.app.main;

import com.experitest.device.Device2;

import talberen.app.report.view.ReportPanel;
import talberen.app.sidepanels.PanelHook;
import talberen.app.sidepanels.TestPanel;
import talberen.app.devices.DevicePanel;

import java.util.LinkedList;
import java.util.List;

public final class AppState {
    public final List<Device2> devices = new LinkedList<Device2>();
    public PanelHook mainWindow;
    public DevicePanel deviceList;
    public TestPanel leftPanel;
    public ReportPanel statusPanel;
}
