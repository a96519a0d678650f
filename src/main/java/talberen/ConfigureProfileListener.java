/*
 * Runs the shared profile configuration action with a null event, then disposes the enablement
 * dialog once that call returns.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigureProfileListener
                        implements ActionListener{

  private DeviceEnablementDialog dialog;
  
  ConfigureProfileListener(DeviceEnablementDialog dialog){
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(final ActionEvent evt){
    
    IosConfigAction.getInstance().performAction((ActionEvent)null);
    this.dialog.dispose();
  }
}
