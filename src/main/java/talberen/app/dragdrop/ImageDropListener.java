/*
 * Handles device tab views dropped onto a target panel, and highlights the panel while a drag
 * hovers over it. On a drop it finds the dragged view's DeviceTab in the shared device panel. It
 * then picks a case through DropActionMap: a move puts the dropped tab beside the selected tab in
 * a split pane, and the other case selects the dropped tab. Any exception ends the drop as failed.
 */
package talberen.app.dragdrop;

import talberen.TalbeRenApp;
import talberen.app.devices.DevicePanel;
import talberen.app.devices.DeviceTab;
import talberen.app.devices.DeviceTabView;
import talberen.app.main.AppState;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public final class ImageDropListener implements DropTargetListener {

	private static final Cursor HAND_CURSOR = Cursor
			.getPredefinedCursor(Cursor.HAND_CURSOR);
	private static final Cursor CROSSHAIR_CURSOR = Cursor
			.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);

	private JPanel targetPanel;
	private int dropAction;

	public ImageDropListener(JPanel targetPanel) {
		this.targetPanel = targetPanel;
	}

	@Override
	public final void dragEnter(DropTargetDragEvent dtde) {
	}

	@Override
	public final void dragOver(DropTargetDragEvent dtde) {
		// The cursor check means the cursor and the gray 3-pixel border are set only once per
		// hover, not on every dragOver event.
		if (!targetPanel.getCursor().equals(HAND_CURSOR)) {
			targetPanel.setCursor(HAND_CURSOR);
			targetPanel.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));
		}
	}

	@Override
	public final void dropActionChanged(DropTargetDragEvent dtde) {
	}

	@Override
	public final void dragExit(DropTargetEvent dte) {
		targetPanel.setCursor(CROSSHAIR_CURSOR);
		targetPanel.setBorder(BorderFactory.createEmptyBorder());
	}

	@Override
	public final void drop(DropTargetDropEvent dtde) {
		try {
			dtde.acceptDrop(dtde.getDropAction());
			dropAction = dtde.getDropAction();
			AppState state = TalbeRenApp.sharedState;
			DevicePanel panel = state.deviceList;

			targetPanel.setCursor(Cursor.getDefaultCursor());

			Transferable trans = dtde.getTransferable();
			DeviceTabView tsiSource = (DeviceTabView) trans
					.getTransferData(DeviceTabView.tabFlavor);


			
			DeviceTab tab = null;
			// The match uses ==, so only the tab whose view is this exact object is found. With no
			// match, tab stays null.
			for (DeviceTab t : panel.tabs){
				if (t.view == tsiSource){
					tab = t;
					break;
				}
			}

			// The style is recorded before the switch, so it is kept even when the move below
			// changes nothing.
			if (tab != null) tab.style = dropAction;

			// Indexes by the DnD action minus one. A move (2) reads index 1, which DropActionMap
			// sets to 1, and a copy (1) reads index 0, which it sets to 2. Any other action falls
			// outside the two-slot array and ends in the catch.
			switch (DropActionMap.dropActionValues[dropAction - 1]) {
			    case 1: { // DropAction.ACTION_MOVE
			    	DeviceTab current = panel.getSelectedTab();
			    	
			    	// A move needs a selected tab and a found dropped tab, and the selected tab
			    	// must have no partner in next. Otherwise nothing changes and the drop still
			    	// completes as successful.
			    	if (current == null) break;
			    	if (tab == null) break;
			    	
			    	if (current.next != null) break;
			    	
			        // remove the tab to drop from the tab bar and put it into the
			        //  right part of the split pane
			    	JPanel tpTab = panel.tabBar;
					tpTab.remove(tab.view);
			    	
			    	panel.contentPanel.removeAll();
			    	
			    	
			    	JPanel pNorth = new JPanel(new BorderLayout());
			    	JPanel pTab = new JPanel(new BorderLayout());
			    	pTab.add(tab.view, BorderLayout.WEST);
			    	pNorth.add(pTab, BorderLayout.NORTH);
			    	pNorth.add(tab.state, BorderLayout.CENTER);
			    	
			    	
			    	JScrollPane currentScroll = new JScrollPane(current.state);
			    	JScrollPane droppedScroll = new JScrollPane(pNorth);
			    	JSplitPane sp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, currentScroll,droppedScroll);
			    	sp.setContinuousLayout(true);
			    	// A resize weight of 0.5 gives each side half of any extra width.
			    	sp.setResizeWeight(0.5);
			    	
			    	current.content = sp;
			    	// These links pair the two tabs. The non-null next makes any later move onto
			    	// the same selected tab stop at the check above.
			    	current.next = tab;
			    	tab.previous = current;

					panel.contentPanel.add(sp, BorderLayout.CENTER);

					panel.contentPanel.revalidate();
					panel.tabBar.revalidate();
					break;
			    }

			    case 2 : { // DropAction.ACTION_PANEL
			        // select the dropped tab
			    	panel.selectTab(tab);
			    	break;
			    }

				default:
					break;
			}
			dtde.dropComplete(true);
		} catch (Exception e) {
			// e.g. UnsupportedFlavorExceptions (in case an invalid selectable is
			//  dragged into a tab) and casting errors
			e.printStackTrace();
			dtde.dropComplete(false);
		} finally {
			targetPanel.setBorder(BorderFactory.createEmptyBorder());
		}
	}
}
