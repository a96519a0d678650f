/*
 * Specialises ProgressDelayDialog with a resource-string title and an indeterminate bar, both set
 * in prepareContent, which returns true.
 */
package talberen;

import java.awt.Frame;

public final class WebProgressDialog extends ProgressDelayDialog
{

	public WebProgressDialog(Frame parent) {
		super(parent, false, false, 5000);
	}

	@Override
	protected boolean prepareContent()
	{
		this.setTitle(UiUtils.getString("objectSpy.web.progressBar.title"));
		setIndeterminate(true);
		return true;
	}

	
}
