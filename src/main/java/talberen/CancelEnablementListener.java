/*
 * Closes the device enablement dialog when Cancel is pressed, without running the profile or
 * browser actions.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelEnablementListener
                         implements ActionListener{

  private DeviceEnablementDialog dialog;
  
  CancelEnablementListener(DeviceEnablementDialog dialog){
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(final ActionEvent evt){
    
    this.dialog.dispose();
  }
}
