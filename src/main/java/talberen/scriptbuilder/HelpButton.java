/*
 * An icon button whose tooltip appears 400 pixels left of the button's top-left corner.
 */
package talberen.scriptbuilder;

import talberen.app.widget.infra.IconButton;

import java.awt.Point;
import java.awt.event.MouseEvent;

final class HelpButton
  extends IconButton
{
  HelpButton(CodePanel panel) {}
  
  @Override
  public final Point getToolTipLocation(MouseEvent e)
  {
    return new Point(-400, 0);
  }
}
