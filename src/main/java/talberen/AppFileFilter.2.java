package talberen;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import com.experitest.image.agent.wp.WpDevice;

/**
 * File filter for application files.
 */
final class AppFileFilter extends FileFilter
{

  /**
   * Single constructor for this class.
   */
  AppFileFilter( BrowseAppFileListener listener )
  {

  }

  /**
   * File filtering method.
   * @param f the file to test
   * @return true if the file is of a type that's accepted, false otherwise
   */
  @Override
  public final boolean accept(File f)
  {
    // Directories are accepted so the user can navigate into them.
    if (f.isDirectory())
    {
      return true;
    }
    
    // The match ignores case, so "Demo.APK" is accepted. A plain ".zip" needs the full
    // ".bundle.zip" suffix unless WpDevice accepts the name.
    if ( f.getName().toLowerCase().endsWith( ".apk" ) ||
         f.getName().toLowerCase().endsWith( ".ipa" ) ||
         f.getName().toLowerCase().endsWith( ".cod" ) ||
         WpDevice.isAppFileName(f.getName().toLowerCase()) ||
         f.getName().toLowerCase().endsWith(".bundle.zip"))
    {
      return true;
    }
    
    return false;
  }
  
  /**
   * Gets the file description.
   * @return the file description
   */
  @Override
  public final String getDescription()
  {
    return Messages.getString("collectSupportData.FileDialog.description1");
  }
}
