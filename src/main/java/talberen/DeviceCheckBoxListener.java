package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener concerning the Device-related check box.
 */
final class DeviceCheckBoxListener implements ActionListener
{
  private SupportDataDialog  form;
  
  /**
   * Single constructor for this class.
   * @param dial the collect support data dialog
   */
  DeviceCheckBoxListener(final SupportDataDialog dial)
  {
    form = dial;
  }
  
  /**
   * Reacts to state changes to the Device check box. 
   */
  @Override
  public final void actionPerformed(ActionEvent arg0)
  {
    // Mirrors the check box into deviceChecked. The combo box is usable only while it is checked.
    form.deviceChecked = form.deviceCheckBox.isSelected();
    form.deviceComboBox.setEnabled(form.deviceChecked);
    // This save rule is repeated in several listeners and must stay identical in all of them. A
    // single space in each area already counts as text.
    form.saveButton.setEnabled(form.scenarioArea.getDocument().getLength() > 0 &&
                                   form.expectedArea.getDocument().getLength() > 0 &&
                                   form.actualArea.getDocument().getLength() > 0 &&
                                   (!form.deviceChecked || form.selectedDevice != null) &&
                                   (!form.attachAppFile || form.appFile != null) );    
  }
}
