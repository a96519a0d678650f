/*
 * Paints the panel's visible area as stacked vertical gradients, one band per pair of neighbouring
 * colors taken from the look-and-feel title gradient settings, so the three colors give two bands,
 * blending top into mid and then mid into bottom.
 */
package talberen.app.status;

import talberen.lookandfeel.LookAndFeelConfig;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public final class GradientPanel extends JPanel
{
	public GradientPanel(final ImageIcon splashImage)
	{
		gradientColors = new Color[]
		{
			LookAndFeelConfig.getInstance().titleGradientTop,
			LookAndFeelConfig.getInstance().titleGradientMid,
			LookAndFeelConfig.getInstance().titleGradientBottom
		};

		backgroundImage = null;
	}

	@Override
	protected final void paintComponent(final Graphics g)
	{
		super.paintComponent(g);

		// Nothing is drawn here while the background image field is null, which is how the
		// constructor leaves it.
		if (backgroundImage != null)
			g.drawImage(backgroundImage.getImage(), 0, 0, this);

		if (gradientColors != null && gradientColors.length > 1)
		{
			final Graphics2D g2 = (Graphics2D)g;

			final int segments = gradientColors.length - 1;
			final int blockHeight = (int)getVisibleRect().getHeight();
			final int blockX = (int)getVisibleRect().getX();
			int blockY = (int)getVisibleRect().getY();

			// Bands share the visible height by integer division: 3 colors and 101 pixels give 2
			// bands of 50 pixels each.
			final int segmentHeight = blockHeight / segments;

			GradientPaint gp;

			for (int i=0;i<segments;i++)
			{
				gp = new GradientPaint(blockX, blockY, gradientColors[i], blockX, blockY + segmentHeight, gradientColors[i + 1]);
				g2.setPaint(gp);
				g2.fillRect(blockX, blockY, getWidth(), blockY + segmentHeight);
				blockY += segmentHeight;
			}
		}
	}

	private ImageIcon backgroundImage = null;
	private Color[] gradientColors;
}
