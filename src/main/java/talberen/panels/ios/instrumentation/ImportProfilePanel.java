/*
 * Builds the form for importing signing material from an exported developer profile file and turns
 * the user's choices into a DeveloperProfileSettings. The browse button fills the file field.
 * profileLogic and profileModel are not assigned in this class and must be set before use; after
 * that, each profile selection rebuilds the certificate combo through refreshCertificates.
 * buildImportSettings then copies the chosen certificate and provisioning profile into the signing
 * files folder and records their paths and the password.
 */
package talberen.panels.ios.instrumentation;

import com.experitest.device.instrumentation.android.InstrumentationUtils;
import com.experitest.device.instrumentation.ios.DeveloperProfileLogic;
import com.experitest.device.instrumentation.ios.SigningIdentity;
import com.experitest.device.ios.provision.ProvisionProfile;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.UiUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public final class ImportProfilePanel {
	/**
	 * The assembled form from the builder; this is the component to place in a container.
	 */
	JPanel panel;
	/**
	 * Not assigned in this class; buildImportSettings throws "Information is not ready." while it
	 * is null.
	 */
	DeveloperProfileLogic profileLogic;
	private JButton threeDotsButton = new JButton(UiUtils.getString("threeDots.Button.text"));
	JButton loadButton = new JButton(UiUtils.getString("load.Action.text"));
	JPasswordField passwordField = new JPasswordField();
	JTextField fileField = new JTextField();
	JComboBox profileCombo;
	JComboBox certCombo;
	ComboBoxModel profileModel;
	private ComboBoxModel certModel;

	public ImportProfilePanel() {
		// Read-only, so the path can only be filled by the browse chooser.
		this.fileField.setEditable(false);
		this.profileCombo = new AutoWidthComboBox(this);
		this.profileCombo.setEnabled(false);
		this.certCombo = new AutoWidthComboBox(this);
		this.certCombo.setEnabled(false);
		// Five columns: labels, a gap, a growing field at least 150 dlu wide, a gap, and a
		// default-width column for the buttons.
		DefaultFormBuilder builder = new DefaultFormBuilder(
				new FormLayout("left:pref, $rgap, fill:150dlu:grow, $rgap, f:d"));

		builder.append(UiUtils.getString("importIosDevProfile.ExportedFileLabel.text"), this.fileField,
				this.threeDotsButton);
		builder.append(UiUtils.getString("importIosDevProfile.ExportedPasswordLabel.text"),
				this.passwordField);
		builder.nextLine();
		// An empty label takes the label column of the new row so the load button can be placed in
		// column 5, under the browse button.
		builder.append("");
		builder.add(this.loadButton, CC.xy(5, builder.getRow()));
		builder.nextLine();
		// Adds a paragraph gap between the file inputs and the two selection combos.
		builder.appendParagraphGapRow();
		builder.nextLine();
		builder.append(UiUtils.getString("importIosDevProfile.ProvisionProfileLabel.text"),
				this.profileCombo);
		builder.nextLine();
		builder.append(UiUtils.getString("importIosDevProfile.SigningCertificateLabel.text"),
				this.certCombo);
		builder.nextLine();
		this.panel = builder.getPanel();
		this.threeDotsButton.addActionListener(new BrowseProfileAction(this));
		// Each selection event in the profile combo rebuilds the certificate list.
		this.profileCombo.addActionListener(new RefreshCertificatesAction(this));
	}

	/**
	 * Requires profileLogic and profileModel to be set. Takes the identities that
	 * DeveloperProfileLogic.findIdentities pairs with the selected profile, wraps each as an
	 * IdentityItem for display, sorts them by that text and installs a new model with the first
	 * entry selected. With no profile selected, the combo gets an empty model.
	 */
	void refreshCertificates() {
		List allIdentities = this.profileLogic.getIdentities();
		ProvisionProfile profile = (ProvisionProfile) this.profileModel.getSelectedItem();
		SigningIdentity[] identityItems = new SigningIdentity[0];
		if (profile != null) {
			List matching;
			identityItems = new SigningIdentity[(matching = com.experitest.device.instrumentation.ios.DeveloperProfileLogic
					.findIdentities(profile, allIdentities)).size()];
			int i = 0;
			Iterator iterator = ((List) matching).iterator();
			SigningIdentity identity;
			while (iterator.hasNext()) {
				identity = (SigningIdentity) iterator.next();
				// Copies key, hash, alias and filename so the combo shows alias and hash instead
				// of the base toString.
				identityItems[(i++)] = new IdentityItem(this, identity.key, identity.hash, identity.alias, identity.filename);
			}
			Arrays.sort(identityItems, new IdentityComparator(this));
		}
		this.certModel = new DefaultComboBoxModel(identityItems);
		// An empty array leaves the new model with nothing selected.
		if (identityItems.length > 0)
			this.certModel.setSelectedItem(identityItems[0]);
		this.certCombo.setModel(this.certModel);
	}

	/**
	 * Throws when profileLogic is null. Otherwise it creates the signing files folder and exports
	 * the selected identity and provisioning profile into it, each keeping the base name of its
	 * source path; for example, a certificate filename "/a/b/dev.p12" is written as dev.p12 inside
	 * that folder. Any failure in either step, including an empty selection, is rethrown as a
	 * RuntimeException with the cause attached.
	 */
	public final DeveloperProfileSettings buildImportSettings() {
		DeveloperProfileSettings settings = new DeveloperProfileSettings();
		if ((this.profileLogic != null ? 1 : 0) != 0) {
			File certFolder;

			try {
				certFolder = InstrumentationUtils.getSigningFilesFolder();
				// The mkdirs result is not checked; an existing folder is fine.
				certFolder.mkdirs();
				SigningIdentity cert = (SigningIdentity) this.certModel.getSelectedItem();
				File certFile = new File(cert.filename);
				File destCertFile = new File(certFolder, certFile.getName());
				// The path is recorded before the export, but a failed export throws, so this
				// settings object is not returned in that case.
				settings.certificateFile = destCertFile;
				this.profileLogic.exportIdentity(cert, destCertFile);

			} catch (Exception e) {
				throw new RuntimeException("The signing certificate is required.", e);
			}
			try {
				ProvisionProfile profile = (ProvisionProfile) this.profileModel.getSelectedItem();
				File profileFile = new File(profile.path);
				File destProfileFile = new File(certFolder, profileFile.getName());
				settings.provisionFile = destProfileFile;
				this.profileLogic.exportProfile(profile, destProfileFile);
				// The password is copied out of the field's char array into a String.
				settings.password = new String(this.passwordField.getPassword());
				settings.fromDeviceFile = true;
			} catch (Exception e) {
				throw new RuntimeException("Failure. Cannot encrypt the password.", e);
			}
			return settings;
		}
		throw new RuntimeException("Information is not ready.");

	}
}
