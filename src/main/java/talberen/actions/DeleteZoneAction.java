/*
 * Deletes the zone currently shown in the studio from the shared zone combo box model. It refuses
 * when another zone references it, and otherwise proceeds only after the user confirms. The
 * default element then becomes the current image, and the zone's file is kept on disk under a new
 * name. Image-change callbacks enable the action for any non-null zone not named "default", and
 * project changes disable it.
 */
package talberen.actions;

import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.model.StudioModel;
import talberen.model.Project;
import talberen.model.ZoneComboBoxModel;
import com.experitest.image.ImageDocument;
import com.experitest.utils.ChangeEvent2;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public final class DeleteZoneAction extends ActionBase {
    private static DeleteZoneAction instance = new DeleteZoneAction();

    public static DeleteZoneAction getInstance() {
        return instance;
    }

    private DeleteZoneAction() {
        super(UiUtils.getString("delete.Zone.Action.text"), "DeleteZoneAction");

        final DeleteZoneAction action = this;
        action.putValue(SHORT_DESCRIPTION, text);
        action.putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_D));
        action.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.SHIFT_MASK | KeyEvent.ALT_MASK));

        action.setEnabled(false);
    }

    @Override
    public final void performAction(final ActionEvent e) {
        final StudioModel controller = StudioModel.getInstance();
        final ImageDocument image = controller.currentImage;
        // The loop runs over a copy of the model's elements. The first other zone that references
        // the current one stops the deletion with an info message. A zone referencing itself is
        // ignored by the identity check below.
        for (ImageDocument otherImage : ZoneComboBoxModel.getInstance().copyElements()) {
            if (otherImage.references(image)) {
                if (otherImage != image) {
                    MessageDialogs.showInfo(UiUtils.getString("delete.Zone.Dialog.message1"));
                    return;
                }
            }
        }

        final int result = MessageDialogs.askConfirmWithOptions(UiUtils.getString(
                "delete.Zone.Dialog.message2",
                image.getName()), UiUtils.getString("delete.Zone.Dialog.title"), JOptionPane.OK_CANCEL_OPTION);

        // Cancel, or closing the dialog, leaves the model and the file untouched.
        if (result != JOptionPane.OK_OPTION) {
            return;
        }

        final ZoneComboBoxModel zoneCmbModel = ZoneComboBoxModel.getInstance();

        final ImageDocument selectedEl = (ImageDocument) zoneCmbModel.getSelectedItem();


        // The zone is dropped from the name map, the element list and the combo box contents. All
        // three views are updated so they keep listing the same zones.
        zoneCmbModel.elementsByName.remove(selectedEl.getName());
        zoneCmbModel.elements.remove(selectedEl);
        zoneCmbModel.removeElement(zoneCmbModel.getSelectedItem());
        controller.setCurrentImage(zoneCmbModel.defaultElement);

        // Rename the deleted zone's file instead of removing it
        final File file = image.getFile();
        // The file name gains a trailing underscore: for example "login.zone" becomes
        // "login.zone_" in the same folder.
        file.renameTo(new File(file.getParentFile(), file.getName() + "_"));
    }

    @Override
    public final void onImageChanged(final ImageDocument image) {
        // The zone named "default" can never be deleted, because the action stays disabled while
        // it is current.
        this.setEnabled(image != null && !image.getName().equals("default"));
    }

    @Override
    public final void onProjectChanged(final Project project, final ChangeEvent2 changeType) {
        this.setEnabled(false);
    }
}
