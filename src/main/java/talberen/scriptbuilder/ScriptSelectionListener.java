package talberen.scriptbuilder;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Refreshes the builder's run-steps state on every selection change.
 */
final class ScriptSelectionListener implements ListSelectionListener
{
  private ScriptBuilder2 builder;

  /**
   * Creates new script selection listener for current {@link ScriptBuilder2}
   * instance. 
   * 
   * @param builder   the builder to create listener for
   */
  ScriptSelectionListener(final ScriptBuilder2 builder)
  {
    super();
    this.builder = builder;
  }

  /* 
   * (non-Javadoc)
   * 
   * @see
   * javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.
   * ListSelectionEvent)
   */
  @Override
  public final void valueChanged(ListSelectionEvent e)
  {
    // getValueIsAdjusting is not checked, so this also runs for each intermediate event while a
    // selection is being dragged.
    this.builder.refreshRunStepsState();
  }
}
