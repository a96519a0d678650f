package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener concerning the attach application file check box.
 */
final class AppFileCheckBoxListener implements ActionListener
{
  
	private SupportDataDialog form;

  /**
   * Single constructor for this class.
   * @param f the collect support data dialog
   */
  AppFileCheckBoxListener( SupportDataDialog f )
  {
    form = f;
  }

  /**
   * Reacts to state changes to the attach application file check box. 
   */
  @Override
  public final void actionPerformed(ActionEvent arg0)
  {
    // The file label and Browse follow the check box. Unchecking keeps appFile, but Save then no
    // longer requires it.
    form.attachAppFile = form.appFileCheckBox.isSelected();
    form.appFileNameLabel.setEnabled( form.attachAppFile );
    form.browseButton.setEnabled( form.attachAppFile );
    
    // Same save rule as the other listeners, re-evaluated because attachAppFile may have changed.
    form.saveButton.setEnabled(form.scenarioArea.getDocument().getLength() > 0 &&
        form.expectedArea.getDocument().getLength() > 0 &&
        form.actualArea.getDocument().getLength() > 0 &&
        (!form.deviceChecked || form.selectedDevice != null) &&
        (!form.attachAppFile || form.appFile != null) );
  }

}
