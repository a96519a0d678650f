package talberen.scriptbuilder;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CodeWindowCloseHandler extends WindowAdapter
{
  private ShowCodeAction action;

  /**
   * Creates new window close handler for current {@link ShowCodeAction}
   * instance. 
   * 
   * @param action  the action to create handler for
   */
  CodeWindowCloseHandler(final ShowCodeAction action)
  {
    super();
    this.action = action;
  }

  /* 
   * (non-Javadoc)
   * 
   * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
   */
  @Override
  public final void windowClosing(WindowEvent e)
  {
    // Set only when the action was fired from a toggle button. Deselecting it keeps the button in
    // step with the closed dialog.
    if (this.action.toggleButton != null)
    {
      this.action.toggleButton.setSelected(false);
    }
  }
}
