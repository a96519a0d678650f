/*
 * Edits the search zone of an ImageDocument with a full-window check box, four spinners for x, y,
 * width and height, and a sync check box with a label and a browse button. showZone copies a zone
 * into the controls, and loadImage writes the controls back into a document. refresh resets the
 * panel to full window with the other controls disabled. validateText rejects a name already used
 * by a zone in the shared ZoneComboBoxModel. Listeners, each given this panel, are attached only
 * after layout.
 */
package talberen.panels;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageDocument;
import com.experitest.image.MatchResult;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.BaseDialog;
import talberen.UiUtils;
import talberen.model.ZoneComboBoxModel;

import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public final class ZoneElementPanel extends BasePanel
{
	/**
	 * Package-visible controls, reachable by the listener classes of this package.
	 */
	JCheckBox fullWindowCheckBox;
	private JLabel offsetXLabel;
	JSpinner offsetXSpinner;
	private JLabel offsetYLabel;
	JSpinner offsetYSpinner;
	private JLabel heightLabel;
	JSpinner heightSpinner;
	private JLabel widthLabel;
	JSpinner widthSpinner;
	JLabel syncLabel;
	JButton browseButton;
	JCheckBox syncCheckBox;
	MatchResult pos = null;

	public ZoneElementPanel()
	{
		ZoneElementPanel panel = this;

		panel.fullWindowCheckBox = new JCheckBox(
				UiUtils.getString("zoneElementPanel.FullWindowsCheckbox.text"));

		panel.fullWindowCheckBox.setOpaque(false);
		panel.fullWindowCheckBox.setBorder(BaseDialog.paddingBorder);

		panel.offsetXLabel = new JLabel(UiUtils.getString("zoneElementPanel.OffsetXLabel.text"));

		// A default JSpinner uses a SpinnerNumberModel, which is what loadImage's casts rely on.
		panel.offsetXSpinner = new JSpinner();

		panel.offsetYLabel = new JLabel(UiUtils.getString("zoneElementPanel.OffsetYLabel.text"));

		panel.offsetYSpinner = new JSpinner();

		panel.widthLabel = new JLabel(UiUtils.getString("zoneElementPanel.WidthLabel.text"));

		panel.widthSpinner = new JSpinner();

		panel.heightLabel = new JLabel(UiUtils.getString("zoneElementPanel.HeightLabel.text"));

		panel.heightSpinner = new JSpinner();

		panel.syncCheckBox = new JCheckBox(UiUtils.getString("zoneElementPanel.SyncObjectCheckbox.text"));

		panel.syncCheckBox.setOpaque(false);
		panel.syncCheckBox.setBorder(BaseDialog.paddingBorder);

		panel.syncLabel = new JLabel("");

		panel.browseButton = new JButton(UiUtils.getString("threeDotsWithSpace.Button.text"));

		panel = this;

		// Rows 1, 3, 5, 7 and 9 hold the check box and the four label/spinner pairs, each followed
		// by a related gap; row 10 is an unrelated gap and row 11 holds the sync panel.
		FormLayout layout = new FormLayout("default, $lcgap, default:grow, default",
				"4*(default, $rgap), default, $ugap, default");

		panel.setLayout(layout);

		// The check box spans all four columns, and each spinner spans columns 3 and 4.
		panel.add(panel.fullWindowCheckBox, CC.xywh(1, 1, 4, 1));

		panel.add(panel.offsetXLabel, CC.xy(1, 3));
		panel.add(panel.offsetXSpinner, CC.xywh(3, 3, 2, 1));

		panel.add(panel.offsetYLabel, CC.xy(1, 5));
		panel.add(panel.offsetYSpinner, CC.xywh(3, 5, 2, 1));

		panel.add(panel.widthLabel, CC.xy(1, 7));
		panel.add(panel.widthSpinner, CC.xywh(3, 7, 2, 1));

		panel.add(panel.heightLabel, CC.xy(1, 9));
		panel.add(panel.heightSpinner, CC.xywh(3, 9, 2, 1));

		JPanel syncPanel = new JPanel(new FormLayout("default, $rgap, default:grow, $rgap, default", "default"));
		syncPanel.setOpaque(false);

		syncPanel.add(panel.syncCheckBox, CC.xy(1, 1));
		syncPanel.add(panel.syncLabel, CC.xy(3, 1));
		syncPanel.add(panel.browseButton, CC.xy(5, 1));

		panel.add(syncPanel, CC.xywh(1, 11, 4, 1));
		panel = this;
		panel.browseButton.addActionListener(new ImageSelectListener(this));

		panel.fullWindowCheckBox.addActionListener(new ToggleEnabledListener(this));

		panel.syncCheckBox.addActionListener(new SyncToggleListener(this));

		panel.offsetXSpinner.addChangeListener(new OffsetXChangeListener(this));

		panel.offsetYSpinner.addChangeListener(new OffsetYChangeListener(this));

		panel.widthSpinner.addChangeListener(new WidthChangeListener(this));

		panel.heightSpinner.addChangeListener(new HeightChangeListener(this));
	}

	@Override
	public final void refresh()
	{
		// refresh changes only selection and enabled states; the spinner values are left as they
		// were.
		this.fullWindowCheckBox.setSelected(true);

		this.offsetXSpinner.setEnabled(false);
		this.offsetYSpinner.setEnabled(false);
		this.widthSpinner.setEnabled(false);
		this.heightSpinner.setEnabled(false);

		this.syncCheckBox.setEnabled(false);
		// showZone never re-enables the browse button, so it stays disabled after a refresh.
		this.browseButton.setEnabled(false);
	}

	/**
	 * Shows the zone's own full-window flag and rectangle.
	 */
	public final void showZone(ImageDocument zone)
	{
		Rectangle rect = zone.getRectangle();
		// A null rectangle leaves the previous spinner values in place, but the full-window flag
		// below is still applied.
		if (rect != null)
		{
			this.offsetXSpinner.setValue(rect.x);
			this.offsetYSpinner.setValue(rect.y);
			this.widthSpinner.setValue(rect.width);
			this.heightSpinner.setValue(rect.height);
		}
		boolean full = zone.isFullWindow();
		this.fullWindowCheckBox.setSelected(full);
		this.offsetXSpinner.setEnabled(!full);
		this.offsetYSpinner.setEnabled(!full);
		this.widthSpinner.setEnabled(!full);
		this.heightSpinner.setEnabled(!full);
		// Every zone control is enabled exactly when the zone is not full window.
		this.syncCheckBox.setEnabled(!full);
	}

	@Override
	public final void loadImage(ImageElement image)
	{
		// The element must be an ImageDocument, otherwise this cast throws ClassCastException.
		ImageDocument zoneDoc = (ImageDocument) image;
		zoneDoc.setFullWindow(this.fullWindowCheckBox
				.isSelected());
		// Spinners holding 10, 20, 300 and 150 give a rectangle at (10,20) of size 300x150.
		Rectangle oldRect = new Rectangle(
				((SpinnerNumberModel) this.offsetXSpinner.getModel())
						.getNumber().intValue(),
				((SpinnerNumberModel) this.offsetYSpinner.getModel())
						.getNumber().intValue(),
				((SpinnerNumberModel) this.widthSpinner.getModel())
						.getNumber().intValue(),
				((SpinnerNumberModel) this.heightSpinner.getModel())
						.getNumber().intValue());

		if (this.syncCheckBox.isSelected())
		{
			boolean fullWindowFlag = this.fullWindowCheckBox
					.isSelected();
		}
		// The rectangle is written only when the zone is not full window; otherwise the stored
		// zone is left unchanged.
		if (!zoneDoc.isFullWindow())
		{
			zoneDoc.setZone(oldRect);
		}
		// The document is marked modified even if no value changed.
		zoneDoc.setModified(true);
	}

	@Override
	public final boolean validateText(String text)
	{
		// The name comparison is exact and case-sensitive, and it returns true when the model
		// holds no zones. A null text throws NullPointerException once there is a zone to compare.
		ZoneComboBoxModel data = ZoneComboBoxModel
				.getInstance();
		for (ImageDocument doc : data.elements)
		{
			if (text.equals(doc.getName())) return false;
		}
		return true;
	}
}
