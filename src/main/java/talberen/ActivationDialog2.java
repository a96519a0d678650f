/*
 * Builds a fixed-size dialog, with title and message taken from the activationFail resource keys,
 * that shows a message above a read-only block of node data and offers copy and OK buttons. The
 * constructor stores the try-again choice, builds the widgets and layout in initComponent, fills
 * the text area from constructNodeData, and then wires the buttons. constructNodeData asks the
 * license manager for node data and falls back to LicenseHelper output when that fails. It then
 * appends a key=value line for each flag set in the given ReportSettings.
 */
package talberen;

import talberen.model.StudioModel;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Activation Dialog for offline activation.
 */
public final class ActivationDialog2 extends BaseDialog
{
    /**
     * Flag defining whether to show Try Again or Not. 
     */
    private boolean     tryAgain = false;
    /**
     * Button copying the node data.
     */
    private JButton     copyButton;
    /**
     * Label holding the activation fail message.
     */
    private JLabel      messageLabel;
    /**
     * Scroll pane holding the details area.
     */
    private JScrollPane scrollPane;
    /**
     * Area holding the node data.
     */
    private JTextArea   detailsArea;
    
    /**
     * this is the Activation Dialog2.
     * @param parent the frame used as its top level parent
     * @param modal not used, the dialog is always modal
     * @param reportSettings additional data to include in the activation request, may be null
     * @param theTryAgain whether to show the try again message
     */
    public ActivationDialog2(Frame parent, boolean modal, ReportSettings reportSettings, boolean theTryAgain)
    {
      super(parent, true);
      // Must be set before initComponent, which reads it to pick the message text.
      tryAgain = theTryAgain;
      initComponent();

      // The same one-element array is handed to CopyToClipboardListener below, so the text shown
      // and the array given for copying start with the same string.
      String[] nodeData = new String[] {constructNodeData(reportSettings)};
      // detailsArea only exists after initComponent has run, so this must follow that call.
      detailsArea.setText(nodeData[0]);
      
      okButton.addActionListener(new DialogCloseListener(this));
      copyButton.addActionListener(new CopyToClipboardListener(this, nodeData));
    }

    /**
     * Method that initializes the component.
     */
    private void initComponent()
    {
      scrollPane = new JScrollPane();
      detailsArea = new JTextArea();
      copyButton = new JButton();
      messageLabel = new JLabel();

      // The dialog is not resizable, so the size computed by pack() at the end of this method is
      // final.
      setTitle(UiUtils.getString("activationFail.Dialog.title"));
      setResizable(false);

      // Read-only and line-wrapped, so long node data wraps inside the scroll pane instead of
      // scrolling sideways.
      detailsArea.setColumns(20);
      detailsArea.setEditable(false);
      detailsArea.setLineWrap(true);
      detailsArea.setRows(5);
      scrollPane.setViewportView(detailsArea);

      copyButton.setText(UiUtils.getString("copy.Action.text"));

      // Both branches format the same offline-activation instructions from StudioModel into the
      // label; only the resource key differs, chosen by tryAgain.
      if (tryAgain)
      {
        messageLabel.setText(UiUtils.getString("activationFail.Dialog.TryAgainLabel.text",
            StudioModel.getInstance().getOfflineActivationInstructions()));
      }
      else
      {
        messageLabel.setText(UiUtils.getString("activationFail.Dialog.NotTryAgainLabel.text",
            StudioModel.getInstance().getOfflineActivationInstructions()));
      }

      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      // Horizontally, the label and scroll pane span the full width, starting at 420 pixels and
      // able to grow, while the copy and OK buttons sit side by side at the trailing edge.
      layout.setHorizontalGroup(
          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
              .addContainerGap()
              .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                  .addComponent(messageLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                  .addComponent(scrollPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                  .addGroup(layout.createSequentialGroup()
                      .addComponent(copyButton)
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                      .addComponent(okButton)))
              .addContainerGap())
          );

      // Gives both buttons the width of the wider one.
      layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {copyButton, okButton});

      // Vertically, the label is fixed at 125 pixels and the scroll pane at 155; the flexible gap
      // above the button row absorbs any extra height.
      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
              .addContainerGap()
              .addComponent(messageLabel, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
              .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
              .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(okButton)
                  .addComponent(copyButton))
              .addContainerGap())
          );

      // Same linking for height, so the two buttons match in both directions.
      layout.linkSize(SwingConstants.VERTICAL, new Component[] {copyButton, okButton});     

      pack();
    }
    
    /**
     * Build the node data to display.
     * @param reportSettings report settings
     * @return the constructed string
     */
    private String constructNodeData(ReportSettings reportSettings) 
    {
      // One-element array used as a local holder; only index 0 is read or written.
      String[] nodeData = new String[1];
        try
        {
            com.experitest.License.LicenseManager3.getInstance();
            nodeData[0] = com.experitest.License.LicenseManager3.getNodeData();
            // A null result is turned into an exception so that it takes the same fallback path as
            // a failure inside the license manager.
            if (nodeData[0] == null)
            {
              throw new IllegalStateException("Could not retrieve Node Data.");
            }
        }
        catch (Exception x2)
        {
          // Any exception, including the null case above, is logged to both the error logger and
          // the dialog log before falling back to LicenseHelper data; if the fallback throws too,
          // the exception leaves the constructor.
          ErrorLogger.getInstance().logException(x2);
          _log.warn("Could not get node data, will try other method.", x2);
        	nodeData[0] = LicenseHelper.collectLicenseInfo().toString();
        }
        StringBuilder builder = new StringBuilder(nodeData[0]);
        // With null settings, the node data is returned unchanged.
        if (reportSettings != null)
        {
        	// Each set flag appends its key and value; every key after android= starts with a
        	// newline. Example: with only flagOne and flagThree set, the result is node data, then
        	// android= and valueOne, then a newline, bb= and valueThree.
        	if (reportSettings.flagOne) 
        	{
        		builder.append("android=").append(reportSettings.valueOne);
        	}
        	if (reportSettings.flagTwo) 
        	{
        		builder.append("\nios=").append(reportSettings.valueTwo);
        	}
        	if (reportSettings.flagThree)
        	{
        		builder.append("\nbb=").append(reportSettings.valueThree);
        	}
       		// flagFive is checked before flagFour, so the output order is android, ios, bb, asian,
       		// nonenglish, qtp.
       		if (reportSettings.flagFive)
       		{
       			builder.append("\nasian=").append(reportSettings.valueFive);
       		}
       		if (reportSettings.flagFour)
       		{
       			builder.append("\nnonenglish=").append(reportSettings.valueFour);
       		}
       		if (reportSettings.flagSix) 
       		{
       			builder.append("\nqtp=").append(reportSettings.valueSix);
       		}
        	
        }
        nodeData[0] = builder.toString();
        
     return nodeData[0];
    }

}
