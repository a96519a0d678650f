/*
 * Wraps one component in a BorderLayout panel so that it fills the whole panel.
 */
package talberen.app.widget.infra;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

public final class BorderCenteredPanel extends JPanel {
  public BorderCenteredPanel(final Component component) {
    setLayout(new BorderLayout());
    add(component, BorderLayout.CENTER);
  }
}
