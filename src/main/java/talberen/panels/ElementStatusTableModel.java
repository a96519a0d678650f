/*
 * Holds the live state of four element searches (native, web, image and text as rows 0 to 3) and
 * shows it as a fixed four-row table. As a SearchListener, onStart stamps a start time and sets
 * Running. onFinish sets Found, Not_Found or Error, the end time and the match count, plus the
 * error text for native and web. Each of them fires an update for its own row only. getValueAt
 * derives elapsed seconds and counts from these fields, showing "-" until a search has finished.
 * The initial statuses come from the element's settings and the device type.
 */
package talberen.panels;

import talberen.UiUtils;

import com.experitest.device.DeviceType;
import com.experitest.image.ImageElement;
import com.experitest.image.ImageSearchTask;
import com.experitest.image.NativeSearchTask;
import com.experitest.image.SearchListener;
import com.experitest.image.SearchResult;
import com.experitest.image.SearchTask;
import com.experitest.image.TextSearchTask;
import com.experitest.image.WebSearchTask;

import java.text.DecimalFormat;

import javax.swing.table.AbstractTableModel;

public final class ElementStatusTableModel extends AbstractTableModel
		implements SearchListener
{
	/**
	 * The column count and headers come from this localized array, and the COL_ indices assume it
	 * has at least five entries.
	 */
	private static String[] columnNames = UiUtils
			.getStringArray("testTable.ColumnNames[]");
	/**
	 * These row indices set the display order: native, web, image, text.
	 */
	private static int ROW_IMAGE = 2;
	private static int ROW_TEXT = 3;
	private static int ROW_NATIVE = 0;
	private static int ROW_WEB = 1;
	private static int COL_NAME = 0;
	private static int COL_STATUS = 1;
	private static int COL_TIME = 2;
	private static int COL_COUNT = 3;
	private static int COL_DETAIL = 4;
	/**
	 * Each status stays NA unless updateAvailability sets it to Disabled.
	 */
	private StepStatus imageStatus = StepStatus.NA;
	private StepStatus textStatus = StepStatus.NA;
	private StepStatus nativeStatus = StepStatus.NA;
	private StepStatus webStatus = StepStatus.NA;
	/**
	 * Millisecond timestamps from System.currentTimeMillis, which stay 0 until the matching
	 * callback sets them.
	 */
	private long imageStart = 0L;
	private long textStart = 0L;
	private long nativeStart = 0L;
	private long webStart = 0L;
	private long imageEnd = 0L;
	private long textEnd = 0L;
	private long nativeEnd = 0L;
	private long webEnd = 0L;
	private int imageCount = 0;
	private int textCount = 0;
	private int nativeCount = 0;
	private int webCount = 0;
	/**
	 * Only the native and web searches keep error text, which is shown in the detail column.
	 */
	private String nativeError = null;
	private String webError = null;
	DeviceType deviceType;
	private ImageElement config;

	public ElementStatusTableModel(ImageElement config, DeviceType dt)
	{
		this.config = config;
		this.deviceType = dt;
		updateAvailability();
	}

	/**
	 * For image, text and web this only moves a status to Disabled and never back to NA. The
	 * native status is recomputed both ways on every call.
	 */
	void updateAvailability()
	{
		if (!this.config.isImageSearchEnabled())
			this.imageStatus = StepStatus.Disabled;
		if (!this.config.isTextSearchEnabled())
			this.textStatus = StepStatus.Disabled;
		// Native search counts as enabled only when the device type's own setting is on: Android,
		// iPhone or iPad (both using the iOS setting), Windows Phone, or Android Wear. Any other
		// type, NONE included, disables it.
		if (((this.deviceType == DeviceType.ANDROID) && (this.config
				.isAndroidNativeEnabled()))
				|| (((this.deviceType == DeviceType.IPHONE) || (this.deviceType == DeviceType.IPAD)) && (this.config
						.isIosNativeEnabled()))
				|| ((this.deviceType == DeviceType.WINDOWS_PHONE) && (this.config
						.isWindowsPhoneNativeEnabled()))
				|| (this.deviceType == DeviceType.ANDROID_WEAR)
				&& (this.config.isWearNativeEnabled()))
			this.nativeStatus = StepStatus.NA;
		else
			this.nativeStatus = StepStatus.Disabled;
		if (!this.config.isWebSearchEnabled())
			this.webStatus = StepStatus.Disabled;
	}

	@Override
	public final int getRowCount()
	{
		// The row count is fixed at four whatever the column array holds.
		return 4;
	}

	@Override
	public final Object getValueAt(int row, int col)
	{
		Object value = null;
		// The value is chosen by column, then by row, and any index outside the known ones yields
		// null.
		if (col == COL_NAME)
		{
			if (row == ROW_IMAGE)
				value = UiUtils.getString("elementDialog.ImagePanel.text");
			else if (row == ROW_TEXT)
				value = UiUtils.getString("elementDialog.TextPanel.text");
			else if (row == ROW_NATIVE)
				value = UiUtils.getString("elementDialog.NativePanel.text");
			else if (row == ROW_WEB)
				value = UiUtils.getString("elementDialog.WebPanel.text");
			else
				value = null;
		}

		else if (col == COL_STATUS)
		{
			if (row == ROW_IMAGE)
				value = this.imageStatus;
			else if (row == ROW_TEXT)
				value = this.textStatus;
			else if (row == ROW_NATIVE)
				value = this.nativeStatus;
			else if (row == ROW_WEB)
				value = this.webStatus;
			else
				value = null;
		}

		else if (col == COL_TIME)
		{
			if (row == ROW_IMAGE)
			{
				// Time is shown only once a search has finished as Found or Not_Found; NA,
				// Disabled, Running and Error all show "-".
				if ((this.imageStatus == StepStatus.Found)
						|| (this.imageStatus == StepStatus.Not_Found))
				{
					// Milliseconds are converted to seconds; a start of 1000 and an end of 3456
					// give 2.456, which is shown as "2.46".
					double time = 1.0D * (this.imageEnd - this.imageStart)
							/ 1000.0D;
					value = formatSeconds(time);
				}
				else
				{
					value = "-";
				}
			}
			else
				if (row == ROW_TEXT)
				{
					if ((this.textStatus == StepStatus.Found)
							|| (this.textStatus == StepStatus.Not_Found))
					{
						double time = 1.0D * (this.textEnd - this.textStart)
								/ 1000.0D;
						value = formatSeconds(time);
					}
					else
					{
						value = "-";
					}
				}
				else
					if (row == ROW_NATIVE)
					{
						if ((this.nativeStatus == StepStatus.Found)
								|| (this.nativeStatus == StepStatus.Not_Found))
						{
							double time = 1.0D * (this.nativeEnd - this.nativeStart)
									/ 1000.0D;
							value = formatSeconds(time);
						}
						else
						{
							value = "-";
						}
					}
					else
						if (row == ROW_WEB)
						{
							if ((this.webStatus == StepStatus.Found)
									|| (this.webStatus == StepStatus.Not_Found))
							{
								double time = 1.0D * (this.webEnd - this.webStart)
										/ 1000.0D;
								value = formatSeconds(time);
							}
							else
							{
								value = "-";
							}
						}
						else
							value = null;
		}

		else if (col == COL_COUNT)
		{
			// A count is shown only for Found; Not_Found shows "-" even though onFinish stored a
			// count.
			if (row == ROW_IMAGE)
			{
				if (this.imageStatus == StepStatus.Found)
				{
					value = Integer.valueOf(this.imageCount);
				}
				else
				{
					value = "-";
				}
			}
			else
				if (row == ROW_TEXT)
				{
					if (this.textStatus == StepStatus.Found)
					{
						value = Integer.valueOf(this.textCount);
					}
					else
					{
						value = "-";
					}
				}
				else
					if (row == ROW_NATIVE)
					{
						if (this.nativeStatus == StepStatus.Found)
						{
							value = Integer.valueOf(this.nativeCount);
						}
						else
						{
							value = "-";
						}
					}
					else
						if (row == ROW_WEB)
						{
							if (this.webStatus == StepStatus.Found)
							{
								value = Integer.valueOf(this.webCount);
							}
							else
							{
								value = "-";
							}
						}
						else
							value = null;
		}

		else if (col == COL_DETAIL)
		{
			// The image and text rows have no detail text.
			if (row == ROW_IMAGE)
				value = null;
			else if (row == ROW_TEXT)
				value = null;
			else if (row == ROW_NATIVE)
				value = this.nativeError;
			else if (row == ROW_WEB)
				value = this.webError;
			else
				value = null;
		}
		else
			value = null;

		return value;
	}

	private static String formatSeconds(double time)
	{
		// At most two fraction digits, rounded half-even, with no minimum integer digits: 2.456
		// gives "2.46", 2.0 gives "2" and 0.5 gives ".5".
		DecimalFormat df = new DecimalFormat("##.##");
		return df.format(time);
	}

	@Override
	public final int getColumnCount()
	{
		return columnNames.length;
	}

	@Override
	public final String getColumnName(int column)
	{
		// A column index beyond the array throws ArrayIndexOutOfBoundsException.
		return columnNames[column];
	}

	/**
	 * Task types other than the four handled here are ignored; a repeated start overwrites the
	 * start time.
	 */
	public final void onStart(SearchTask event)
	{
		if ((event instanceof ImageSearchTask))
		{
			this.imageStart = System.currentTimeMillis();
			this.imageStatus = StepStatus.Running;

			// Only the affected row is repainted.
			fireTableRowsUpdated(ROW_IMAGE, ROW_IMAGE);
		}
		else
			if ((event instanceof TextSearchTask))
			{
				this.textStart = System.currentTimeMillis();
				this.textStatus = StepStatus.Running;

				fireTableRowsUpdated(ROW_TEXT, ROW_TEXT);
			}
			else
				if ((event instanceof NativeSearchTask))
				{
					this.nativeStart = System.currentTimeMillis();
					this.nativeStatus = StepStatus.Running;

					fireTableRowsUpdated(ROW_NATIVE, ROW_NATIVE);
				}
				else
					if ((event instanceof WebSearchTask))
					{
						this.webStart = System.currentTimeMillis();
						this.webStatus = StepStatus.Running;

						fireTableRowsUpdated(ROW_WEB, ROW_WEB);
					}
	}

	public final void onFinish(SearchTask event, SearchResult result)
	{
		if ((event instanceof ImageSearchTask))
		{
			// Image and text searches never reach Error: any failure becomes Not_Found.
			if (result.imageSucceeded)
			{
				if (result.imageCount > 0)
					this.imageStatus = StepStatus.Found;
				else
					this.imageStatus = StepStatus.Not_Found;
			}
			else
				this.imageStatus = StepStatus.Not_Found;
			this.imageEnd = System.currentTimeMillis();
			// The count is stored whatever the outcome, but getValueAt shows it only for Found.
			this.imageCount = result.imageCount;

			fireTableRowsUpdated(ROW_IMAGE, ROW_IMAGE);
		}
		else
			if ((event instanceof TextSearchTask))
			{
				if (result.textSucceeded)
				{
					if (result.textCount > 0)
						this.textStatus = StepStatus.Found;
					else
						this.textStatus = StepStatus.Not_Found;
				}
				else
					this.textStatus = StepStatus.Not_Found;
				this.textEnd = System.currentTimeMillis();
				this.textCount = result.textCount;

				fireTableRowsUpdated(ROW_TEXT, ROW_TEXT);
			}
			else
				if ((event instanceof NativeSearchTask))
				{
					// A failed native search becomes Error when the result carries error text and
					// Not_Found otherwise. The error field is overwritten on every finish, so a
					// later success clears it when its error is null.
					if (result.nativeSucceeded)
					{
						if (result.nativeCount > 0)
							this.nativeStatus = StepStatus.Found;
						else
							this.nativeStatus = StepStatus.Not_Found;
					}
					else
					{
						this.nativeStatus = StepStatus.Not_Found;
						if (result.error != null)
						{
							this.nativeStatus = StepStatus.Error;
						}
					}
					this.nativeEnd = System.currentTimeMillis();
					this.nativeCount = result.nativeCount;
					this.nativeError = result.error;

					fireTableRowsUpdated(ROW_NATIVE, ROW_NATIVE);
				}
				else
					if ((event instanceof WebSearchTask))
					{
						if (result.webSucceeded)
						{
							if (result.webCount > 0)
								this.webStatus = StepStatus.Found;
							else
								this.webStatus = StepStatus.Not_Found;
						}
						else
						{
							this.webStatus = StepStatus.Not_Found;
							if (result.error != null)
							{
								this.webStatus = StepStatus.Error;
							}
						}
						this.webEnd = System.currentTimeMillis();
						this.webCount = result.webCount;
						this.webError = result.error;

						fireTableRowsUpdated(ROW_WEB, ROW_WEB);
					}
	}
}
