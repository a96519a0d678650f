/*
 * Loads and checks a developer profile off the event thread, then fills the import panel's profile
 * list. The constructor replaces the panel's profileLogic before the worker runs. doInBackground
 * loads and validates that logic and records success in status. done, which runs afterwards on the
 * event thread, rebuilds the combo model and enables the controls only when status is true.
 */
package talberen.panels.ios.instrumentation;

import com.experitest.device.instrumentation.ios.DeveloperProfileLogic;

import talberen.MessageDialogs;
import talberen.UiUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.SwingWorker;

final class DeveloperProfileLoader extends SwingWorker {

    /**
     * Set only when every check passes; done reads it to decide whether to touch the UI.
     */
    private boolean status;
    private JButton actionButton;
    private ImportProfilePanel panel;

    public DeveloperProfileLoader(final ImportProfilePanel panel, final File file, final String password,
            JButton actionButton, boolean signingMode) {
        super();
        this.panel = panel;
        this.actionButton = actionButton;
        this.status = false;
        this.panel.profileLogic = new DeveloperProfileLogic(file, password, signingMode);
    }

    private Void validateProfile() {
        try {
            DeveloperProfileLogic logic = this.panel.profileLogic;

            if (!logic.loaded) {
                logic.load();
            }

            // Each list must be non-empty only when the logic says that kind of entry is expected;
            // an empty certificate list is reported as a wrong password.
            if (logic.profilesExpected) {

                if (logic.profileEntries.size() <= 0) {
                    throw new RuntimeException("Unable to read the provisioning profile.");
                }
            }

            if (logic.certificatesExpected) {

                if (logic.certificateEntries.size() <= 0) {
                    throw new RuntimeException("Password is incorrect.");
                }
            }

            status = true;
        } catch (Exception e) {
            // On any failure the panel drops the logic and an error is shown, so no half-loaded
            // logic stays on the panel.
            this.panel.profileLogic = null;
            MessageDialogs.showError(e.getMessage(), UiUtils.getString("importIosDevProfile.Dialog.title"));
        }

        // Always null; done relies on status instead of this result.
        return null;
    }

    @Override
    protected final Object doInBackground() {
        return validateProfile();
    }

    @Override
    protected final void done() {
        if (status == true) {

            com.experitest.device.ios.provision.ProvisionProfile[] items;
            {
                int i = 0;
                List profiles = panel.profileLogic.getProfiles();
                items = new com.experitest.device.ios.provision.ProvisionProfile[profiles.size()];
                for (com.experitest.device.ios.provision.ProvisionProfile item
                        : (List<com.experitest.device.ios.provision.ProvisionProfile>) profiles) {
                    // Each profile is copied into a ProfileItem, which can be stored here because
                    // it is a ProvisionProfile subtype.
                    items[i++] = new ProfileItem(panel, item.name, item.certificates, item.appId, item.teamId,
                            item.uuid, item.valid, item.expirationDate, item.devices, item.path, item.identifier);
                }

                Arrays.sort(items, new ProfileComparator(panel));
            }

            panel.profileModel = new DefaultComboBoxModel<>(items);
            // With an empty list nothing is selected, which also avoids reading items[0] from an
            // empty array.
            if (items.length > 0) {
                panel.profileModel.setSelectedItem(items[0]);
            }
            panel.profileCombo.setModel(panel.profileModel);

            panel.refreshCertificates();

            panel.profileCombo.setEnabled(true);
            panel.certCombo.setEnabled(true);

            if (actionButton != null) {
                actionButton.setEnabled(true);
            }
        }
    }
}
