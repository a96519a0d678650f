/*
 * Lists the image elements of one document as table rows, leaving out one optional excluded
 * element and applying an optional text filter. Nothing is cached: getRowCount, getValueAt and
 * setValueAt each rebuild the list from the source. A row index therefore holds only against the
 * current source and filter text. setSource and setFilterText replace those inputs and fire a full
 * data change so the table queries again. Each column of a row yields the same image element, and
 * the renderers decide what to show.
 */
package talberen;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.image.ImageItem;
import talberen.model.StudioModel;
import talberen.model.ZoneComboBoxModel;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

final class ImportElementTableModel extends AbstractTableModel implements ListSelectionListener
{  
  /**
   * A null or empty value turns text filtering off; matching ignores case.
   */
  private String filterText=null;
    
  /**
   * Matched by id rather than by identity; null excludes nothing.
   */
  private ImageElement excludedImage=null;
 
  /**
   * Document whose images are listed
   */
  private ImageDocument source=null;
  
  /**
   * The length of this resource array sets the column count, and its entries are the headers.
   */
  private static String[] columnNames =  UiUtils.getStringArray("imageSelectTable.ColumnNames[]"); //$NON-NLS-1$

  final public int getColumnCount()
  {
    return columnNames.length;
  }

  final public int getRowCount()
  {
    if(null== source)
    {
      return 0;
    }
    final ArrayList<ImageElement> imageList=getFilteredImages();    
    final ArrayList<ImageElement> filteredImageList=filterImages(imageList);
    return filteredImageList.size();
  }
  
  /**
   * First drops the excluded element. With filter text set, it returns only matches, ranked as
   * names that start with the text, then names that contain it, then elements with an image object
   * whose type name contains it. Each match leaves the candidate list before the next pass, so no
   * element appears twice. For example, filter "log" over Login, Catalog and Button gives Login,
   * then Catalog; Button appears only if one of its objects' type names contains "log".
   */
  private ArrayList<ImageElement> filterImages(ArrayList<ImageElement> list)
  {
    ArrayList<ImageElement> filteredList=new ArrayList<ImageElement>();
    ArrayList<ImageElement> sortedList=new ArrayList<ImageElement>();

    final ArrayList<ImageElement> copiedList=new ArrayList<ImageElement>(list);
    for (ImageElement image : copiedList)
    {
      boolean skip=false;
      
      // skip the excluded image
      if(null!= excludedImage && excludedImage.id== image.id)
      {
        skip=true;
      }
      
      if(!skip)
      {
        filteredList.add(image);
      }
    }
        
    if(null!= filterText && !filterText.isEmpty())
    {
      // look for starts with
      for (ImageElement image : new ArrayList<ImageElement>(filteredList))
      {
        if(image.getName().toLowerCase().startsWith(filterText.toLowerCase()))
        {
          sortedList.add(image);
          filteredList.remove(image);
        }
      }
      // look for contains
      for (ImageElement image : new ArrayList<ImageElement>(filteredList))
      {
        if(image.getName().toLowerCase().contains(filterText.toLowerCase()))
        {
          sortedList.add(image);
          filteredList.remove(image);
        }
      }
      // look for object name
      for (ImageElement image : new ArrayList<ImageElement>(filteredList))
      {
        // This ImageItem is the imported image-library type, which shadows this package's own
        // ImageItem class in this file.
        final ArrayList<ImageItem> objects = (ArrayList<ImageItem>) (ArrayList) image.getImageObjects();
        for (ImageItem item : objects)
        {
          if(item.type.name().toLowerCase().contains(filterText.toLowerCase()))
          {
            sortedList.add(image);
            filteredList.remove(image);
            // Stops at the first matching object so the element is added once.
            break;
          }
        }
      }

      return sortedList;

    }
    
    // With no filter text the source order is kept, minus the excluded element.
    return filteredList;
  }

  private ArrayList<ImageElement> getFilteredImages()
  {
    // Needs a non-null source; every caller checks the source first.
    ArrayList<ImageElement> list=filterImages(source.getElements());        
    return list;
  }

  final public String getColumnName(int col)
  {
    return columnNames[col];
  }

  final public Object getValueAt(int row, int col)
  {
    if(null== source)
    {
      return null;
    }
    
    // The list is rebuilt on each call, so each cell fetch costs a full filtering pass over the
    // document.
    final ArrayList<ImageElement> filteredImages = getFilteredImages();
    final ArrayList<ImageElement> filteredImageList=filterImages(filteredImages);
    final ImageElement image=filteredImageList.get(row);
    
    return image;
  }
 
  final public void setValueAt(Object value, int row, int col)
  {
    // A non-empty value in column 0 renames the element of that row. On success the document is
    // marked dirty, the studio model fires an image change, and the element goes to the zone
    // model's validateName.
    if (col == 0 && null!= value && !value.toString().isEmpty())
    {
      final ArrayList<ImageElement> filteredImages = getFilteredImages();
      final ArrayList<ImageElement> filteredImageList=filterImages(filteredImages);

      // A row past the end of the current filtered list returns without firing an update.
      if(filteredImageList.size()<=row)
        return;
      
      ImageElement image = (ImageElement) filteredImageList.get(row);            
      boolean renamed=image.rename(value.toString(),true,false);

      if(renamed)
      {
        source.setDirty(true);
        StudioModel.getInstance().fireImageChanged(source);
        
        ZoneComboBoxModel.getInstance().validateName(image);
      }      
    }
    // Fires even when nothing was renamed, for example for a null value or another column.
    fireTableRowsUpdated(row, row);
  }
       
  /**
   * Column 0 reports String and column 1 BufferedImage; any other index gets null.
   */
  final public Class<?> getColumnClass(int col)
  {
    Class<?> cls=null;
    if(0== col)
    {
      cls=String.class;
    }
    else if(1== col)
    {
      cls=BufferedImage.class;
    }    
    return cls;
  }
    
  /**
   * Always false, so the table never opens an editor and setValueAt runs only when called
   * directly.
   */
  final public boolean isCellEditable(int row, int col)
  {
    return false;
  }

  @Override
  public void valueChanged(ListSelectionEvent e)
  {    
  }
  
  /**
   * A full data change is needed because the filter can change both the row count and the row
   * order.
   */
  public void setFilterText(String filterText)
  {
    this.filterText=filterText;
    fireTableDataChanged();
  }

  public void setSource(ImageDocument source)
  {
    this.source=source;    
    fireTableDataChanged();
  }
  
  public ImportElementTableModel(ImageElement excludedImage)
  {
    this.excludedImage=excludedImage;
  }
}
