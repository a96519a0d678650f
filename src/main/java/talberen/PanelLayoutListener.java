package talberen;

import java.awt.Dimension;

/**
 * A layout callback plus cancel and apply notifications.
 */
public interface PanelLayoutListener {

	// Lays out the wrapped components within the given bounds.
	public void setBounds(int x, int y, Dimension d, int footer, boolean resize,
			Dimension minimalViewDimension);

	public void onCancel();
	
	public void onApply();
	
}
