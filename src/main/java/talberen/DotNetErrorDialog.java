/*
 * Builds a modal error dialog with a wrapped message, a link-style button, and Retry and Cancel
 * buttons, each passed to its own listener along with the dialog; pack sizes the window before it
 * is locked against resizing and centered on its owner.
 */
package talberen;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class DotNetErrorDialog extends BaseDialog
{
  public boolean cancelled2 = false;

  public boolean retried;
  private JButton cancelButton;
  private JTextArea messageArea;
  private JButton linkButton;
  private JButton retryButton;

  public DotNetErrorDialog(Frame parent, boolean modal)
  {
    super(parent, true);

    setTitle(UiUtils.getString("dotNetError.Dialog.title"));

    // A text area of 2 rows by 32 columns that wraps at word boundaries, so a long message breaks
    // into lines within that width instead of widening the dialog.
    this.messageArea = new JTextArea(2, 32);
    this.messageArea.setText(UiUtils.getString("dotNetError.MessagePane.text"));
    // With no opaque fill and no border, the text area looks like a label on the carrier's
    // background.
    this.messageArea.setOpaque(false);
    this.messageArea.setBorder(BorderFactory.createEmptyBorder());

    this.messageArea.setWrapStyleWord(true);
    this.messageArea.setLineWrap(true);

    this.linkButton = new LinkButton(UiUtils.getString("dotNetError.LinkButton.text"));
    this.retryButton = new JButton(UiUtils.getString("dotNetError.RetryButton.text"));
    this.cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));

    JPanel contentPane = (JPanel)getContentPane();
    contentPane.setBorder(contentBorder);
    contentPane.setLayout(new BorderLayout());

    // One column with the message in row 1 and the link in row 3, spaced apart by the $lgap row.
    FormLayout layout = new FormLayout("default", "default, $lgap, default");

    JPanel carrier = new JPanel(layout);
    carrier.setBorder(panelBorder);
    carrier.setBackground(textColor);
    carrier.add(this.messageArea, CC.xy(1, 1));

    this.linkButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    // The link button loses its border and is aligned to the right below the message.
    carrier.add(this.linkButton, CC.xy(1, 3, CC.RIGHT, CC.DEFAULT));

    contentPane.add(carrier, "Center");


    layout = new FormLayout("$glue, $button, $rgap, $button", "pref");
    // Grouping columns 2 and 4 gives Retry and Cancel the same width.
    layout.setColumnGroups(new int[][] { { 2, 4 } });

    carrier = new JPanel(layout);
    carrier.setBorder(buttonPanelBorder);

    carrier.add(this.retryButton, CC.xy(2, 1));
    carrier.add(this.cancelButton, CC.xy(4, 1));

    contentPane.add(carrier, "South");

    pack();
    setResizable(false);
    setLocationRelativeTo(getOwner());


    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    // Retry is the default button, so pressing Enter retries.
    getRootPane().setDefaultButton(this.retryButton);
    this.linkButton.addActionListener(new MicrosoftDownloadListener(this));
    this.cancelButton.addActionListener(new DotNetErrorDismissListener(this));
    // Retry is wired to DotNetErrorRetryListener and Cancel to DotNetErrorDismissListener.
    this.retryButton.addActionListener(new DotNetErrorRetryListener(this));
  }

  public static void main(String[] args)
  {
    SwingUtilities.invokeLater(new DotNetErrorDialogLauncher());
  }
}
