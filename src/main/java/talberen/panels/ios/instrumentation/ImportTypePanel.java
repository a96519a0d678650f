/*
 * Builds the first step of the iOS signing import. Radio buttons choose between a developer
 * account file, a separate key with a provisioning profile, or a device enablement file, and a
 * link starts a device search for DEF submission. When SystemUtils2.isDefImportOnly() is true,
 * only the DEF choice and the link are shown.
 */
package talberen.panels.ios.instrumentation;

import com.experitest.logging.LogFactory;
import com.experitest.utils.SystemUtils2;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import talberen.LinkButton;
import talberen.UiUtils;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.apache.log4j.Logger;

public class ImportTypePanel {
	/**
	 * Package-visible and created in both modes, so it is never null after construction.
	 */
	JRadioButton accountRadio;
	JRadioButton separateKeyRadio;
	JPanel panel;
	/**
	 * Shared logger, also used by DeviceLoadWorker.
	 */
	static Logger log = LogFactory.getLogger(ImportTypePanel.class);
	private JRadioButton defRadio;
	private ButtonGroup buttonGroup = new ButtonGroup();
	private LinkButton submitDefButton;

	public ImportTypePanel(boolean showIntro) {
		// In full mode all three radios share one group, so only one can be selected; the account
		// option starts selected.
		if (!SystemUtils2.isDefImportOnly()) {
			this.accountRadio = new JRadioButton("Continue to import from Apple developer account.");
			this.separateKeyRadio = new JRadioButton("Specify separate key and mobile provision profile.");
			this.defRadio = new JRadioButton("Import device enablement file (DEF).");
			this.buttonGroup.add(this.accountRadio);
			this.buttonGroup.add(this.separateKeyRadio);
			this.buttonGroup.add(this.defRadio);
			this.accountRadio.setSelected(true);
		} else {
			this.accountRadio = new JRadioButton("Continue to import from Apple developer account.");
			this.separateKeyRadio = new JRadioButton("Specify separate key and mobile provision profile.");
			this.defRadio = new JRadioButton("Import device enablement file (DEF).");
			this.buttonGroup.add(this.defRadio);
			this.defRadio.setSelected(true);
		}
		this.submitDefButton = new LinkButton();
		this.submitDefButton
				.setText("<HTML><FONT color=\"#000099\"><U>" + UiUtils.getString("submitDef.Dialog.title") + "...</U></FONT></HTML>");
		// Clicking the link shows a progress dialog and searches for connected devices.
		this.submitDefButton.addActionListener(new DeviceSearchAction(this));
		FormLayout layout;
		DefaultFormBuilder builder = new DefaultFormBuilder(
				layout = new FormLayout("left:330dlu:grow"));
		// Stays empty unless showIntro is true and the panel is not in DEF-only mode. It is then
		// passed as the argument of the chooseIosImportType.message text.
		Object introMessage = "";
		if (showIntro) {
			Object message;
			if (!SystemUtils2.isDefImportOnly()) {
				message = UiUtils.getString("chooseIosImportType.Intro.message");
				introMessage = message;
			} else {
				message = "";
				introMessage = message;
			}
		}
		if (!SystemUtils2.isDefImportOnly()) {
			// The HTML line break adds a blank line at the top of the form.
			builder.append(new JLabel("<html><br /></html>"));
			builder.append(UiUtils.getString("chooseIosImportType.message", (String) introMessage));
			builder.append(this.accountRadio);
			builder
					.append(new JLabel("         Exported Apple Developer Account file(.developerprofile)"));
			builder.append(this.separateKeyRadio);
			builder.append(new JLabel(
					"         Certificate file (.p12) and Apple Provision Profile file (.mobileprovision)"));
			builder.append(this.defRadio);
			builder.append(new JLabel("         If you have DEF please browse for it now."));
			builder.append(this.submitDefButton);
		} else {
			builder.append(new JLabel("<html><br /></html>"));
			builder.append(this.defRadio);
			builder.append(new JLabel("         If you have DEF please browse for it now."));
			builder.append(this.submitDefButton);
		}
		if (showIntro)
			UiUtils.getString("chooseIosImportType.Intro.message");
		builder.appendSeparator();
		this.panel = builder.getPanel();
	}

}
