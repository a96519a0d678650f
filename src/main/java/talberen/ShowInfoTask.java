/*
 * Runnable that calls TalbeRenApp.main with its stored arguments and, after that returns, shows an
 * InitInformationDiaog.
 */
package talberen;

final class ShowInfoTask implements Runnable {

	private String[] args;

	ShowInfoTask(String[] args) {
		this.args = args;
	}

	public final void run() {
		TalbeRenApp.main(this.args);
		new InitInformationDiaog(null, 12, true).setVisible(true);
	}
}
