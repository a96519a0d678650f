package talberen.app.dragdrop;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Starts a move drag of the dragged component through its transfer handler.
 */
public final class DragStartListener extends MouseMotionAdapter {
    @Override
    public final void mouseDragged(MouseEvent me) {
        // The source must be a JComponent with a transfer handler set, or this call throws.
        JComponent c = (JComponent) me.getSource();
        TransferHandler handler = c.getTransferHandler();
        // Hands the drag to the component's handler, which decides what is exported.
        handler.exportAsDrag(c, me, TransferHandler.MOVE);
    }
}
