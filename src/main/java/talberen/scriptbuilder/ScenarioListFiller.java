package talberen.scriptbuilder;

import talberen.Fillable;
import talberen.model.Project;
import talberen.model.StudioModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Object test button fillable against currently open project's scenarios
 * folder...
 */
final class ScenarioListFiller implements Fillable
{
  private ScriptBuilder2 builder;

  /**
   * Creates new object test button fillable for current {@link ScriptBuilder2}
   * instance. 
   * 
   * @param builder   the builder to create fillable for
   */
  ScenarioListFiller(final ScriptBuilder2 builder)
  {
    super();
    this.builder = builder;
  }

  /*
   * (non-Javadoc)
   * 
   * @see talberen.Fillable#fill()
   */
  @Override
  public final void fill()
  {
    /* Clean up existing content */
    this.builder.objectTestButton.clearList();
    final OpenScriptAction openAction = OpenScriptAction.getInstance();

    /* Load a list of existing scenarios */
    final Project project = StudioModel.getInstance().getOrCreateProject();
    // Scenarios are the .xml files directly in the project's scenarios folder. Subfolders are not
    // searched.
    final File scenariosFolder = new File(project.directory, "scenarios");
    ArrayList<File> objectTestFiles = new ArrayList<File>();
    // If the folder is missing, the button stays cleared with an empty list.
    if (scenariosFolder.isDirectory())
    {
      for (File f : scenariosFolder.listFiles())
      {
        // Lowercased so that ".XML" also matches.
        final String fullPath = f.getAbsolutePath().toLowerCase();
        if (fullPath.endsWith(".xml"))
        {
          objectTestFiles.add(f);
        }
      }
    }
    final Comparator<File> lastModifiedComparator = new FileModifiedComparator(openAction);
    java.util.Collections.sort(objectTestFiles, lastModifiedComparator);

    /* OK, fill button with all the scenario files */
    ArrayList<ScenarioFile> items = new ArrayList<>();
    for (File file : objectTestFiles)
    {
      // The display name drops the extension. Searching the lowercased name means "Login.Test.XML"
      // shows as "Login.Test". The filter above guarantees the index is found.
      items.add(new ScenarioFile(this.builder, file, file.getName().substring(0, file.getName().toLowerCase().lastIndexOf(".xml"))));
    }
    for (ScenarioFile scenario : items)
    {
      this.builder.objectTestButton.addToList(scenario);
    }
  }
}
