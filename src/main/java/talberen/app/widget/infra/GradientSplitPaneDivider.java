/*
 * Paints a 2-pixel line across the middle of a split pane divider, filled with a gradient that
 * goes from pale at both ends to a darker tone in the center, then restores the previous paint so
 * later drawing is unaffected.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;

import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

// Gradient split pane divider implementation.
public final class GradientSplitPaneDivider extends BasicSplitPaneDivider
{
	public GradientSplitPaneDivider(final FlatSplitPaneUI ui, final BasicSplitPaneUI basicSplitPaneUI)
	{
		super(basicSplitPaneUI);
	}

	@Override
	public final void paint(final Graphics g)
	{
		super.paint(g);

		// Paint the divider.
		final Graphics2D g2 = (Graphics2D)g;

		final Paint savedPaint = g2.getPaint();
		final int orientation = getBasicSplitPaneUI().getOrientation();

		if (orientation == JSplitPane.VERTICAL_SPLIT)
		{
			// A vertical split has a horizontal divider, so the gradient runs along the width and
			// the line sits at height/2 - 1; a 10-pixel-high divider draws rows 4 and 5.
			g2.setPaint(new LinearGradientPaint(0, 0, getWidth(), 0, fractions, colors, MultipleGradientPaint.CycleMethod.REPEAT));
			g2.fillRect(0, getHeight() / 2 - 1, getWidth(), 2);
		}
		else
		{
			assert JSplitPane.HORIZONTAL_SPLIT == orientation;

			g2.setPaint(new LinearGradientPaint(0, 0, 0, getHeight(), fractions, colors, MultipleGradientPaint.CycleMethod.REPEAT));
			g2.fillRect(getWidth() / 2 - 1, 0, 2, getHeight());
		}

		g2.setPaint(savedPaint);
	}

    private float[] fractions = {0.01f, 0.5f, 0.99f};
    private Color[] colors = {new Color(239, 239, 242), new Color(204, 205, 218), new Color(239, 239, 242)};
}
