/*
 * Exposes the entries list of an ActivitySelectionDialog as a Swing list model, reading size and
 * elements from that list on every call.
 */
package talberen;

import javax.swing.AbstractListModel;

final class HistoryListModel extends AbstractListModel<Object> {

    private ActivitySelectionDialog source;

    HistoryListModel(ActivitySelectionDialog source) {
        this.source = source;
    }

    @Override
    public int getSize() {
        return source.entries.size();
    }

    @Override
    public Object getElementAt(int index) {
        return source.entries.get(index);
    }

}
