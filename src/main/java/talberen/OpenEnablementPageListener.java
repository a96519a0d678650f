/*
 * Opens the device enablement web page in the desktop's browser, with the UDID given to the
 * constructor appended as the query value. It calls UiUtils.minimizeAlwaysOnTopWindows first, and
 * an IOException from the browse call is ignored.
 */
package talberen;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;

final class OpenEnablementPageListener
                              implements ActionListener{

  private String deviceUdid;
  
  OpenEnablementPageListener(DeviceEnablementDialog dialog,
                             String deviceUdid){
    this.deviceUdid = deviceUdid;
  }
  
  @Override
  public final void actionPerformed(final ActionEvent evt){
    
    try{

      UiUtils.minimizeAlwaysOnTopWindows();
      
      Desktop.getDesktop().browse(URI.create("http://denabled.com/maple/profileRequests/new?deviceUDID=" + this.deviceUdid));
    }
    catch(IOException e){}
  }
}
