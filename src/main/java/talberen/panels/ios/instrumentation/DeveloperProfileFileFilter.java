/*
 * Chooser filter that shows directories, plus files whose name ends with the given suffix once the
 * name is lowercased.
 */
package talberen.panels.ios.instrumentation;

import talberen.UiUtils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class DeveloperProfileFileFilter extends FileFilter {

	 private String suffix;

	  DeveloperProfileFileFilter(ImportProfilePanel panel, String suffix) { this.suffix = suffix; }

	  public final boolean accept(File file) {
	    // Directories always pass so the user can still browse into them.
	    if (file.isDirectory())
	      return true; 
	    String str;
	    // Only the file name is lowercased, so "Team.DEVELOPERPROFILE" matches
	    // ".developerprofile".
	    return (str = file.getName().toLowerCase()).endsWith(this.suffix);
	  }

	  /**
	   * For example ".developerprofile" followed by the localized suffix description text.
	   */
	  public final String getDescription() { return this.suffix + UiUtils.getString("fileFilterDescription.Suffix"); }

	  
	
}
