package talberen.actions;

import talberen.UiUtils;
import talberen.SelectionTool;
import talberen.app.controller.ApplicationController;
import talberen.model.StudioModel;
import talberen.model.ZoneComboBoxModel;
import talberen.scriptbuilder.ElementEditDialog;

import com.experitest.image.ImageDocument;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

/**
 * New zone action
 */
public final class NewZoneAction extends ActionBase {
	/**
	 * we use singleton instance of this class
	 */
	private static NewZoneAction instance = new NewZoneAction();

	/** 
	 * Get instance of this action
	 * @return instance of this action
	 */
	public static NewZoneAction getInstance() {
		return instance;
	}

	/**
	 * Constructor
	 */
	private NewZoneAction() {
		super(UiUtils.getString("new.Zone.Action.text"), "NewZoneAction");
		
		putValue(SHORT_DESCRIPTION, text);
		putValue(MNEMONIC_KEY, KeyEvent.VK_Z);
		setEnabled(true);
	}
	
	/** 
	 * Create new empty zone. Allow user to specify name and description. And
	 * adds it to image list for current project.
	 */
	@Override
	public final void performAction(ActionEvent e) {
		Point start;
		Point end;
		boolean fullImage;
	
		SelectionTool selectionTool = ApplicationController.getInstance().getFrame().canvasPanel.selection;
		if (selectionTool.startPoint != null) {
			start = selectionTool.startPoint;
		} else {
			// With no selection the defaults (-1,-1) and (1,1) span 2 pixels each way, which is
			// under the 10-pixel threshold, so the zone covers the full image.
			start = new Point(-1, -1);
		}
		if (selectionTool.endPoint != null) {
			end = selectionTool.endPoint;
		} else {
			end = new Point(1, 1);
		}
		// The zone is full-image only when the selection is under 10 pixels both wide and high.
		// For example, (5,5) to (12,40) is not full-image, because its height is 35.
		fullImage = end.x - start.x < 10 && end.y - start.y < 10;
		// The rectangle is shrunk by one pixel on every side. For example, (10,10) to (50,30)
		// gives x=11, y=11, width 38, height 18.
		Point innerStart = new Point(start.x + 1, start.y + 1);
		Point innerEnd = new Point(end.x - 1, end.y - 1);
		Rectangle rect = null;
		if (!fullImage) {
			rect = new Rectangle(innerStart.x, innerStart.y, innerEnd.x - innerStart.x, innerEnd.y - innerStart.y);
		}
		
		ImageDocument currentImage = new ImageDocument(null, null, new ArrayList<>(), rect);
		currentImage.setFullImage(fullImage);
		ElementEditDialog dialog = new ElementEditDialog();
		dialog.setElement(currentImage);
		dialog.textField.setEditable(true);
		dialog.setTitle(UiUtils.getString("new.Zone.Dialog.title"));
		dialog.setVisible(true);
		
		if (!dialog.isCancelled()) {
			// apply dialog field state to zone
			dialog.applyTo(currentImage);
			
			// move new image into zone list and into model
			ZoneComboBoxModel zoneModel = ZoneComboBoxModel.getInstance();
			// The zone is added to the zone list, the name map and the combo entries, then
			// selected and made the current image.
			zoneModel.elements.add(currentImage);
			zoneModel.elementsByName.put(currentImage.getName(), currentImage);
			zoneModel.addElement(currentImage);
			zoneModel.setSelectedItem(currentImage);
			StudioModel.getInstance().setCurrentImage(currentImage);
		}
	}
}
