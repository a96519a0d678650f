package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener concerning changes to the chosen device.
 */
final class SupportDeviceSelectionListener implements ActionListener
{
  private SupportDataDialog dialog;
  
  /**
   * Single constructor for class SupportDeviceSelectionListener.
   * @param dialog the collect support data dialog
   */
  SupportDeviceSelectionListener(SupportDataDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Reacts to occurrences of an action event.
   */
  @Override
  public final void actionPerformed(ActionEvent arg0)
  {
    try
    {
    	// A null item casts without error, so an empty list sets selectedDevice to null. A
    	// non-device item leaves the previous value and is only logged.
    	dialog.selectedDevice = (com.experitest.device.Device2) dialog.deviceComboBox.getSelectedItem();
    }
    catch (ClassCastException e)
    {
    	dialog._log.error(
    			"Device combobox contains non-Device item", e);
    }

    // Re-evaluates Save, because a checked device box requires a non-null selectedDevice.
    dialog.saveButton.setEnabled(dialog.scenarioArea.getDocument().getLength() > 0 &&
		    dialog.expectedArea.getDocument().getLength() > 0 &&
		    dialog.actualArea.getDocument().getLength() > 0 &&
		    (!dialog.deviceChecked || dialog.selectedDevice != null) &&
		    (!dialog.attachAppFile || dialog.appFile != null) );
  }
}
