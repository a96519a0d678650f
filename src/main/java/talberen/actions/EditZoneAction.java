/*
 * Opens the element edit dialog for the current zone. On confirm it applies the edits to the zone,
 * notifies image listeners, reselects the zone in the combo box and saves every zone. The action
 * is enabled only for a non-null zone not named "default", and any project change disables it.
 */
package talberen.actions;

import talberen.UiUtils;
import talberen.model.ZoneComboBoxModel;
import talberen.model.Project;
import talberen.model.StudioModel;
import talberen.scriptbuilder.ElementEditDialog;
import com.experitest.image.ImageDocument;
import com.experitest.utils.ChangeEvent2;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Edits the current zone
 */
public final class EditZoneAction extends ActionBase {
    private static EditZoneAction instance = new EditZoneAction();

    public static EditZoneAction getInstance() {
        return instance;
    }

    private EditZoneAction() {
        super(UiUtils.getString("edit.Zone.Action.text"), "EditZoneAction"); //$NON-NLS-1$ //$NON-NLS-2$

        final EditZoneAction action = this;

        action.putValue(SHORT_DESCRIPTION, text);
        action.putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_E));
        action.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.SHIFT_MASK | KeyEvent.ALT_MASK));

        action.setEnabled(false);
    }

    @Override
    public final void onProjectChanged(final Project project, final ChangeEvent2 changeType) {
        setEnabled(false);
    }

    @Override
    public final void onImageChanged(final ImageDocument image) {
        setEnabled(image != null && !image.getName().equals("default"));
    }

    @Override
    public final void performAction(final ActionEvent e) {
        final StudioModel controller = StudioModel.getInstance();
        final ImageDocument el = controller.currentImage;

        // The default zone is never edited, even if the action is invoked while its enabled state
        // would say otherwise.
        if (el.getName().equals("default")) {
            return;
        }

        final ElementEditDialog dialog = new ElementEditDialog();

        dialog.setElement(el);
        dialog.setTitle(UiUtils.getString("edit.Zone.Dialog.title")); //$NON-NLS-1$
        dialog.setActive(false);
        dialog.setVisible(true);

        // On cancel the zone and the saved files stay unchanged.
        if (dialog.isCancelled()) {
            return;
        }

        // The zones are saved once before the dialog's values are applied, and again after the
        // edited zone is reselected.
        ZoneComboBoxModel.getInstance().saveAll();

        dialog.applyTo(el);

        // Listeners are told of the change before the combo box selection is set to the edited
        // zone.
        StudioModel.getInstance().fireImageChanged(el);

        ZoneComboBoxModel.getInstance().setSelectedItem(el);
        ZoneComboBoxModel.getInstance().saveAll();
    }

}
