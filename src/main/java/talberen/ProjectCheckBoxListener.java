package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener concerning the Project-related check box.
 */
final class ProjectCheckBoxListener implements ActionListener
{
  
	private SupportDataDialog form;

  /**
   * Single constructor for this class.
   * @param f the collect support data dialog
   */
  ProjectCheckBoxListener(SupportDataDialog f)
  {
    form = f;
  }

  /**
   * Reacts to state changes to the Project check box. 
   */
  @Override
  public final void actionPerformed(ActionEvent arg0)
  {
    // Only records the flag. The project choice has no effect on whether Save is enabled.
    form.projectChecked = form.projectCheckBox.isSelected();
  }

}
