/*
 * Builds a fixed-size modal form for a name, an e-mail address and a phone number, with a status
 * label beside each field and Exit and Activate buttons. Each field's document gets its own
 * listener. The static validateInput recomputes every status icon and the Activate button's state
 * from the current texts. Activate starts disabled, and only validateInput enables it; Exit and
 * Activate each have a separate action listener. main queues a LicenseDialogRunner on the event
 * thread.
 */
package talberen;

import talberen.actions.ActionBase;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Dialog for collecting user details
 */
public class UserInformationDialog extends RestorableDialog {

	/**
	 * Fields without private are package-private, so the static validateInput and listeners in the
	 * same package can read and update them.
	 */
	JButton activateButton;
	private JButton exitButton;
	JLabel emailStatus;
	JTextField emailField;
	private JLabel nameLabel;
	private JLabel emailLabel;
	private JLabel phoneLabel;
	JLabel nameStatus;
	JTextField nameField;
	JLabel phoneStatus;
	JTextField phoneField;

	/** Creates the dialog; it is always modal, whatever the flag says. */
	public UserInformationDialog(Frame parent, boolean modal) {
		super(parent, true);
		// The dialog cannot be resized, so the pack call at the end fixes its final size.
		setResizable(false);

		nameLabel = new JLabel();
		nameField = new JTextField();
		// The height of 24 is fixed here; the 6-pixel width is only a floor, because the layout
		// sets the fields' real widths.
		nameField.setMinimumSize(new Dimension(6, 24));
		nameField.setPreferredSize(new Dimension(6, 24));
		nameField.getDocument().addDocumentListener(
				new UserInfoEditListener(this));

		emailLabel = new JLabel();
		phoneLabel = new JLabel();
		nameStatus = new JLabel();

		emailField = new JTextField();
		emailField.setMinimumSize(new Dimension(6, 24));
		emailField.setPreferredSize(new Dimension(6, 24));
		emailField.getDocument().addDocumentListener(
				new UserInfoInputListener(this));

		emailStatus = new JLabel();

		phoneField = new JTextField();
		phoneField.setMinimumSize(new Dimension(6, 24));
		phoneField.setPreferredSize(new Dimension(6, 24));
		phoneField.getDocument().addDocumentListener(
				new UserInfoDocumentListener(this));

		phoneStatus = new JLabel();

		exitButton = new JButton();
		activateButton = new JButton();
		// Stays disabled until validateInput finds all three fields valid.
		activateButton.setEnabled(false);

		// Closing the window does nothing, so the dialog is left only through its buttons or from
		// code.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

		nameLabel.setText(UiUtils.getString("userInformation.Label1.text")); //$NON-NLS-1$

		emailLabel.setText(UiUtils.getString("userInformation.Label2.text")); //$NON-NLS-1$

		phoneLabel.setText(UiUtils.getString("userInformation.Label3.text")); //$NON-NLS-1$

		exitButton.setText(UiUtils.getString("exit.Action.text")); //$NON-NLS-1$
		ActionListener actionListener = new FirstLaunchExitListener(this);
		exitButton.addActionListener(actionListener);

		activateButton.setText(UiUtils.getString("activate.Action.text")); //$NON-NLS-1$
		actionListener = new LicenseSubmitListener(this);
		activateButton.addActionListener(actionListener);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally, each row is a label, an unrelated gap and a field. The rows share a
		// non-resizable parallel group, whose width comes from the name row, where the field is
		// fixed at 295. The resizable email and phone fields stretch to fill that width, so with
		// linked label widths all three fields are 295 wide. The status labels follow in their own
		// column, and a trailing row puts Activate and Exit at the right after a gap of preferred
		// size 274.
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.LEADING, false)
										.addGroup(
												layout.createSequentialGroup()
														.addComponent(phoneLabel)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.UNRELATED)
														.addComponent(
																phoneField))
										.addGroup(
												layout.createSequentialGroup()
														.addComponent(
																emailLabel)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.UNRELATED)
														.addComponent(
																emailField))
										.addGroup(
												layout.createSequentialGroup()
														.addComponent(nameLabel)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.UNRELATED)
														.addComponent(
																nameField,
																GroupLayout.PREFERRED_SIZE,
																295,
																GroupLayout.PREFERRED_SIZE)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.LEADING)
										.addComponent(emailStatus)
										.addComponent(nameStatus)
										.addComponent(phoneStatus))
						.addContainerGap(44, Short.MAX_VALUE))
				.addGroup(
						GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap(274, Short.MAX_VALUE)
								.addComponent(activateButton)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(exitButton).addContainerGap()));

		// The three labels take the widest label's width, which keeps the fields left-aligned in
		// one column.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				nameLabel, emailLabel, phoneLabel });

		// Both buttons take the wider button's width.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				activateButton, exitButton });

		// Vertically, each label, field and status row is baseline-aligned, and the buttons sit in
		// the last row after a related gap.
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
												.addComponent(nameLabel)
												.addComponent(
														nameField,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(nameStatus))
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
												.addComponent(emailLabel)
												.addComponent(
														emailField,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(emailStatus))
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
												.addComponent(phoneLabel)
												.addComponent(
														phoneField,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(phoneStatus))
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
												.addComponent(exitButton)
												.addComponent(activateButton))
								.addContainerGap()));

		// pack sizes the dialog to the layout's preferred size, and that stays its only size
		// because the dialog is not resizable.
		pack();
	}

	public static void main(String[] args) {
		// Builds and shows the dialog through LicenseDialogRunner on the AWT event thread.
		EventQueue.invokeLater(new LicenseDialogRunner());
	}

	/**
	 * Marks each valid field with an OK icon and enables the activate button
	 * (bound to Enter) only when name, e-mail and phone are all valid.
	 */
	static void validateInput(UserInformationDialog dialog) {
		// Worked example: "Al" has 2 characters and fails, while "Ann" passes; every character
		// counts, so three spaces also pass.
		String name = dialog.nameField.getText();
		// Starts true and is cleared by any failing field, so every check still runs and updates
		// its own icon.
		boolean valid = true;
		if (name.length() < 3) {
			dialog.nameStatus.setIcon(null);
			valid = false;
		} else {
			dialog.nameStatus.setIcon(ActionBase.loadIcon("/talberen/resources/OK"));
		}

		String email = dialog.emailField.getText();
		if (email.matches(".+@.+\\.[a-z]+")) {
			dialog.emailStatus.setIcon(ActionBase.loadIcon("/talberen/resources/OK"));
		} else {
			dialog.emailStatus.setIcon(null);
			valid = false;
		}

		// Only digits, hyphens and plus signs are allowed, at least 9 of them: "+12345678" passes
		// with 9 characters, while "123 456 789" fails on its spaces.
		if (dialog.phoneField.getText().matches("[\\d\\-\\+]{9,}")) {
			dialog.phoneStatus.setIcon(ActionBase.loadIcon("/talberen/resources/OK"));
		} else {
			dialog.phoneStatus.setIcon(null);
			valid = false;
		}

		dialog.activateButton.setEnabled(valid);
		if (valid) {
			// Focus moves to Activate as soon as all three fields are valid, so pressing Enter
			// there fires the action registered below.
			dialog.activateButton.grabFocus();
			dialog.activateButton.registerKeyboardAction(
					new LicenseActivateListener(dialog),
					KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),
					JComponent.WHEN_FOCUSED);
		}
	}
}
