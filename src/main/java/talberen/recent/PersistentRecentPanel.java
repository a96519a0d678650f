/*
 * Recent-items panel whose list is kept across runs in a properties file. loadData must be called
 * first: it remembers the file and either creates it from the current list or reads the entries
 * back. It then registers a PanelPersister, so each later menu refresh rewrites the file through
 * saveData. Entries are stored under index keys with toString values and rebuilt through E's
 * String constructor, so toString and that constructor must round-trip.
 */
package talberen.recent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

public class PersistentRecentPanel<E>
extends RecentPanel<E>
{
  
  private static Logger _log = 
    Logger.getLogger(PersistentRecentPanel.class);
  
  /**
   * Kept because E is erased at runtime; loadData needs it to find the public constructor that
   * takes a String.
   */
  private final Class<E> elementType;

  public PersistentRecentPanel(ImageIcon icon, int maxSize, Class<E> clazz)
  {
    // The list is capped at maxSize entries.
    super(icon, maxSize);
    elementType = clazz;
  }

  private File dataFile;
  
  public final void loadData(File dataFile){
    this.dataFile = dataFile;
    if (this.dataFile.exists() == false){
      try
        {
          this.dataFile.createNewFile();
          this.saveData();
        }
      catch (Exception ex)
        {
          
          _log.error("Failed to create data file", ex);
        }
    } else {
      FileInputStream in = null;
      try
        {
          Properties prop = new Properties();
          in = new FileInputStream(this.dataFile);
          prop.load(in);
          ArrayList<E> item = new ArrayList<E>();
          // Reads keys "0", "1", ... until the first missing index, so a file with keys 0, 1 and 3
          // yields only two items. The size cap is not applied here.
          for (int j = 0 ; prop.containsKey(String.valueOf(j)) ; j ++)
            {
            item.add(j, 
                elementType.getConstructor(String.class).newInstance(
                    (String)prop.getProperty(String.valueOf(j)))
                );
            }
          // This refresh runs before the persister below is added, so a first loadData call does
          // not rewrite the file it just read.
          this.recentList.list = item;
          this.recentList.refreshMenu();
        } catch (Exception x){
          _log.error("Failed to load data file", x);
        }
      finally
        {
          try
            {
              if (in != null){
                in.close();
              }
            }
          catch (Exception x)
            {
              
            }
        }
    }
    // Each call adds another persister, so later refreshes write the file once for every loadData
    // call made.
    this.recentList.addPersistable(new PanelPersister(this));
  }
  
  /**
   * Stores entry k under key "k", so a list [x, y] becomes 0=x and 1=y, replacing the whole file.
   * It writes to the file set by loadData, and errors are logged rather than thrown.
   */
  protected final void saveData(){
    FileOutputStream out = null;
    try
      {
        Properties prop = new Properties();
        for (int k = 0 ; k < this.recentList.getItems().size() ; k++)
          {
            prop.put(
                String.valueOf(k), 
                this.recentList.getItems().get(k).toString()
              );
          }
        out = new FileOutputStream(this.dataFile);
        prop.store(out, "");
      }
    catch (Exception e)
      {
        _log.error("Failed to write data file", e);
      }
    finally
      {
        try
          {
            if (out != null){
              out.close();
            }
          }
        catch (Exception x)
          {
          }
      }
  }
}
