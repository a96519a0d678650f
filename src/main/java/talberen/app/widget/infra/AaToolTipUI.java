package talberen.app.widget.infra;

import com.incors.plaf.alloy.AlloyToolTipUI;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

// Alloy look and feel: antialiased tooltip item.
public class AaToolTipUI extends AlloyToolTipUI
{
	// Create {@code ComponentUI} implementation for the tooltip.
	public static ComponentUI createUI(JComponent c)
	{
		return new AaToolTipUI();
	}

	@Override
	public void paint(Graphics g, JComponent c)
	{
		// Hints go on the Graphics before the Alloy tooltip paints, so its text uses them.
		PropagatingRepaintManager.applyRenderingHints(g);
		super.paint(g, c);
	}
}
