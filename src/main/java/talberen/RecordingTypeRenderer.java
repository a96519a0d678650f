/*
 * Marks the three group headings in the recording-type list as special items for
 * SpecialItemRenderer and leaves other entries to the wrapped renderer; the heading texts must
 * match those populateCombos adds.
 */
package talberen;

import com.experitest.utils.renderers.SpecialItemRenderer;

import javax.swing.ListCellRenderer;

final class RecordingTypeRenderer extends SpecialItemRenderer {

    RecordingTypeRenderer(RecordingDialog dialog, ListCellRenderer defaultRenderer) {
        super(defaultRenderer);
    }

    @Override
    protected boolean isSpecialItem(Object element) {
        if ("Native Recording".equals(element)
                || "Web Recording".equals(element)
                || "Image And Text Recording".equals(element)) {
            return true;
        }
        return false;
    }

}
