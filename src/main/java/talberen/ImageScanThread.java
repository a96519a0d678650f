/*
 * On its own thread, searches the current scene image for each image item of every zone and adds
 * each match as a row of the table model. Progress goes to the given ChangeEvent2, which is also
 * polled for a stop request after each item.
 */
package talberen;

import talberen.model.Scene;
import talberen.model.StudioModel;
import talberen.model.ZoneComboBoxModel;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageItem;
import com.experitest.image.MatchResult;
import com.experitest.utils.ChangeEvent2;

final class ImageScanThread extends Thread {
    public ImageScanThread(final ChangeEvent2 changeEvent, final ImageTableModel catalog) {
        this.progress = changeEvent;
        this.model = catalog;
    }

    @Override
    public final void run() {
        final ArrayList<ImageDocument> zones = ZoneComboBoxModel.getInstance().copyElements();
        int count = 0;
        for (final ImageDocument zone : zones) {
            count += zone.getElements().size();
        }
        // The range counts zone elements, while progress advances by one for each image item
        // visited.
        this.progress.setRange(0, count);
        int pos = 0;
        for (final ImageDocument zone : zones) {
            for (final ImageItem img : zone.getImageItems()) {
                this.progress.reportProgress(++pos);
                // Stop is checked after reporting, so a stopped scan ends with the current item
                // unsearched.
                if (this.progress.isStopped()) {
                    return;
                }
                final StudioModel studioModel = StudioModel.getInstance();
                final Scene scene;
                // The scene is read again for each item; if it becomes null mid-scan, the scan
                // ends.
                if ((scene = studioModel.scene) == null) {
                    return;
                }
                MatchResult coord;
                // The search area is the full scene image, starting at the origin.
                if ((coord = ImageDocument.find(img,
                        scene.getImage(),
                        0,
                        new Rectangle(0, 0, scene.getImage().getWidth(), scene.getImage().getHeight()),
                        new Point(0, 0),
                        false)) != null) {
                    // Tags the match with the item it came from, so the row carries its source.
                    coord.setImageItem(img);
                    // Each match becomes one row, announced by a single-row insert at the end, on the
                    // event thread that paints the table.
                    SwingUtilities.invokeLater(() -> {
                        this.model.rows.add(coord);
                        this.model.fireTableRowsInserted(this.model.rows.size() - 1, this.model.rows.size() - 1);
                    });
                }
            }
        }
    }

    private ChangeEvent2 progress;
    private ImageTableModel model;
}
