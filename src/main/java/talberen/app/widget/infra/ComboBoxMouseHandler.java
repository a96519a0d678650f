/*
 * Gives an enabled combo box a line border in FlatComboBoxUI's border colour while the mouse is
 * over it, and restores the look and feel's ComboBox.border on exit; a disabled box's border is
 * left unchanged.
 */
package talberen.app.widget.infra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.UIManager;
import javax.swing.border.LineBorder;

final class ComboBoxMouseHandler extends MouseAdapter {
  private FlatComboBoxUI comboUi;

  ComboBoxMouseHandler(FlatComboBoxUI ui) {
    this.comboUi = ui;
  }

  public final void mouseEntered(MouseEvent mouseEvent) {
    if (comboUi.getComboBox().isEnabled()) {
      comboUi.getComboBox().setBorder(new LineBorder(FlatComboBoxUI.borderColor));
    }
  }

  public final void mouseExited(MouseEvent mouseEvent) {
    if (comboUi.getComboBox().isEnabled()) {
      comboUi.getComboBox().setBorder(UIManager.getBorder("ComboBox.border"));
    }
  }
}
