/*
 * Placeholder listener that ignores its panel argument and does nothing on any action event.
 */
package talberen.recent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EmptyActionListener implements ActionListener{
  EmptyActionListener(RecentPanel panel){
  }

  public final void actionPerformed(ActionEvent e){
  }
}
