package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * Line border that paints a dashed rectangle over the full given bounds in the "Button.focus"
 * color.
 */
public final class DashedFocusBorder extends LineBorder implements UIResource
{
	// Constructs a dashed focus border painted with the "Button.focus" color.
	public DashedFocusBorder()
	{
		// The superclass gets a null color; paintBorder uses focusColor instead.
		super(null);
	}

	// Paints the border for the specified component with the specified position and size.
	@Override
	public final void paintBorder(final Component c, final Graphics g, final int x, final int y, final int w, final int h)
	{
		final Color bg = c.getBackground();

		g.setColor(focusColor);

		BasicGraphicsUtils.drawDashedRect(g, x, y, w, h);
	}

	/**
	 * Read when the border is constructed; later look and feel changes do not update it.
	 */
	private Color focusColor = UIManager.getColor("Button.focus");
}
