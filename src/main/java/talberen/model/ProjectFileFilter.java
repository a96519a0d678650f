/*
 * Keeps entries whose names end in .xml, in any letter case, and rejects everything listed from a
 * directory named .metadata.
 */
package talberen.model;

import java.io.File;
import java.io.FilenameFilter;

final class ProjectFileFilter implements FilenameFilter
{

  ProjectFileFilter(ZoneComboBoxModel zoneComboBoxModel)
  {
  }

  @Override
  public final boolean accept(File root, String name)
  {
    // Skip anything inside a .metadata directory
    if (root.getName().equals(".metadata"))
    {
      return false;
    }

    return name.toLowerCase().endsWith(".xml");
  }
}
