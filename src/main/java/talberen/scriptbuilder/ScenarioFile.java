/*
 * File whose toString gives a display label: the given object name when there is one, otherwise
 * the parent folder's name for an index.html, otherwise the file's own name.
 */
package talberen.scriptbuilder;

import java.io.File;

final class ScenarioFile extends File
{
  private String name = null;

  public ScenarioFile(ScriptBuilder2 scriptBuilder, File parentFile, String objectName)
  {
    // The new object names the same path as parentFile, so File methods act on that file.
    super(parentFile.getAbsolutePath());
    this.name = objectName;
  }

  @Override
  public String toString()
  {
    if (this.name != null)
    {
      return this.name;
    }
    else
    {
      if (this.getName().equals("index.html"))
      {
        // For example, a file at reports/login/index.html with no name is shown as "login".
        return new File(this.getParent()).getName();
      }
      else
      {
        return this.getName();
      }
    }
  }
}
