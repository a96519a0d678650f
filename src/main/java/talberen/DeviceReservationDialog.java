/*
 * Dialog for choosing a device reservation window as a start date and time and an end date and
 * time. Each time is an editable combo box of half-hour slots whose text is parsed with one shared
 * formatter. Every edit calls updateReserveState, which validates the range, enables Reserve and
 * stores reservedStart and reservedEnd. Changing the start moves the end so the span stays
 * durationMinutes, while the user changing the end recomputes durationMinutes; programmaticChange
 * keeps the two apart. The initial range runs from now for DisplaySettings.reservationHours.
 */
package talberen;

import com.experitest.logging.LogFactory;
import com.experitest.image.agent.model.AgentDevice;
import com.experitest.image.agent.wp.WpDevice;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;
import com.toedter.calendar.JDateChooser;

import talberen.model.DisplaySettings;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class DeviceReservationDialog extends BaseDialog
{
	/**
	 * Short time style for the default locale; slot labels, formatTime and parsing of typed text
	 * all use it, so they must stay in one format.
	 */
	private static final DateTimeFormatter timeFormatter = DateTimeFormat.forPattern(DateTimeFormat.patternForStyle("-S",
			Locale.getDefault()));
	private static Logger log = LogFactory.getLogger(WpDevice.class);

	private javax.swing.JLabel fromLabel;
	private javax.swing.JLabel toLabel;
	private JDateChooser fromDateChooser;
	private JDateChooser toDateChooser;
	private JComboBox fromTimeBox;
	private JComboBox toTimeBox;
	private JButton nowButton;
	private JButton cancelButton;
	private JButton reserveButton;
	
	public DateTime reservedStart = null;
	public DateTime reservedEnd = null;
	/**
	 * Span the end keeps from the start, in minutes; with reservationHours of 2 it starts at 120.
	 */
	int durationMinutes = DisplaySettings.reservationHours * 60;
	/**
	 * True while a from listener writes the end fields, so the to listeners don't recompute
	 * durationMinutes from that rewrite.
	 */
	boolean programmaticChange = false;

	public DeviceReservationDialog(Frame frame, AgentDevice device)
	{
		super(frame, true);
		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		setResizable(false);

		this.cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));
		this.reserveButton = new JButton(UiUtils.getString("deviceReservation.ReserveButton.text"));
		this.fromLabel = new javax.swing.JLabel(UiUtils.getString("deviceReservation.FromButton.text"));
		this.toLabel = new javax.swing.JLabel(UiUtils.getString("deviceReservation.ToButton.text"));
		this.fromDateChooser = new JDateChooser(new java.util.Date());
		this.toDateChooser = new JDateChooser();
		this.fromTimeBox = new JComboBox();
		this.toTimeBox = new JComboBox();
		this.nowButton = new javax.swing.JButton(UiUtils.getString("deviceReservation.NowButton.text"));

		fillTimeSlots(this.fromTimeBox);
		fillTimeSlots(this.toTimeBox);
		// Editable so a time off the half-hour slots can be typed; the editor text, not the
		// selected item, is what gets parsed.
		this.fromTimeBox.setEditable(true);
		this.toTimeBox.setEditable(true);

		// Runs before any listener is attached, so these initial values trigger no recalculation.
		final DateTime time = new DateTime();
		setFromTime(time);
		setToTime(time.plusHours(DisplaySettings.reservationHours));

		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setBorder(this.contentBorder);
		contentPane.setLayout(new BorderLayout());

		FormLayout layout = new FormLayout("default, $lcgap, default:grow, $ugap, default, $lcgap, default:grow", "4*(default, $rgap), default, $rgap, default");
		layout.setColumnGroups(new int[][] { { 3, 7 } });
		JPanel editPanel = new JPanel(layout);
		editPanel.setBorder(this.panelBorder);
		editPanel.setBackground(this.textColor);
		editPanel.add(this.fromLabel, CC.xy(1, 1));
		editPanel.add(this.fromDateChooser, CC.xy(3, 1));
		editPanel.add(this.fromTimeBox, CC.xy(5, 1));
		editPanel.add(this.nowButton, CC.xy(7, 1));
		editPanel.add(this.toLabel, CC.xy(1, 3));
		editPanel.add(this.toDateChooser, CC.xy(3, 3));
		editPanel.add(this.toTimeBox, CC.xy(5, 3));
		contentPane.add(editPanel, BorderLayout.CENTER);

		FormLayout buttonLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
		buttonLayout.setColumnGroups(new int[][] { { 2, 4 } });
		JPanel buttonPanel = new JPanel(buttonLayout);
		buttonPanel.setBorder(this.buttonPanelBorder);
		
		buttonPanel.add(this.reserveButton, CC.xy(2, 1));
		buttonPanel.add(this.cancelButton, CC.xy(4, 1));

		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		
		pack();
		
		DeviceReservationDialog me = this;
		
		// Document listeners revalidate on every keystroke in the time editors, not only when an
		// entry is committed.
		JTextComponent tc = (JTextComponent)this.fromTimeBox.getEditor().getEditorComponent();
		tc.getDocument().addDocumentListener(new FromTimeDocumentListener(me));
		
		tc = (JTextComponent)this.toTimeBox.getEditor().getEditorComponent();
		tc.getDocument().addDocumentListener(new ToTimeDocumentListener(me));
		
		this.fromDateChooser.addPropertyChangeListener(new FromDateChangeListener(me));
		
		this.fromTimeBox.addActionListener(new FromTimeActionListener(me));
	
		this.toDateChooser.addPropertyChangeListener(new ToDateChangeListener(me));
		this.toTimeBox.addActionListener(new ToTimeActionListener(me));
		
		nowButton.addActionListener(new ReservationNowListener(me));
		cancelButton.addActionListener(new CancelListener(me));
		reserveButton.addActionListener(new AcceptListener(me));

		cancelled = true;
		setTitle(UiUtils.getString("deviceReservation.Dialog.title"));

		// Enter presses Reserve, which stays disabled while the range is invalid.
		getRootPane().setDefaultButton(this.reserveButton);
	}

	/**
	 * Fills the box with 48 labels half an hour apart, from today's midnight to 23:30, lowercased
	 * like formatTime so a chosen slot reads the same as typed text.
	 */
	private static void fillTimeSlots(JComboBox comboBox)
	{
		List items = new ArrayList();
		DateTime now = DateTime.now();
		DateTime dayStart = new DateTime(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth(), 0, 0, 0, 0);
		for (int i = 0; i < 48; i++)
		{
			items.add(dayStart.toString(timeFormatter).toLowerCase());
			dayStart = dayStart.plusMinutes(30);
		}

		comboBox.setModel(new DefaultComboBoxModel<>(items.toArray()));
	}

	/**
	 * Combines the from chooser's calendar date with the hour and minute parsed from the from
	 * editor text, dropping seconds. A null date or unparseable text throws, which callers catch.
	 */
	final DateTime getStartTime()
	{
		Date fromDate = this.fromDateChooser.getDate();
		Calendar fromCalendar = Calendar.getInstance();
		fromCalendar.setTime(fromDate);

		// Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH counts from 0, so
		// March gives 2 + 1 = 3 for Joda.
		int year = fromCalendar.get(1);
		int month = fromCalendar.get(2) + 1;
		int day = fromCalendar.get(5);

		DateTime fromTime = timeFormatter.parseDateTime((String) this.fromTimeBox.getEditor().getItem());

		DateTime start = new DateTime(year, month, day, fromTime.getHourOfDay(), fromTime.getMinuteOfHour(), 0, 0);

		return start;
	}

	final DateTime getEndTime()
	{
		Date toDate = this.toDateChooser.getDate();
		DateTime startTime = new DateTime(toDate.getTime());
		DateTime endTime = timeFormatter.parseDateTime((String) this.toTimeBox.getEditor().getItem());
		return new DateTime(startTime.getYear(), startTime.getMonthOfYear(), startTime.getDayOfMonth(), endTime.getHourOfDay(), endTime.getMinuteOfHour(), 0, 0);
	}

	/**
	 * Enables or disables Reserve and returns whether the range is valid; only a valid range is
	 * written to reservedStart and reservedEnd, so they keep the last valid pair.
	 */
	final boolean updateReserveState()
	{
		try
		{
			DateTime start = getStartTime();
			DateTime end = getEndTime();
			if (!start.isBefore(end.getMillis()))
			{
				this.reserveButton.setEnabled(false);
				return false;
			}
			// A start up to 5 minutes in the past still passes: at 10:00, a 9:56 start gives 10:01
			// and is allowed, a 9:54 start gives 9:59 and is refused.
			if (start.plusMinutes(5).isBeforeNow())
			{
				this.reserveButton.setEnabled(false);
				return false;
			}
			this.reserveButton.setEnabled(true);
			this.reservedStart = start;
			this.reservedEnd = end;
			return true;
		}
		catch (Exception e)
		{
			this.reserveButton.setEnabled(false);
			log.warn("Reservation period is not valid", e);
		}
		return false;
	}

	/**
	 * Once listeners are attached, these writes fire the from date listener and the document
	 * listener.
	 */
	void setFromTime(DateTime time)
	{
		Date now = time.toDate();
		this.fromDateChooser.setDate(now);
		this.fromTimeBox.getEditor().setItem(formatTime(time));
	}

	private static String formatTime(DateTime time)
	{
		return time.toString(timeFormatter).toLowerCase();
	}

	/**
	 * From listeners call this with programmaticChange set, so the derived end does not alter
	 * durationMinutes.
	 */
	final void setToTime(DateTime time)
	{
		Date now = time.toDate();
		this.toDateChooser.setDate(now);
		this.toTimeBox.getEditor().setItem(formatTime(time));
	}
}
