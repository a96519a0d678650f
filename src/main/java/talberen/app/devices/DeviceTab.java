/*
 * Holds the device, view, panel and content of one device tab, and links it to its neighbours
 * through next and previous.
 */
package talberen.app.devices;

import com.experitest.device.Device2;

import talberen.app.devicepanel.DevicePanel;
import talberen.app.dragdrop.DropAction;

import javax.swing.JComponent;
import javax.swing.JLabel;

public final class DeviceTab {
	public Device2 device;
	public DeviceTabView view;
	public JLabel iconLabel;
	public DevicePanel state;
	public JComponent content;
	public DeviceTab next;
	public DeviceTab previous;
	boolean locked;
	public int style = DropAction.ACTION_PANEL;
}
