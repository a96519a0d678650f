/*
 * Groups three labels, a spinner, and apply and close buttons; every field is public and starts
 * null.
 */
package talberen;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSpinner;

final class SpinnerRowWidgets
{
	public JLabel label = null;
	public JSpinner spinner = null;
	public JButton applyButton = null;
	public JButton closeButton = null;
	public JLabel titleLabel = null;
	public JLabel valueLabel = null;
}
