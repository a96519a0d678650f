package talberen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener of the support data dialog.
 */
final class CollectSupportDataWindowListener extends WindowAdapter
{
  private SupportDataDialog form;
  
  /**
   * Single constructor for class CollectSupportDataWindowListener.
   * @param dial the supportDataDialog for which this is the window listener
   */
  CollectSupportDataWindowListener(final SupportDataDialog dial)
  {
    this.form = dial;
  }
  
  /**
   * Performs window closing operations.
   */
  @Override
  public final void windowClosing(WindowEvent event)
  {
    // Closing from the title bar hides the dialog and then disposes it, releasing its window
    // resources.
    form.setVisible(false);
    form.dispose();
  }
}
