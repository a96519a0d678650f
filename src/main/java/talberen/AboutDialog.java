/*
 * Builds a modal, fixed-size about box with two tabs: one shows version, vendor and homepage
 * details, the other shows license text read from a classpath resource. The title, logo and vendor
 * text depend on the application's mode flags. The constructor creates every label and the text
 * area before building the two tab panels, and the panel builders read those fields, so that order
 * must hold. The dialog is packed and positioned before the homepage and close listeners are
 * attached. Closing the window disposes the dialog rather than hiding it.
 */
package talberen;

import com.experitest.License.LicenseManager3;
import com.experitest.image.ImageModule;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.ActionBase;
import talberen.app.controller.ApplicationController;
import talberen.app.frame.MainFrame2;
import talberen.model.FileUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

@SuppressWarnings("serial")
public final class AboutDialog extends BaseDialog {
	/**
	 * Both stay null if the license lookup throws; string concatenation then shows the word "null"
	 * in the title.
	 */
	private String version = null;
	private String edition = null;
	private JLabel homepageLabel;
	private JButton homepageLink;
	private JLabel logoLabel;
	private JLabel titleLabel;
	private JLabel versionLabel;
	private JLabel versionValueLabel;
	private JLabel vendorLabel;
	private JLabel vendorValueLabel;
	private JLabel licenseLabel;
	private JTextArea licenseTextArea;
	private JTabbedPane tabbedPane;
	private JButton closeButton;

	public AboutDialog(Frame parent) {
		super(parent, true);
		// Any exception from the license manager is swallowed so the dialog still opens with null
		// version and edition.
		try {
			version = LicenseManager3.getInstance().getVersion();
			edition = LicenseManager3.getInstance().getEdition();
		} catch (Exception e) {
		}
		String title;
			// The title is picked in priority order: the silk flag beats load mode, load mode
			// beats manual mode, and otherwise the automation text is used. Only the silk title
			// leaves out the version.
			if(TalbeRenApp.silk)
				title = UiUtils.getString("aboutBox.Title.prefix1");
			else if(TalbeRenApp.loadMode)
				title = UiUtils.getString("aboutBox.Title.prefix2") + UiUtils.getString("aboutBox.Title.load") + version;
			else if(TalbeRenApp.manualMode){
				title = UiUtils.getString("aboutBox.Title.suffix") +
						UiUtils.getString("aboutBox.Title.manualText") +" "+ version;
			}
			else
				title = UiUtils.getString("aboutBox.Title.suffix") +
						UiUtils.getString("aboutBox.Title.automationText") +" " + version;
		setTitle(title);
		setModal(true);
		JLabel aboutLogoLabel = new JLabel();
		logoLabel = aboutLogoLabel;
		// The silk flag picks a different logo resource, in line with the title and vendor
		// choices.
		if(TalbeRenApp.silk)
			logoLabel.setIcon(ActionBase.loadIcon("/talberen/resources/silklogo"));
		else
			logoLabel.setIcon(ActionBase.loadIcon("/talberen/resources/about"));

		JLabel aTitleLabel = new JLabel();
		titleLabel = aTitleLabel;

		Font aboutTitleFont = titleLabel.getFont();
		// The title uses a bold font two points larger than the label's default; for example, a
		// 12pt default becomes 14pt bold.
		titleLabel.setFont(aboutTitleFont.deriveFont(Font.BOLD, aboutTitleFont.getSize() + 2f));
		// The main frame's window title suffix is appended only when the product name equals this
		// exact string; any other name is shown alone.
		titleLabel.setText("SeeTest".equals(TalbeRenApp.pname) ? TalbeRenApp.pname + MainFrame2.getWindowTitleSuffix()
				:TalbeRenApp.pname);

		JLabel aVersionLabel = new JLabel(UiUtils.getString("aboutBox.VersionLabel.text"));
		versionLabel = aVersionLabel;

		JLabel aVersionValueLabel = new JLabel();
		versionValueLabel = aVersionValueLabel;
		Font plainFont = versionValueLabel.getFont();
		// The bold font is derived once here and reused for the vendor value label below.
		Font boldFont = plainFont.deriveFont(Font.BOLD);
		versionValueLabel.setFont(boldFont);
		// The edition is appended in parentheses only when present and non-empty; for example,
		// version 1.2 with edition X reads "1.2 ( X )".
		if(edition != null && !edition.isEmpty()){
			versionValueLabel.setText(version + " ( " + edition + " )");
		}else{
			versionValueLabel.setText(version);
		}
		

		JLabel aVendorLabel = new JLabel(UiUtils.getString("aboutBox.VendorLabel.text"));
		vendorLabel = aVendorLabel;

		JLabel aVendorValueLabel = new JLabel();
		vendorValueLabel = aVendorValueLabel;
		vendorValueLabel.setFont(boldFont);
		vendorValueLabel.setText(TalbeRenApp.silk ? "Partnerco" : "Vendorco");

		JLabel aHomepageLabel = new JLabel(UiUtils.getString("aboutBox.HomepageLabel.text"));
		homepageLabel = aHomepageLabel;

		LinkButton aHomepageLink = new LinkButton();
		homepageLink = aHomepageLink;
		homepageLink.setText(TalbeRenApp.silk ? "www.partnerco.example" : "www.vendorco.example");

		JLabel aLicenseLable = new JLabel(UiUtils.getString("aboutBox.LicenseLabel.text"));
		licenseLabel = aLicenseLable;

		JTextArea aLicenseTextArea = new JTextArea();
		licenseTextArea = aLicenseTextArea;
		// The text is read-only and disabled, so the user can scroll through it but cannot edit or
		// select it.
		licenseTextArea.setEditable(false);
		licenseTextArea.setEnabled(false);
		// The 32 columns and 8 rows set the preferred size that pack() uses.
		licenseTextArea.setColumns(32);
		licenseTextArea.setRows(8);
		String text = null;
		try {
			// The text is read as a classpath resource through the image module's class loader. An
			// IOException is only printed, and the text area then receives null.
			text = FileUtils.readText(ImageModule.class.getClassLoader().getResourceAsStream("talberen/license_text.txt"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		licenseTextArea.setText(text);

		JTabbedPane aTabbedPane = new JTabbedPane();
		tabbedPane = aTabbedPane;
		// Both tab builders read the label and text-area fields assigned above, so these calls
		// must stay after those assignments.
		tabbedPane.addTab(UiUtils.getString("aboutBox.Tab1.text"), createAboutTabPanel());
		tabbedPane.addTab(UiUtils.getString("aboutBox.Tab2.text"), getLicenseTabPanel());

		JButton aCloseButton = new JButton(UiUtils.getString("close.Action.text"));
		closeButton = aCloseButton;

		// The cast relies on the content pane being a JPanel, which holds for a Swing dialog's
		// default content pane.
		JPanel aContentPane = (JPanel) getContentPane();
		// contentBorder, panelBorder, textColor and the other borders are inherited from
		// BaseDialog.
		aContentPane.setBorder(contentBorder);
		aContentPane.setLayout(new BorderLayout());

		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.setBorder(panelBorder);
		centerPanel.setBackground(textColor);
		centerPanel.add(getTabbedPane(), BorderLayout.CENTER);

		aContentPane.add(centerPanel, BorderLayout.CENTER);

		// The glue column takes all spare width, pushing the single close button in column 2 to
		// the right edge.
		FormLayout buttonLayout = new FormLayout(
				"$glue, $button",
				"pref");

		JPanel buttonbar = new JPanel(buttonLayout);
		buttonbar.setBorder(buttonPanelBorder);

		buttonbar.add(aCloseButton, CC.xy(2, 1));
		aContentPane.add(buttonbar, BorderLayout.SOUTH);

		// Packing after all components are added sizes the dialog to fit them, and the centring
		// that follows uses that packed size.
		pack();
		setResizable(false);
		setLocationRelativeTo(ApplicationController.getInstance().getFrame());

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JRootPane rootPane = this.getRootPane();
		// With close as the default button, pressing Enter dismisses the dialog.
		rootPane.setDefaultButton(closeButton);

		aHomepageLink.addActionListener(new OpenHomepageListener(this));
		aCloseButton.addActionListener(new AboutCloseListener(this));
	} // end of constructor

	/**
	 * Rows alternate content and gap: row 1 is a paragraph gap, content sits on rows 2, 4, 6 and
	 * 8, and rows 3, 5, 7 and 9 are related gaps. Labels go in column 1 and values in the growing
	 * column 3, after the gap column 2.
	 */
	private Component createAboutTabPanel() {
		FormLayout layout = new FormLayout(
				"default, $rgap, default:grow",
				"$pgap, 3*(default, $rgap), default, $rgap");
		JPanel panel = new JPanel(layout);
		// The panel is transparent so the background behind the tabbed pane shows through.
		panel.setOpaque(false);

		panel.add(titleLabel, CC.xy(1, 2));

		panel.add(versionLabel, CC.xy(1, 4));
		panel.add(versionValueLabel, CC.xy(3, 4));

		panel.add(vendorLabel, CC.xy(1, 6));
		panel.add(vendorValueLabel, CC.xy(3, 6));

		panel.add(homepageLabel, CC.xy(1, 8));
		// Left alignment keeps the link button at its natural width instead of stretching it
		// across the growing column.
		panel.add(homepageLink, CC.xy(3, 8, CC.LEFT, CC.DEFAULT));

		return panel;
	} // end of createAboutTabPanel method

	/**
	 * Row 4 is fill:default:grow, so the scrolled license text takes all the extra height below
	 * the label in row 2.
	 */
	private Component getLicenseTabPanel() {
		FormLayout layout = new FormLayout(
				"default:grow",
				"$pgap, default, $rgap, fill:default:grow, $rgap");
		JPanel panel = new JPanel(layout);
		panel.setOpaque(false);

		panel.add(licenseLabel, CC.xy(1, 2));

		JScrollPane scrollPane = new JScrollPane(licenseTextArea);
		// Empty borders on the scroll pane and its viewport let the text sit flush inside the tab.
		scrollPane.setBorder(emptyBorder);
		scrollPane.setViewportBorder(emptyBorder);
		panel.add(scrollPane, CC.xy(1, 4));

		return panel;
	} // end of getLicenseTabPanel method

	private Component getTabbedPane() {
		return tabbedPane;
	} // end of getter

} // end of class AboutDialog
