/*
 * Creates one shared DevicesDialog when this class is first used, passing the stored parent frame
 * and reset flag once shownOnce is set.
 */
package talberen;

final class DevicesDialogHolder
{
	public static final DevicesDialog defaultDialog;
	static
	{
		DevicesDialog dialog;
		if ( DevicesDialog.shownOnce )
		{
			dialog = new DevicesDialog( DevicesDialog.parentFrame, DevicesDialog.resetOnOpen );
		}
		else
		{
			dialog = new DevicesDialog();
		}
		defaultDialog = dialog;
	}
}
