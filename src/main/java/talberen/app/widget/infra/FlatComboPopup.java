package talberen.app.widget.infra;

import java.awt.Graphics;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * A combo box popup that applies the shared rendering hints before painting.
 */

final class FlatComboPopup extends BasicComboPopup {
  FlatComboPopup(FlatComboBoxUI ui, JComboBox combo) {
    super(combo);
  }

  public final void paint(Graphics g) {
    // Applies the shared hints before the superclass paints, so the popup list is rendered with
    // them.
    PropagatingRepaintManager.applyRenderingHints(g);
    super.paint(g);
  }
}
