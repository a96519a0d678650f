/*
 * Holds the zones of the current project, each loaded from an XML zone file, as the items of a
 * Swing combo box, and tracks which zone is selected. On a project change it clears its maps and
 * reloads from the project directory. It picks as default the zone with the default name or the
 * zone recorded as last used, and moves that zone to the front of elements. Added image elements
 * are queued in pendingChanges and their zones flagged changed; saveAll writes or deletes those
 * items and saves changed zones. onClosing offers to save, records the selected zone in the
 * project, then drops all loaded state.
 */
package talberen.model;

import com.experitest.License.LicenseManager3;
import com.experitest.image.Element2;
import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.image.ImageItem;
import com.experitest.utils.ChangeEvent2;

import talberen.TalbeRenApp;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.actions.SaveZoneAction;
import talberen.scriptbuilder.ScriptCommand;
import talberen.scriptbuilder.ScriptResultListener;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;

/**
 * The model presented by the combo selector that the user uses to select their "image zone".
 */
public final class ZoneComboBoxModel extends DefaultComboBoxModel<ImageDocument> implements ModelListener, ScriptResultListener
{

  private static ZoneComboBoxModel instance = null;

  /**
   * Holds the same documents as the combo items, but loadElements moves the default zone to index
   * 0 in this list only. getElementNames, getZoneNames, countChanged and saveAll read this list.
   */
  public ArrayList<ImageDocument> elements = new ArrayList<ImageDocument>();

  /**
   * Keyed by zone file; the map is also handed to ImageDocument.load for each file.
   */
  private HashMap<File, ImageDocument> fileToElement = new HashMap<File, ImageDocument>();
  /**
   * Keyed by zone name; when two files share a name, the one loaded later replaces the earlier
   * entry.
   */
  public HashMap<String, ImageDocument> elementsByName = new HashMap<String, ImageDocument>();

  /**
   * Holds slots queued by trackChange with MODE_FIT. saveAll saves or deletes their image items
   * depending on the slot's mode, then empties the set.
   */
  public HashSet<ImageSlot> pendingChanges = new HashSet<ImageSlot>();

  /**
   * When false, setSelectedItem updates only the combo selection and never calls
   * StudioModel.setCurrentImage.
   */
  private boolean notifySelection = true;

  public ImageDocument defaultElement = null;

  private ZoneComboBoxModel(boolean notifySelection)
  {
    this.notifySelection = notifySelection;
  }

  public static ZoneComboBoxModel getInstance()
  {
    if (instance == null)
    {
      instance = new ZoneComboBoxModel(true);
    }
    return instance;
  }

  /**
   * Builds a separate model with selection notification off, so choosing a zone in it leaves
   * StudioModel's current image alone.
   */
  public static ZoneComboBoxModel createForProject(Project p, boolean loadAll)
  {
    ZoneComboBoxModel cbm = new ZoneComboBoxModel(false);
    cbm.loadElements(null, p);
    return cbm;
  }

  /**
   * Requires a selected zone. It removes elem from that zone, marks the zone changed so saveAll
   * will write it, and reports the change through fireImageChanged.
   */
  public final void removeFromSelected(Element2 elem)
  {
    ((ImageDocument) getSelectedItem()).getElementList().remove(elem);
    ((ImageDocument) getSelectedItem()).setChanged(true);
    StudioModel.getInstance().fireImageChanged((ImageDocument) getSelectedItem());
  }

  @Override
  public final void setSelectedItem(Object obj)
  {
    // Only an ImageDocument is pushed to StudioModel, and this happens before the combo's own
    // selection changes; null or other objects are simply stored.
    if ((obj != null) && (obj instanceof ImageDocument) && (notifySelection))
    {
      StudioModel.getInstance().setCurrentImage((ImageDocument) obj);
    }
    super.setSelectedItem(obj);
  }

  public final void addImageToNamed(String zone, ImageElement item)
  {
    ImageDocument d = getElement(zone);
    addImageTo(d, item);
  }

  public final void addToSelected(ImageElement item)
  {
    addImageTo((ImageDocument) getSelectedItem(), item);
  }

  /**
   * Unnamed items get a generated name. Every item is then queued for saving and added to doc, and
   * doc is flagged changed.
   */
  private void addImageTo(ImageDocument doc, ImageElement item)
  {
    if (item.getName() == null || item.getName().trim().equals(""))
    {
      // Uniqueness is checked against the zone named like the selected one, even when doc is a
      // different zone.
      String zone = ((ImageDocument) getSelectedItem()).getName();
      ImageDocument edoc = getElement(zone);
      
      ArrayList<ImageElement> elms = edoc.getElements();
      int i = 0;
      // Tries <base>0, <base>1 and so on, restarting the scan after each clash: if <base>0 and
      // <base>1 exist, the item becomes <base>2.
      while (true)
      {
        String s = UiUtils.getString("defaultElement.ObjectName");
        s = s + i;
        boolean b = false;
        for (ImageElement e : elms)
        {
          if (s.equals(e.getName()))
          {
            b = true;
            i++;
            break;
          }
        }
        if (!b)
        {
          item.setName(s, true, false);
          break;
        }
      }
    }
    trackChange(item);
    validateName(item);
    doc.getElementList().add(item);
    doc.setChanged(true);
    StudioModel.getInstance().fireImageChanged(doc);
  }

  public static void validateName(ImageElement item)
  {
    try
    {
      if (item.getName() == null)
      {
        return;
      }
      if (item.getName().startsWith(UiUtils.getString("defaultElementName")))
      {
        // Names with the default prefix are left unchanged
      }
    }
    catch (Exception e)
    {
    }
  }

  public final String[] getElementNames()
  {
    String[] names = new String[elements.size()];
    for (int i = 0; i < elements.size(); i++)
    {
      names[i] = ((ImageDocument) elements.get(i)).getName();
    }
    return names;
  }

  public final List<String> getZoneNames(ScriptCommand command)
  {
    List list = new ArrayList<String>();
    // Unlicensed: only zone names are returned. In load mode: only the native entry.
    if (!LicenseManager3.getInstance().isLicensed())
    {
      Iterator it = elements.iterator();
      while (it.hasNext())
      {
        ImageDocument doc = (ImageDocument) it.next();
        list.add(doc.getName());
      }
      return list;
    }
    else if (TalbeRenApp.loadMode)
    {
      list.add(UiUtils.getString("zoneName.Native"));
    }
    else
    {
      // Otherwise the order is the repository marker (skipped in manual mode), zone names,
      // dynamic, native, web (only for web commands), then text.
      if (!TalbeRenApp.manualMode)
      {
        list.add("-- Repository --");
      }

      for (int i = 1; i <= elements.size(); i++)
      {
        ImageDocument doc = (ImageDocument) elements.get(i - 1);
        list.add(doc.getName());
      }
      list.add(UiUtils.getString("zoneName.Dynamic"));
      list.add(UiUtils.getString("zoneName.Native"));
      if (command.web)
      {
        list.add(UiUtils.getString("zoneName.Web"));
      }
      list.add(UiUtils.getString("zoneName.Text"));
      // For getText, everything before the native entry is dropped: [repository, A, dynamic,
      // native, text] becomes [native, text].
      if (command.method.equals("getText"))
      {
        list = truncateBefore(list, UiUtils.getString("zoneName.Native"));
      }
    }
    return list;
  }

  public final ImageDocument getElement(String name)
  {
    return elementsByName.get(name);
  }

  /**
   * Removes items from the front until the head equals item; if item is absent, the list ends
   * empty. The list is changed in place and returned.
   */
  private static <T> List<T> truncateBefore(List<T> list, T item)
  {
    while (!list.isEmpty())
    {
      if (list.get(0).equals(item))
      {
        break;
      }
      list.remove(0);
    }
    return list;
  }

  private void loadElements(ChangeEvent2 evt, Project p)
  {
    File[] files = p.directory.listFiles(new ProjectFileFilter(this));
    // listFiles gives null when the directory is missing or unreadable; the empty array lets the
    // method finish with no zones.
    if (files == null)
    {
      System.err.println("It looks like the project directory doesn't exist.");
      files = new File[0];
    }

    if (evt != null)
    {
      evt.setRange(0, files.length);
    }
    int count = 0;
    for (File file : files)
    {
      if (evt != null)
      {
        evt.reportProgress(count);
      }
      if (ImageDocument.isZoneFile(file))
      {
        ImageDocument doc = ImageDocument.load(file, null, fileToElement);
        if (doc != null)
        {
          elements.add(doc);
          addElement(doc);
          // The first zone with the default name becomes defaultElement, but a zone matching the
          // project's lastZone replaces it. With several matches, the last one loaded wins.
          if (UiUtils.getString("zoneName.Default").equals(doc.getName()) && (defaultElement == null))
          {
            defaultElement = doc;
          }

          // Select the last zone used, if the project records one
          if ((doc != null) && (StudioModel.getInstance().getOrCreateProject().lastZone != null) && StudioModel.getInstance().getOrCreateProject().lastZone.equals(doc.getName()))
          {
            defaultElement = doc;
          }

          elementsByName.put(doc.getName(), doc);
          fileToElement.put(file, doc);
        }
        else
        {
          continue;
        }
      }
      count++;
    }

    // Select the default element, if there is one
    setSelectedItem(defaultElement);

    // Move the default element to the front of the list
    if (defaultElement != null)
    {
      // Only elements is reordered; the combo items keep file order. When defaultElement is null,
      // setSelectedItem above receives null and nothing is pushed to StudioModel.
      elements.remove(defaultElement);
      elements.add(0, defaultElement);
    }
  }

  public final void trackChange(ImageElement item)
  {
    pendingChanges.add(new ImageSlot(item, StateFlags.MODE_FIT));
  }

  @Override
  public final void onProjectChanged(Project p, ChangeEvent2 evt)
  {
    // The combo items, the list and the maps are emptied before reloading, so nothing from the old
    // project remains. The reload reads StudioModel's project, not p.
    removeAllElements();
    elements.clear();
    defaultElement = null;
    fileToElement.clear();
    elementsByName.clear();
    loadElements(evt, StudioModel.getInstance().getOrCreateProject());
    if (elements.size() > 0)
    {
      fireContentsChanged(this, 0, elements.size() - 1);
    }
  }

  public final ArrayList<ImageDocument> copyElements()
  {
    return (ArrayList<ImageDocument>) elements.clone();
  }

  @Override
  public final void onSceneChanged(Scene scene)
  {
  }

  @Override
  public final void onImageChanged(ImageDocument image)
  {
    // Calls the superclass directly, so following the changed image does not call setCurrentImage
    // again.
    super.setSelectedItem(image);
  }

  @Override
  public final void onSelectionChanged(ImageElement[] elem)
  {
  }

  @Override
  public final void onImageUpdated(ImageDocument image)
  {
  }

  private int countChanged()
  {
    int result = 0;
    for (ImageDocument doc : elements)
    {
      if (doc.isChanged())
      {
        result++;
      }
    }
    return result;
  }

  public final void saveAll()
  {
    for (ImageSlot slot : pendingChanges)
    {
      // MODE_FILL slots delete each image file and its companion, named by replacing the last four
      // characters of item.file: shot1.png becomes shot1.properties. Other slots save their items.
      if (slot.value == StateFlags.MODE_FILL)
      {
        for (ImageItem item : (ArrayList<ImageItem>) slot.element.getImageItems())
        {
          item.getFile().delete();

          // Delete the matching properties file
          File info = item.file;
          String name = info.getName();
          info = new File(info.getParentFile(), name.substring(0, name.length() - 4) + ".properties");
          info.delete();
        }
      }
      else
      {
        for (ImageItem item : (ArrayList<ImageItem>) slot.element.getImageItems())
        {
          item.save();
        }
      }
    }
    pendingChanges.clear();
    for (int i = 0; i < elements.size(); i++)
    {
      if (elements.get(i).isChanged())
      {
        elements.get(i).save();
      }
    }
  }

  @Override
  public final boolean onClosing(boolean force)
  {
    // With force, changes are saved without asking. Otherwise dialog result 0 saves, 1 goes on
    // without saving, and any other value returns false, so closing stops with all state kept.
    // Saving runs on the shared instance.
    if (countChanged() > 0)
    {
      if (force)
      {
        getInstance().saveAll();
      }
      else
      {
        int result = MessageDialogs.askConfirmWithOptions(UiUtils.getString("zoneManager.Dialog.message"),
          UiUtils.getString("zoneManager.Dialog.title"), 1);
        if (result == 0)
        {
          getInstance().saveAll();
        }
        else if (result != 1)
        {
          return false;
        }
      }
    }

    // Store the name of the last active zone in the project
    if (getSelectedItem() != null)
    {
      StudioModel.getInstance().getOrCreateProject().lastZone = ((ImageDocument) getSelectedItem()).getName();
    }
    StudioModel.getInstance().getOrCreateProject().saveSettings();

    // Delete all elements in order to force reload on next use
    elements = new ArrayList<ImageDocument>();
    // Fresh collections are assigned rather than cleared, so references taken earlier from the
    // public fields keep the old contents.
    fileToElement = new HashMap<File, ImageDocument>();
    elementsByName = new HashMap<String, ImageDocument>();
    pendingChanges = new HashSet<ImageSlot>();
    defaultElement = null;

    return true;
  }

  @Override
  public final void onStart()
  {
  }

  @Override
  public final boolean reset()
  {
    // Unsaved zones are saved through SaveZoneAction; the method always returns true.
    if (countChanged() > 0)
    {
      SaveZoneAction.getInstance().performAction((ActionEvent) null);
    }
    return true;
  }

  @Override
  public final void onFinish()
  {
  }

  @Override
  public final void onResult(Map<String, Object> r)
  {
  }

  @Override
  public final void stop()
  {
  }

  @Override
  public final void onStatus(String status)
  {
  }

}
