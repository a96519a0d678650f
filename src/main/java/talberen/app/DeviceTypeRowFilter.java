/*
 * Decides which application rows the table shows, based on the devices currently selected. With no
 * selection every row shows. iPad devices and apps count as iPhone, mixed device types hide every
 * row, and a cloud app is hidden when the single selected device's agent is not remote.
 */
package talberen.app;

import com.experitest.device.DeviceType;
import com.experitest.device.Device2;

import java.util.ArrayList;

import javax.swing.RowFilter;
import javax.swing.table.TableModel;

final class DeviceTypeRowFilter extends RowFilter<TableModel, Integer>
{

	private ApplicationTable table;

	DeviceTypeRowFilter(ApplicationTable table)
	{
		this.table = table;
	}

	@Override
	public final boolean include(Entry<? extends TableModel, ? extends Integer> entry)
	{
		boolean ret = true;
		boolean same = true;
		boolean cloudMistmatch = false;
		DeviceType type = null;
		ArrayList<Device2> selectedDevices = this.table.getSelectedDevices();
		if (selectedDevices.isEmpty())
		{
			return true;
		}
		type = selectedDevices.get(0).getDeviceType();

		// iPad is folded into iPhone, so an iPad selection shows both iPhone and iPad apps.
		if (type == DeviceType.IPAD)
		{
			type = DeviceType.IPHONE;
		}
		for (Device2 selectedDevice : selectedDevices)
		{
			// One device of another type makes same false, and every row is then rejected.
			same = (same) && ((selectedDevice.getDeviceType() == type) || (selectedDevice.getDeviceType() == DeviceType.IPAD && type == DeviceType.IPHONE));
			if (!same)
				break;
		}

		DeviceApplication app = (DeviceApplication) entry.getValue(0);
		// The cloud check applies only to a single selected device; with several devices, cloud
		// apps are not filtered on this ground.
		if (selectedDevices.size() == 1)
		{
			Device2 device = selectedDevices.get(0);
			if (app.cloudApp && !device.getAgent().isRemote())
			{
				cloudMistmatch = true;
			}
		}

		ret = (same) && !cloudMistmatch && ((app.getDeviceType() == type) || ((app.getDeviceType() == DeviceType.IPAD) && (type == DeviceType.IPHONE)));

		return ret;
	}
}
