/*
 * Menu item UI that applies the shared rendering hints to the graphics context just before the
 * basic UI draws the item's label text.
 */
package talberen.app.widget.infra;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

// Antialiased menu item.
public class AaMenuItemUI extends BasicMenuItemUI
{
	// Create {@code ComponentUI} implementation for the menu item.
	public static ComponentUI createUI(JComponent c)
	{
		return new AaMenuItemUI();
	}

	@Override
	protected void paintText(Graphics g, JMenuItem menuItem, Rectangle textRect, String text)
	{
		PropagatingRepaintManager.applyRenderingHints(g);
		super.paintText(g, menuItem, textRect, text);
	}
}
