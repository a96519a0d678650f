/*
 * Builds a bottom status bar with a message, pointer coordinates, image and selection sizes, a
 * size ratio and a color value with a swatch, plus a busy icon at its right edge. The constructor
 * builds either a lone coordinate label (compact) or the full layout through initialize. setBounds
 * refreshes the readouts. onCancel and onApply start and stop a 30 ms timer whose listener
 * advances busyIconIndex over busyIcons, fields shared with that listener at package level.
 */
package talberen.app.status;

import talberen.PanelLayoutListener;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.lookandfeel.LookAndFeelConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public final class StatusBar extends JPanel implements PanelLayoutListener
{
	/**
	 * In compact mode initialize never runs, so only the coordinate label is added, the busy icons
	 * stay unloaded and the other labels are never placed in the panel.
	 */
	public StatusBar(final boolean compact)
	{
		new JProgressBar();

		// One-shot timer: setRepeats(false) makes it fire once, 5000 ms after a start, instead of
		// every 5 seconds.
		hideTimer = new Timer(5000, new BusyTimeoutListener(this));
		hideTimer.setRepeats(false);
		animationTimer = new Timer(30, new BusyAnimationListener(this));

		if (compact)
		{
			setBorder(BorderFactory.createEmptyBorder());
			setLayout(new BorderLayout(0, 0));
			coordLabel.setName("coordLabel");
			add(coordLabel, BorderLayout.CENTER);
		}
		else
		{
			// Any exception thrown while building the full layout is caught and dropped, so
			// construction still returns a panel holding whatever parts were added before the
			// failure.
			try
			{
				initialize();
			}
			catch (Exception e)
			{
			}
		}
	}

	// Control the visibility of the status bar parts.
	public final void setPanelsVisible(final boolean status)
	{
		// initialize calls this with false as its last step, so the info parts stay hidden until a
		// caller passes true; the busy label is handled separately by onCancel and onApply.
		messageLabel.setVisible(status);

		coordLabel.setVisible(status);
		dimLabel.setVisible(status);
		perLabel.setVisible(status);
		colorLabel.setVisible(status);

		mainPanel.setVisible(status);
		coordPanel.setVisible(status);
		dimPanel.setVisible(status);
		colorPanel.setVisible(status);
	}

	// Update the coordinate, dimension, percentage and color status fields.
	@Override
	public final void setBounds(final int x, final int y, final Dimension imgDim, final int color,
		final boolean computeSelection, final Dimension selDim)
	{
		// The coordinates are always refreshed; the size and ratio fields only when
		// computeSelection is true, otherwise they keep their previous text.
		coordLabel.setText(UiUtils.getString("statusPanel.XY", x, y));

		if (computeSelection)
		{
			if (imgDim == null)
				dimLabel.setText(UiUtils.getString("statusPanel.W0H0"));
			else
				dimLabel.setText(UiUtils.getString("statusPanel.WH", imgDim.width, imgDim.height));

			// Ratio is image size over selection size per axis, truncated to a whole percent: a
			// 200x100 image with a 100x50 selection shows 200% and 200%. A zero selection side
			// divides to infinity, which the int cast turns into Integer.MAX_VALUE.
			if (selDim == null || imgDim == null)
			{
				perLabel.setText(UiUtils.getString("statusPanel.WH%"));
			}
			else
			{
			     final double scale_w = imgDim.getWidth() / selDim.getWidth();
			     final double scale_h = imgDim.getHeight() / selDim.getHeight();

				perLabel.setText(UiUtils.getString("statusPanel.W%H%", (int)(scale_w * 100), (int)(scale_h * 100)));
			}
		}

		// Color set.
		colorLabel.setText(UiUtils.getString("statusPanel.C", Integer.toString(color, 16).toUpperCase()));
		// The label prints the color as uppercase hex without zero padding, so 0x00FF80 reads
		// FF80; new Color(int) ignores the top byte, so the swatch is always opaque.
		colorPanel.setBackground(new Color(color));
	}

	// Set the user interface to "idle" state.
	@Override
	public final void onApply()
	{
		// The timer is stopped before the icon is reset, so no later tick can replace the idle
		// icon; the label is then hidden.
		animationTimer.stop();
		statusAnimationLabel.setIcon(idleIcon);
		statusAnimationLabel.setVisible(false);
	}

	// Set the user interface to "busy" state.
	@Override
	public final void onCancel()
	{
		// Repeated busy calls while the timer runs are ignored, so the animation keeps its current
		// frame rather than restarting at 0.
		if (!animationTimer.isRunning())
		{
			statusAnimationLabel.setIcon(busyIcons[0]);
			statusAnimationLabel.setVisible(true);

			busyIconIndex = 0;
			animationTimer.start();
		}
	}

	// Initialize this panel.
	private void initialize()
	{
		FlowLayout layout;

		setBorder(BorderFactory.createEmptyBorder());
		setLayout(new BorderLayout());

		// Graphics user interface construction.
		setMinimumSize(new Dimension(200, 18));
		setPreferredSize(new Dimension(200, 18));
		setSize(new Dimension(200, 18));

		// A left-aligned flow with 2-pixel gaps, aligning children on their text baselines, lays
		// the info panels out in a row.
		layout = new FlowLayout(FlowLayout.LEFT, 2, 2);
		layout.setAlignOnBaseline(true);

		mainPanel.setLayout(layout);
		mainPanel.setName("mainPanel");
		add(mainPanel, BorderLayout.CENTER);

		// Message label panel configuration.
		messagePanel.setName("messagePanel");
		messagePanel.setLayout(new BorderLayout());

		messagePanel.setMinimumSize(new Dimension(300, 16));
		messagePanel.setPreferredSize(new Dimension(300, 16));
		messagePanel.setSize(new Dimension(300, 16));

		// Main message label configuration.
		messageLabel.setName("messageLabel");
		messageLabel.setFont(LookAndFeelConfig.getInstance().font);

		messageLabel.setMinimumSize(new Dimension(300, 16));
		messageLabel.setPreferredSize(new Dimension(300, 16));
		messageLabel.setSize(new Dimension(300, 16));
		messagePanel.add(messageLabel, BorderLayout.CENTER);

		mainPanel.add(messagePanel);

		// Coordinate label panel configuration.
		coordPanel.setName("coordPanel");
		coordPanel.setLayout(new BorderLayout());

		coordPanel.setMinimumSize(new Dimension(100, 16));
		coordPanel.setPreferredSize(new Dimension(100, 16));
		coordPanel.setSize(new Dimension(100, 16));

		// Coordinate label configuration.
		coordLabel.setName("cordLabel");

		// Set the status font name and style.
		coordLabel.setFont(LookAndFeelConfig.getInstance().statusLabelFont);
		coordLabel.setForeground(LookAndFeelConfig.getInstance().foreground);

		coordLabel.setMinimumSize(new Dimension(100, 16));
		coordLabel.setPreferredSize(new Dimension(100, 16));
		coordLabel.setSize(new Dimension(100, 16));
		coordPanel.add(coordLabel, BorderLayout.CENTER);

		mainPanel.add(coordPanel);

		// Dimension label panel configuration.
		dimPanel.setName("dimPanel");
		dimPanel.setLayout(new BorderLayout());

		dimPanel.setMinimumSize(new Dimension(120, 16));
		dimPanel.setPreferredSize(new Dimension(120, 16));
		dimPanel.setSize(new Dimension(120, 16));

		// Dimension label configuration.
		dimLabel.setName("dimLabel");

		// Set the status font name.
		dimLabel.setFont(LookAndFeelConfig.getInstance().statusLabelFont);
		dimLabel.setForeground(LookAndFeelConfig.getInstance().foreground);

		dimLabel.setMinimumSize(new Dimension(120, 16));
		dimLabel.setPreferredSize(new Dimension(120, 16));
		dimLabel.setSize(new Dimension(120, 16));
		dimPanel.add(dimLabel, BorderLayout.CENTER);

		mainPanel.add(dimPanel);

		// Percent label panel configuration.
		perPanel.setName("perPanel");
		perPanel.setLayout(new BorderLayout());

		perPanel.setMinimumSize(new Dimension(120, 16));
		perPanel.setPreferredSize(new Dimension(120, 16));
		perPanel.setSize(new Dimension(120, 16));

		// Percent label configuration.
		perLabel.setName("perLabel");

		// Set the status font name.
		perLabel.setFont(LookAndFeelConfig.getInstance().statusLabelFont);
		perLabel.setForeground(LookAndFeelConfig.getInstance().foreground);

		perLabel.setMinimumSize(new Dimension(120, 16));
		perLabel.setPreferredSize(new Dimension(120, 16));
		perLabel.setSize(new Dimension(120, 16));
		perPanel.add(perLabel, BorderLayout.CENTER);

		mainPanel.add(perPanel);

		// Color label panel configuration.
		final JPanel colorLabelPanel = new JPanel();
		// This panel is local, so setPanelsVisible hides only its label; the panel itself
		// disappears because its parent mainPanel is hidden.
		colorLabelPanel.setName("colorLabelPanel");
		colorLabelPanel.setLayout(new BorderLayout());

		colorLabelPanel.setMinimumSize(new Dimension(100, 16));
		colorLabelPanel.setPreferredSize(new Dimension(100, 16));
		colorLabelPanel.setSize(new Dimension(100, 16));

		// Color label configuration.
		colorLabel.setName("colorLabel");

		// Set the status font name.
		colorLabel.setFont(LookAndFeelConfig.getInstance().statusLabelFont);
		colorLabel.setForeground(LookAndFeelConfig.getInstance().foreground);

		colorLabel.setMinimumSize(new Dimension(50, 16));
		colorLabel.setPreferredSize(new Dimension(50, 16));
		colorLabel.setSize(new Dimension(50, 16));
		colorLabelPanel.add(colorLabel, BorderLayout.CENTER);

		mainPanel.add(colorLabelPanel);

		// Color panel configuration.
		final JPanel colorPanelWrapper = new JPanel();
		// The empty border shifts the swatch 2 pixels down and 1 right, and the transparent
		// wrapper lets the bar background show around it.
		colorPanelWrapper.setBorder(BorderFactory.createEmptyBorder(2, 1, 0, 0));
		colorPanelWrapper.setLayout(new BorderLayout());
		colorPanelWrapper.setOpaque(false);

		colorPanel.setName("colorPanel");
		colorPanel.setLayout(new BorderLayout());

		colorPanel.setMinimumSize(new Dimension(25, 14));
		colorPanel.setPreferredSize(new Dimension(25, 14));
		colorPanel.setSize(new Dimension(25, 14));

		colorPanelWrapper.add(colorPanel, BorderLayout.CENTER);

		mainPanel.add(colorPanelWrapper);

		// Status animation label configuration.
		statusAnimationLabel.setName("statusAnimationLabel");
		statusAnimationLabel.setIcon(idleIcon);
		statusAnimationLabel.setOpaque(false);
		statusAnimationLabel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
		add(statusAnimationLabel, BorderLayout.EAST);

		// Busy icons loading.
		for (int i=0;i<NUM_BUSY_ICONS;i++)
			busyIcons[i] = ActionBase.loadIcon("/talberen/resources/busyicons/busy-icon" + i);

		setPanelsVisible(false);
	}

	/**
	 * Frame count of the busy animation; at one frame per 30 ms tick, a full cycle takes 450 ms.
	 */
	private static final int NUM_BUSY_ICONS = 15;

	public JLabel messageLabel = new JLabel();

	private JLabel coordLabel = new JLabel();
	private JLabel dimLabel = new JLabel();
	private JLabel perLabel = new JLabel();
	private JLabel colorLabel = new JLabel();
	private JPanel colorPanel = new JPanel();

	private JPanel mainPanel = new JPanel();
	private JPanel messagePanel = new JPanel();
	private JPanel coordPanel = new JPanel();
	private JPanel dimPanel = new JPanel();
	private JPanel perPanel = new JPanel();

	private final Timer hideTimer;
	private Timer animationTimer = null;

	private final Icon idleIcon = ActionBase.loadIcon("/talberen/resources/busyicons/idle-icon");
	/**
	 * Filled only by initialize, so in compact mode every entry stays null; package-private
	 * because BusyAnimationListener reads it.
	 */
	final Icon[] busyIcons = new Icon[NUM_BUSY_ICONS];
	/**
	 * Current frame, kept within 0 to NUM_BUSY_ICONS - 1 by the listener's modulo step and reset
	 * to 0 by onCancel.
	 */
	int busyIconIndex = 0;

	JLabel statusAnimationLabel = new JLabel();
}
