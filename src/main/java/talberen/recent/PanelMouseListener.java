/*
 * Drives a RecentPanel's split-button behaviour from mouse events. The panel's thumbWidth divides
 * it: a click left of that column runs the panel's clickAction. A press right of it refreshes the
 * entries through the optional filler and opens the recent-items popup below the panel. Entering
 * and leaving swap between the hover and normal icon pairs built by the panel.
 */
package talberen.recent;

import talberen.app.widget.infra.IconButton;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;

final class PanelMouseListener 
  implements MouseListener
{
  
  private Icon enterIcon;
  private Icon enterDisabledIcon;
  private Icon exitIcon;
  private Icon exitDisabledIcon;
  private RecentPanel panel;
  
  PanelMouseListener(
    RecentPanel panel,
    Icon enterIcon, Icon enterDisabledIcon,
    Icon exitIcon, Icon exitDisabledIcon) {
    
    this.panel = panel;
    this.enterIcon = enterIcon;
    this.enterDisabledIcon = enterDisabledIcon;
    this.exitIcon = exitIcon;
    this.exitDisabledIcon = exitDisabledIcon;
  
  }

  public final void mouseClicked(MouseEvent arg0)
  {
    if (panel.isEnabled()){
      // A point exactly on the thumbWidth column passes neither this test nor the press test, so
      // with thumbWidth 30 an x of 30 does nothing. The click action receives a null event.
      if (arg0.getPoint().x < panel.thumbWidth){
        panel.clickAction.actionPerformed(null);
      }
    }
  }

  public final void mouseEntered(MouseEvent e)
  {
      panel.setIcon(enterIcon);
      panel.setDisabledIcon(enterDisabledIcon);
      panel.setBorderPainted(true);
      panel.setBorder(IconButton.hoverBorder);
  }

  public final void mouseExited(MouseEvent e)
  {
    panel.setIcon(exitIcon);
    panel.setDisabledIcon(exitDisabledIcon);
  }

  public final void mousePressed(MouseEvent e)
  {
    if (e.getPoint().x > panel.thumbWidth){
      if (panel.filler != null){
        panel.filler.fill();
      }
      if (panel.popupMenu.isEnabled()){
        // The offset of height+1 opens the menu just under the panel's bottom edge. The popup's
        // enabled flag follows the panel through RecentPanel.setEnabled.
        panel.popupMenu.show(
          panel, 
          0, 
          panel.getHeight() + 1);
      }
    }
  }

  public final void mouseReleased(MouseEvent e)
  {
  }
  
}
