/*
 * Renders a table cell as a centered icon with no text, and picks a tooltip by matching the icon's
 * description against a fixed list of resource paths. The icon is read from the table model at the
 * cell's row and column, not taken from the value argument. The first path found in the
 * description decides the tooltip, and each path maps to one of the static tooltip strings on
 * RemoteDevicePanel.
 */
package talberen.panels;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class DeviceIconRenderer extends DefaultTableCellRenderer
{
	/**
	 * The owner panel is accepted but not stored, since tooltips are read through static fields.
	 */
	public DeviceIconRenderer(RemoteDevicePanel owner)
	{
	}

	@Override
	public final Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int col)
	{
		String description = "";
		// The superclass call applies the selection and focus colors and returns itself as a
		// label, which is then restyled below.
		JLabel label = (JLabel) super.getTableCellRendererComponent(table,
				value, isSelected, hasFocus, row, col);

		// 0 is SwingConstants.CENTER.
		label.setHorizontalAlignment(0);
		label.setText("");
		// The column must hold ImageIcon values or null; any other type makes this cast throw
		// ClassCastException.
		ImageIcon imageIcon = (ImageIcon) table.getValueAt(row, col);
		label.setIcon(imageIcon);
		if ((imageIcon != null) && (imageIcon.getDescription() != null))
		{
			// Once an icon has a description, a description that matches none of the paths leaves
			// the tooltip null instead of the initial empty text.
			description = null;
			// Matching uses contains, so a description such as a full resource URL ending in
			// "/talberen/resources/online.png" still selects onlineTooltip further down the chain.
			if (imageIcon.getDescription().contains(
					"/talberen/resources/android"))
			{
				description = RemoteDevicePanel.androidTooltip;
			}
			else
				if (imageIcon.getDescription().contains(
						"/talberen/resources/ico_wear_android"))
				{
					description = RemoteDevicePanel.androidWearableTooltip;
				}
				else
					if (imageIcon.getDescription().contains(
							"/talberen/resources/ios2"))
					{
						description = RemoteDevicePanel.iosTooltip;
					}
					else
						if (imageIcon.getDescription().contains(
								"/talberen/resources/wp8"))
						{
							description = RemoteDevicePanel.windowsPhoneTooltip;
						}
						else
							if (imageIcon.getDescription().contains(
									"/talberen/resources/offline"))
							{
								description = RemoteDevicePanel.offlineTooltip;
							}
							else
								if (imageIcon.getDescription().contains(
										"/talberen/resources/online"))
								{
									description = RemoteDevicePanel.onlineTooltip;
								}
								else
									if (imageIcon.getDescription().contains(
											"/talberen/resources/unauthorized"))
									{
										description = RemoteDevicePanel.unauthorizedTooltip;
									}
									else
										if (imageIcon
												.getDescription()
												.contains(
														"/talberen/resources/errorRemoteDevice"))
										{
											description = RemoteDevicePanel.errorTooltip;
										}
										else
											if (imageIcon.getDescription()
													.contains(
															"/talberen/resources/reserved"))
											{
												description = RemoteDevicePanel.reservedTooltip;
											}
											else
												if (imageIcon
														.getDescription()
														.contains(
																"/talberen/resources/unreserved"))
												{
													description = RemoteDevicePanel.unreservedTooltip;
												}
												else
													if (imageIcon
															.getDescription()
															.contains(
																	"/talberen/resources/exclamation_small"))
													{
														description = RemoteDevicePanel.unsupportedTooltip;
													}
		}
		// With no icon, or an icon with no description, the tooltip keeps the empty text set at
		// the start.
		label.setToolTipText((String) description);

		return label;
	}
}
