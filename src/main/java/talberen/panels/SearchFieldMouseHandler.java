/*
 * Drives the clear icon of a SearchTextField. A click right of the clear area's left edge empties
 * the field through its clear action. Moving the pointer switches between the default and text
 * cursors, and both moving and leaving repaint the clear area so the hover fill drawn by the field
 * follows the pointer.
 */
package talberen.panels;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * Mouse handler for listening and reacting to mouse events on the search field
 * icons.
 */
final class SearchFieldMouseHandler extends MouseInputAdapter {

    /**
     * @param field the search field
     */
    SearchFieldMouseHandler(SearchTextField field) {
        super();
        searchField = field;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void mouseClicked(MouseEvent ev) {
        /* clear the search text */
        boolean isInClearArea =
            searchField.isInClearArea(ev.getX()) &&
            SearchTextField.hasText(searchField.getText());
        // Clicks in that area do nothing while the field is empty, when the search icon is drawn
        // there instead.
        if (isInClearArea) {
            searchField.clearAction.actionPerformed(null);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void mouseMoved(MouseEvent ev) {
        if (searchField.isInClearArea(ev.getX())) {
            // The cursor is set only when its type differs, so it is not reset on every move.
            if (searchField.getCursor().getType() != Cursor.DEFAULT_CURSOR) {
                searchField.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        } else {
            if (searchField.getCursor().getType() != Cursor.TEXT_CURSOR) {
                searchField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
            }
        }
        searchField.repaint(searchField.getClearArea());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void mouseExited(MouseEvent ev) {
        searchField.repaint(searchField.getClearArea());
    }

    /**
     *
     */
    private SearchTextField searchField;
}
