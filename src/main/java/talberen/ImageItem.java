package talberen;

import com.experitest.image.ImageElement;

/**
 * Pairs one image element with a display name and three flags; selected defaults to true, flagged
 * and hidden to false. Callers outside the class use the four-argument constructor, which chains
 * through the private one and then sets flagged.
 */
final class ImageItem
{
  public ImageElement image = null;
  public String name;
  public boolean selected = true;
  public boolean flagged = false;
  public boolean hidden = false;

  private ImageItem(final ImageElement image, String name, boolean selected)
  {
    this.image = image;
    this.name = name;
    this.selected = selected;
  }
  
  public ImageItem(final ImageElement image, final String name, final boolean selected, boolean flagged)
  {
    this(image, name, selected);
    this.flagged=flagged;
  }  
}
