/*
 * Draws a scroll bar arrow button as a solid triangle on the button's background: pale when the
 * parent scroll bar is disabled, darker when enabled, and in the scroll bar UI's dragging thumb
 * color while pressed.
 */
package talberen.app.widget.infra;

import com.sun.java.swing.plaf.motif.MotifScrollBarButton;

import java.awt.Color;
import java.awt.Graphics;

// Scroll bar arrow button implementation.
final class ScrollBarArrowButton extends MotifScrollBarButton
{
	public ScrollBarArrowButton(final int direction)
	{
		super(direction);
	}

	@Override
	public final void paint(final Graphics g)
	{
		final boolean isLeftToRight = getComponentOrientation().isLeftToRight();
		final boolean isEnabled = getParent().isEnabled();

		Color arrowColor = ENABLED_COLOR;

		if (isEnabled == true)
			arrowColor = ENABLED_COLOR;
		else
			arrowColor = DISABLED_COLOR;

		final boolean isPressed = getModel().isPressed();

		final int w = getWidth();
		final int h = getHeight();

		if (isPressed)
			arrowColor = FlatScrollBarUI.draggingThumbColor;

		g.setColor(getBackground());
		g.fillRect(0, 0, w, h);

		g.setColor(arrowColor);

		// Vertical scroll bar buttons.
		if (this.getDirection() == NORTH)
		{
			g.setColor(arrowColor);

			// The triangle is 6 rows deep and centered: in a 16-pixel-high button startY is
			// (16+1-6)/2 = 5, so rows 5 to 10 are drawn, row i spanning 2i+2 pixels from middleX -
			// i; SOUTH starts at the bottom row and grows upward, and EAST and WEST do the same by
			// columns.
			final int startY = (h + 1 - 6) / 2;
			final int middleX = w / 2;

			for (int i=0;i<6;i++)
				g.drawLine(middleX - i, startY + i, middleX + i + 1, startY + i);
		}
		else if (this.getDirection() == SOUTH)
		{
			final int startY = (h + 1 - 6) / 2 + (6 - 1);
			final int middleX = w / 2;

			for (int i=0;i<6;i++)
				g.drawLine(middleX - i, startY - i, middleX + i + 1, startY - i);
		}
		else if (this.getDirection() == EAST)
		{
			final int startX = (w + 1 - 6) / 2 + (6 - 1);
			final int middleY = h / 2;

			for (int i=0;i<6;i++)
				g.drawLine(startX - i, middleY - i, startX - i, middleY + i + 1);
		}
		else if (this.getDirection() == WEST)
		{
			final int startX = (w + 1 - 6) / 2;
			final int middleY = h / 2;

			for (int i=0;i<6;i++)
				g.drawLine(startX + i, middleY - i, startX + i, middleY + i + 1);
		}
	}

	private static final Color ENABLED_COLOR = new Color(204, 205, 218);
	private static final Color DISABLED_COLOR = new Color(239, 239, 242);
}
