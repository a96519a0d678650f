/*
 * Shows a progress dialog from its own named thread, so any wait inside setVisible happens there
 * and not in the caller.
 */
package talberen;

final class DialogShowThread extends Thread
{

	private ProgressDialog dialog;
	
	DialogShowThread(java.awt.event.ActionListener launcher, String name, ProgressDialog dialog){
		super(name);
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		dialog.setVisible(true);
	}
}
