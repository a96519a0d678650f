/*
 * Split icon button for recent entries: the left thumbWidth pixels hold a scaled icon and the rest
 * a down arrow that opens the RecentList popup. The constructor renders normal and hover images
 * plus matching disabled versions. It hands these to a PanelMouseListener, which swaps them and
 * routes clicks. The list and popup come from the RecentList created here, and setEnabled keeps
 * the popup's enabled flag in step with the button, which the listener checks before showing it.
 */
package talberen.recent;

import talberen.Fillable;
import talberen.actions.ActionBase;
import talberen.app.widget.infra.IconButton;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

public class RecentPanel<E>
  extends
    IconButton
{
  
  private static final ImageIcon downArrow = 
    ActionBase.loadIcon("/talberen/resources/sort_down");
  private static Logger _log = 
      Logger.getLogger(RecentPanel.class);
  
  protected RecentList<E> recentList;
  
  /**
   * Runs for clicks on the icon part; callers replace this default no-op to act on them.
   */
  public ActionListener clickAction = 
    new EmptyActionListener(this);
  
  JPopupMenu popupMenu;
  
  /**
   * Optional; when set, it is called before each popup display so the entries can be refilled.
   */
  public Fillable filler = null;

  public final RecentList<E> getRecentList()
  {
    return recentList;
  }

  public final void addListener(SelectionListener<E> list){
    recentList.addListener(list);
  }


  public final void addToList(E item){
    recentList.addToList(item);
  }
  
  public final void clearList(){
    // Swapping in an empty list and refreshing clears the menu and, through any registered
    // persisters, the saved data.
    this.recentList.list = new ArrayList<E>();
    this.recentList.refreshMenu();
  }

  /**
   * Set after the IconButton constructor and before this constructor body, so it is 60% of the
   * width set by then; a width of 50 gives 30.
   */
  int thumbWidth = (int)(getWidth() * 0.6);
  
  
  @Override
  public void setEnabled(boolean is){
    super.setEnabled(is);
    // The null check covers any call made before the constructor assigns popupMenu.
    if (this.popupMenu != null){
      this.popupMenu.setEnabled(is);
    }
  }
  
  public RecentPanel(ImageIcon icon, int maxSize)
  {
    recentList = new RecentList<E>(maxSize);
    popupMenu = this.recentList.popup;
    
    int maxIconHeight = getHeight();
    int maxIconWidth = thumbWidth;
    double ratioWidth = icon.getIconWidth() / (double) maxIconWidth;
    double tempRatioHeight = icon.getIconHeight() / (double) maxIconHeight;
    // The larger ratio decides the shrink, so the icon fits both bounds and keeps its aspect. A
    // 48x48 icon in a 30x24 thumb gives ratios 1.6 and 2.0, so it scales to 24x24.
    double ratio = Math.max(tempRatioHeight, ratioWidth);
    Image icnImage = null;
    if (ratio > 1){
      // need to resize icon
      _log.warn("Image too large, resizing");
      Image img = icon.getImage();
      try {
        img = img.getScaledInstance(
            (int) (icon.getImage().getWidth(null) / ratio),
            (int) (icon.getImage().getHeight(null) / ratio),
            Image.SCALE_SMOOTH
          );
        icnImage = img;
      } catch (Exception e){
        _log.error("Can't resize icon", e);
        // On failure the constructor stops here, so no composite icons or mouse listener are
        // installed.
        return;
      }
    } else {
      icnImage = icon.getImage();
    }
    BufferedImage normalImage = new BufferedImage(
        getWidth(), getHeight(), 
        BufferedImage.TYPE_INT_ARGB
      );
    BufferedImage enterImage = new BufferedImage(
        getWidth(), getHeight(),
        BufferedImage.TYPE_INT_ARGB);
    // Centres the icon in the thumb area, and the arrow below is centred in the remaining strip. A
    // width of 50, a thumb of 30 and a 10-pixel arrow place it at x=35.
    int x = (thumbWidth - icnImage.getWidth(null)) / 2;
    int y = (getHeight() - icnImage.getHeight(null)) / 2;
    Graphics g = normalImage.getGraphics();
    g.drawImage(icnImage, x, y, null);
    g.drawImage(downArrow.getImage(), 
        thumbWidth + (getWidth() - thumbWidth - downArrow.getIconWidth()) / 2, 
        (getHeight() - downArrow.getIconHeight()) / 2, null);
    g.dispose();
    ImageIcon normalIcon = new ImageIcon(normalImage);
    
    g = enterImage.getGraphics();
    g.drawImage(normalImage, 0, 0, null);
    // The hover image adds a vertical line at thumbWidth marking the split between the click area
    // and the popup area.
    g.setColor(pressedColor);
    g.drawLine(thumbWidth, 0, thumbWidth, getHeight());
    g.dispose();
    ImageIcon enterIcon = new ImageIcon(enterImage);
    
    this.setIcon(normalIcon);
    
    // The disabled icon is read after setIcon, so Swing's derived version reflects the composite
    // image; the arrow is then drawn in full colour on top.
    BufferedImage normalDisabled = new BufferedImage(
        this.getDisabledIcon().getIconWidth(), 
        this.getDisabledIcon().getIconHeight(), 
        BufferedImage.TYPE_INT_ARGB
      );
    
    g = normalDisabled.getGraphics();
    this.getDisabledIcon().paintIcon(this, g, 0, 0);
    
    g.drawImage(downArrow.getImage(), 
      thumbWidth + (getWidth() - thumbWidth - downArrow.getIconWidth()) / 2, 
      (getHeight() - downArrow.getIconHeight()) / 2, null);
    g.dispose();
    ImageIcon normalDisabledIcon = new ImageIcon(normalDisabled);
    this.setDisabledIcon(normalDisabledIcon);
    
    BufferedImage enterDisabled = new BufferedImage(
        this.getDisabledIcon().getIconWidth(),
        this.getDisabledIcon().getIconHeight(),
        BufferedImage.TYPE_INT_ARGB);
    g = enterDisabled.getGraphics();
    // The hover disabled image is painted from getDisabledSelectedIcon and marked with the same
    // split line.
    this.getDisabledSelectedIcon().paintIcon(this, g, 0, 0);
    g.setColor(pressedColor);
    g.drawLine(thumbWidth, 0, thumbWidth, getHeight());
    g.dispose();
    ImageIcon enterDisabledIcon = new ImageIcon(enterDisabled);
    
    // The enter icons serve for hover, and the normal ones are restored on exit.
    this.addMouseListener(new PanelMouseListener(this, enterIcon, enterDisabledIcon, 
        normalIcon, normalDisabledIcon));
  }
  
}
