/*
 * Hands a fixed download address to ErrorReporter.openURL and logs any exception instead of
 * letting it escape the event handler. The dialog argument is not kept.
 */
package talberen;

import com.experitest.License.ErrorReporter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MicrosoftDownloadListener
	implements ActionListener
{
	MicrosoftDownloadListener(DotNetErrorDialog dialog) {}
	public final void actionPerformed( ActionEvent e )
	{
		try
		{
			ErrorReporter.openURL( "http://www.microsoft.com/en-us/download/details.aspx?id=17851" );
		}
		catch ( Exception ex )
		{
			ErrorLogger.getInstance().logException( ex );
		}
	}
}
