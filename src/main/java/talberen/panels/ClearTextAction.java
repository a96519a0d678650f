package talberen.panels;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The action of clearing the text from the search field.
 */
final class ClearTextAction extends AbstractAction {

    /**
     * @param s the search field
     */
    ClearTextAction(SearchTextField s) {
        super();
        searchField = s;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent ev) {
        // Shared by the ESC binding and the clear-icon click. The prompt is not restored here,
        // only when focus is lost.
        searchField.setText(null);
    }

    /**
     *
     */
    private SearchTextField searchField;
}
