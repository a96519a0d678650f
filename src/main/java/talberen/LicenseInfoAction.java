/*
 * Offers one shared action. When performed, it calls show on LicenseManager3 with arguments true
 * and false, then initialises LicenseManager2.
 */
package talberen;

import com.experitest.License.LicenseManager2;
import com.experitest.License.LicenseManager3;

import talberen.actions.ActionBase;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class LicenseInfoAction extends ActionBase
{
	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static LicenseInfoAction instance = new LicenseInfoAction();

	public static LicenseInfoAction getInstance()
	{
		return instance;
	}

	private LicenseInfoAction()
	{
		super(UiUtils.getString("license.Information.Action.text"), "LicenseAction");
		// The tooltip reuses the inherited text label.
		putValue(AbstractAction.SHORT_DESCRIPTION,text);
		setEnabled(true);
	}

	@Override
	public void performAction(ActionEvent event)
	{
		LicenseManager3.getInstance().show(true,false);
		LicenseManager2.getInstance().init();
	}
}
