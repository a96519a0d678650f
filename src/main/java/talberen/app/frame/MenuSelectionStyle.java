/*
 * A compact menu that highlights the owner's addDeviceItem while the menu is selected, by swapping
 * that item's border. It also paints with the shared rendering hints.
 */
package talberen.app.frame;

import talberen.app.widget.infra.CompactMenu;
import talberen.app.widget.infra.PropagatingRepaintManager;

import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

final class MenuSelectionStyle extends CompactMenu {
    /**
     * Both borders use insets 4, 0, 4, 2, so switching between them changes only the colour, not
     * the item's size or layout.
     */
    private final MatteBorder selectedBorder = BorderFactory.createMatteBorder(4, 0, 4, 2, UIManager.getColor("Menu.selectionBackground"));
    private final Border normalBorder = BorderFactory.createEmptyBorder(4, 0, 4, 2);
	private MainFrame2 owner;

	MenuSelectionStyle(final MainFrame2 frame) {
		this.owner = frame;
	}

	@Override
	public final void menuSelectionChanged(boolean isIn) {
        if (isIn) {
            this.owner.addDeviceItem.setBorderPainted(true);
            this.owner.addDeviceItem.setBorder(this.selectedBorder);
        } else {
            this.owner.addDeviceItem.setBorderPainted(false);
            this.owner.addDeviceItem.setBorder(this.normalBorder);
        }
        // The superclass call runs after the border swap, so the menu's usual selection handling
        // still takes place.
        super.menuSelectionChanged(isIn);
    }

	@Override
	protected final void paintComponent(final Graphics g) {
		// The hints are applied to the Graphics before super paints, so the component is drawn
		// with them.
		PropagatingRepaintManager.applyRenderingHints(g);
		super.paintComponent(g);
	}
}
