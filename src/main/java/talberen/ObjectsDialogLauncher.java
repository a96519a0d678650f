/*
 * When run, creates an objects dialog with no owner and shows it.
 */
package talberen;

final class ObjectsDialogLauncher implements Runnable
{    
  @Override
  final public void run()
  {
    final ObjectsDialog dialog=new ObjectsDialog(null,false);
    dialog.setVisible(true);
  }
}
