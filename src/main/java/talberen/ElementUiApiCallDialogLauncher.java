/*
 * Sets up the look and feel and opens an API call dialog with no owner, no element and an empty
 * method list.
 */
package talberen;

import com.experitest.nativeuiapi.UiElementMethod;

import talberen.lookandfeel.LookAndFeelSetup;

final class ElementUiApiCallDialogLauncher implements Runnable 
{
	public final void run() 
	{
        new LookAndFeelSetup();
        new ElementUiApiCallDialog(null, null, new UiElementMethod[0]).setVisible(true);
    }
}
