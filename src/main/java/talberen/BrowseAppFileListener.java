package talberen;

import talberen.app.controller.ApplicationController;
import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Action listener concerning the Browse button.
 */
final class BrowseAppFileListener implements ActionListener
{
  private SupportDataDialog  form;

  /**
   * Single constructor for this class.
   * @param f the collect support data dialog
   */
  BrowseAppFileListener( SupportDataDialog f )
  {
    form = f;
  }

  /**
   * Reacts to clicks of the Browse button. 
   */
  @Override
  public final void actionPerformed(ActionEvent arg0)
  {
	// The chooser is created with this key and a start path of the apk folder under the data
	// directory.
	JFileChooser   fc = UiUtils.newPersistentFileChooser( "collect.support.apk.path", StudioModel.getDataDirectory() + File.separator + "apk" );

	UiUtils.removeFilePanePopup( fc );
	UiUtils.minimizeUntilChooserCloses( fc );
    fc.setDialogTitle(UiUtils.getString("collectSupportData.FileDialog.title1"));
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fc.setAcceptAllFileFilterUsed( true );
    // Set after the accept-all filter is enabled, so the application filter is the active one
    // while all files stay available.
    fc.setFileFilter( new AppFileFilter( this ) );
    if ( fc.showDialog( ApplicationController.getInstance().getFrame(), UiUtils.getString( "fileDialog.SelectButton.text" ) ) == JFileChooser.APPROVE_OPTION )
    {
    	// Reached only on approve. Cancelling leaves appFile, the label and Save unchanged.
    	form.appFile = fc.getSelectedFile();
    	
    	if ( form.appFile != null )
      {
        form.appFileNameLabel.setText( form.appFile.getName() );
      }
    	
    	form.saveButton.setEnabled(form.scenarioArea.getDocument().getLength() > 0 &&
		        form.expectedArea.getDocument().getLength() > 0 &&
		        form.actualArea.getDocument().getLength() > 0 &&
		        (!form.deviceChecked || form.selectedDevice != null) &&
		        (!form.attachAppFile || form.appFile != null) );
    }
  }
}
