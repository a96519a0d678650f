/*
 * Opens the shared application manager dialog, or brings it to the front if it is already visible.
 * The modal field lets a caller ask for one modal showing before calling performAction.
 */
package talberen.actions;

import talberen.AppManagerDialog;
import talberen.UiUtils;
import talberen.app.ApplicationTable;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

public final class ExchangeAction extends ActionBase
{
	private static ExchangeAction instance = new ExchangeAction();
	
	public static ExchangeAction getInstance()
	{
		return instance;
	}
	
	private ExchangeAction()
	{
		super(UiUtils.getString("application.Manager.Action.text"), "Exchange");
		putValue(SHORT_DESCRIPTION, text);
	}
	/**
	 * Holds the last shown dialog so that a repeated action can bring it forward instead of
	 * reopening it.
	 */
	private AppManagerDialog dialog = null;
	
	public JTable table;

	/**
	 * Applies to the next showing only: performAction sets it back to false afterwards.
	 */
	public boolean modal = false;
	@Override
	public final void performAction(ActionEvent event)
	{
		ApplicationTable.ensureInstance();
		// Bring an already open dialog to the front instead of opening another one
		if(dialog != null && dialog.isVisible())
		{
			dialog.toFront();
			return;
		}
		
		dialog = AppManagerDialog.getInstance();
		dialog.setModal(modal);
		dialog.loadDevices();
		dialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		dialog.setVisible(true);
		// For a modal dialog, setVisible blocks, so this reset happens only after the dialog
		// closes.
		modal = false;
	}

}
