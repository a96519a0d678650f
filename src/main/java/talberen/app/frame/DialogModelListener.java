/*
 * Forwards model events to the owning MainFrame2 and its objects dialog, and keeps the frame's
 * zoom controls and test tab title in step with them. While owner.objectsDialog is null, the
 * scene, image, selection and closing handlers do nothing, and onClosing returns true. Project
 * changes still reach owner.onModelChanged without the dialog, and status updates always reach the
 * tab title.
 */
package talberen.app.frame;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.utils.ChangeEvent2;

import talberen.UiUtils;
import talberen.model.ModelListener;
import talberen.model.Project;
import talberen.model.Scene;
import talberen.model.SceneManager;

final class DialogModelListener implements ModelListener {
    private MainFrame2 owner;

    DialogModelListener(MainFrame2 owner) { this.owner = owner; }

    @Override
    public final void onProjectChanged(Project project, ChangeEvent2 reason) {
        if (owner.objectsDialog != null) {
            owner.objectsDialog.onProjectChanged(project, reason);
        }
        owner.onModelChanged(project);
    }

    @Override
    public final void onSceneChanged(Scene scene) {
        if (owner.objectsDialog == null) {
            return;
        }

        // The zoom buttons are enabled only while SceneManager holds at least one scene.
        boolean isEnabled = SceneManager.getInstance().size() != 0;
        owner.zoom1x1Button.setEnabled(isEnabled);
        owner.zoom1x2Button.setEnabled(isEnabled);
        owner.zoom1x4Button.setEnabled(isEnabled);
        owner.zoomToFitButton.setEnabled(isEnabled);
        // MainWindow builds no menu bar, so it has no zoom items to check.
        if (owner.zoom1x1Item == null) {
            return;
        }

        // With no scene, the 1x item gets the check icon and the other two are cleared.
        if (scene == null) {
            owner.zoom1x1Item.setIcon(owner.checkedIcon);
            owner.zoom1x2Item.setIcon(null);
            owner.zoom1x4Item.setIcon(null);
        } else {
            double scale = scene.scale;
            // The scale is truncated to int, so 1.5 maps to case 1 and 2.9 to case 2; a scale such
            // as 3 or 0.5 matches no case and leaves the icons as they were.
            switch ((int)scale) {
                case 1:
                    owner.zoom1x1Item.setIcon(owner.checkedIcon);
                    owner.zoom1x2Item.setIcon(null);
                    owner.zoom1x4Item.setIcon(null);
                    break;
                case 2:
                    owner.zoom1x1Item.setIcon(null);
                    owner.zoom1x2Item.setIcon(owner.checkedIcon);
                    owner.zoom1x4Item.setIcon(null);
                    break;
                case 4:
                    owner.zoom1x1Item.setIcon(null);
                    owner.zoom1x2Item.setIcon(null);
                    owner.zoom1x4Item.setIcon(owner.checkedIcon);
                    break;
            }
        }
    }

    @Override
    public final void onImageChanged(ImageDocument prev) {
        if (owner.objectsDialog == null) {
            return;
        }

        owner.objectsDialog.onImageChanged(prev);
    }

    @Override
    public final void onImageUpdated(ImageDocument image) {
        if (owner.objectsDialog == null) {
            return;
        }

        owner.objectsDialog.onImageUpdated(image);
    }

    @Override
    public final void onSelectionChanged(ImageElement[] selection) {
        if (owner.objectsDialog == null) {
            return;
        }

        owner.objectsDialog.onSelectionChanged(selection);
    }

    @Override
    public final boolean onClosing(boolean saving) {
        if (owner.objectsDialog == null) {
            return true;
        }

        return owner.objectsDialog.onClosing(saving);
    }

    @Override
    public final void onStatus(String status) {
        // Tab 0's title is the "testTab.prefix" string followed by the status text.
        owner.testDebugTabs.setTitleAt(0, UiUtils.getString("testTab.prefix") + status);
    }
}
