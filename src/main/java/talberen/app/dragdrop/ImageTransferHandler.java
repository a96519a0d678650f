/*
 * Lets device tab views be dragged by handing over the view itself as the transferable. Any other
 * component yields null, so no drag starts, and MOVE is the only source action offered.
 */
package talberen.app.dragdrop;

import talberen.app.devices.DeviceTabView;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceMotionListener;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public final class ImageTransferHandler extends TransferHandler implements DragSourceMotionListener {
	@Override
	public final Transferable createTransferable(final JComponent c){
		if (c instanceof DeviceTabView){
			return (DeviceTabView) c;
		}
		else return null;
	}
	
	@Override
	public final int getSourceActions(JComponent c){
		return TransferHandler.MOVE;
	}
	
	@Override
	public final void dragMouseMoved(DragSourceDragEvent dge) {
	}
}
