/*
 * Builds a license-expiry notice. The constructor picks the message from the days left,
 * TalbeRenApp.manualMode and isTemp, and shows it in an HTML pane above a two-button bar. It wires
 * the OK button to OpenUrlListener and the close button to InitInformationCloseListener, and
 * starts a one-shot timer that calls InitInformationTimeoutListener. getSupportUrl derives a
 * support address from TalbeRenApp's silk and manualMode flags.
 */
package talberen;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.model.StudioModel;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class InitInformationDiaog extends BaseDialog {

   private JEditorPane editorPane;
   private JButton closeButton;

   /**
    * When silk is false the path suffix is mobile, or manual when manualMode is set, and the path
    * is resolved through StudioModel.getSupportUrl; when silk is true a fixed contact address is
    * returned instead.
    */
   static String getSupportUrl() {
      if (!TalbeRenApp.silk) {
         String postfix = "mobile";
         if (TalbeRenApp.manualMode)
            postfix = "manual";
         StudioModel.getInstance();
         return StudioModel.getSupportUrl("/support-2/seetest-pricing-" + postfix + "/");
      } else {
         return "http://www.partner-vendor.example/contact/";
      }
   }

   /** Creates the license expiration information dialog. */
   public InitInformationDiaog(Frame parent, int expireDays, boolean isTemp) {
      super(parent, true);
      setTitle(UiUtils.getString("licenseInformation.Dialog.title"));

      String url = getSupportUrl();

      String link = UiUtils.getString("licenseInformation.Email.text", StudioModel.getInstance().getContactEmail("support"));

      String expireString = UiUtils.getString("licenseInformation.ExpireTime.text", expireDays);
      // Any value of 1 or less, including 0 and negatives, replaces the day-count text with the
      // tomorrow text; 5 keeps the count text.
      if (expireDays <= 1)
         expireString = UiUtils.getString("licenseInformation.ExpireTomorrow.text");
      String text = UiUtils.getString("licenseInformation.Licence.text1", expireString, link);

      okButton.setText(UiUtils.getString("licenseInformation.BuyNowButton.text"));
      // Outside manualMode isTemp has no effect. In manualMode a permanent license points to the
      // sales contact and a temporary one to a download page, and both hide the buy button.
      if (TalbeRenApp.manualMode && !isTemp) {
         text = UiUtils.getString("licenseInformation.Licence.text2", expireString, StudioModel.getInstance().getContactEmail("sales"));
         okButton.setVisible(false);
      } else
         if (TalbeRenApp.manualMode && isTemp) {
            text = UiUtils.getString("licenseInformation.Licence.text3", StudioModel.getInstance().getSupportUrl("download/seetestmanual/"), expireString);
            okButton.setVisible(false);
         }

      editorPane = UiUtils.createHtmlPane();

      editorPane.setText(text);

      closeButton = new JButton(UiUtils.getString("close.Action.text"));
      //=========== Layout ==========================
      JPanel contentPane = (JPanel) getContentPane();
      contentPane.setBorder(contentBorder);
      contentPane.setLayout(new BorderLayout());

      // A single growing column lets the HTML pane take the full width.
      JPanel messagePanel = new JPanel(new FormLayout("default:grow", "default"));
      messagePanel.setBorder(panelBorder);
      messagePanel.setBackground(textColor);

      messagePanel.add(editorPane, CC.xy(1, 1));

      contentPane.add(messagePanel, BorderLayout.CENTER);

      // The glue column pushes both buttons to the right, and grouping columns 2 and 4 gives them
      // equal width.
      FormLayout buttonsLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
      buttonsLayout.setColumnGroups(new int[][]{{2, 4}});
      JPanel buttonBar = new JPanel(buttonsLayout);
      buttonBar.setBorder(buttonPanelBorder);

      buttonBar.add(okButton, CC.xy(2, 1));
      buttonBar.add(closeButton, CC.xy(4, 1));
      contentPane.add(buttonBar, BorderLayout.SOUTH);

      // pack runs after every component is added, and centring comes after pack so it uses the
      // packed size.
      pack();
      setResizable(false);
      setLocationRelativeTo(getOwner());
      //========= EventListeners =====================
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);

      getRootPane().setDefaultButton(okButton);
      okButton.addActionListener(new OpenUrlListener(this));
      closeButton.addActionListener(new InitInformationCloseListener(this));

      // Close the dialog automatically after 15 seconds
      javax.swing.Timer timer = new Timer(1000 * 15, new InitInformationTimeoutListener(this));
      // One-shot: the timeout listener fires once.
      timer.setRepeats(false);
      timer.start();
   }

   public static void main(String... args) {
      // Schedules ShowInfoTask on the event dispatch thread with the raw arguments.
      javax.swing.SwingUtilities.invokeLater(new ShowInfoTask(args));
   }
}
