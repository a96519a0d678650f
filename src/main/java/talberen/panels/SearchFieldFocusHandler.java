package talberen.panels;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Focus handler for listening and reacting to focus events in search field.
 */
final class SearchFieldFocusHandler implements FocusListener {

    /**
     * @param s search field
     */
    SearchFieldFocusHandler(SearchTextField s) {
        searchField = s;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void focusGained(FocusEvent ev) {
        /* hide the prompt while the field has the focus */
        if (searchField.showPrompt) {
            // The prompt is hidden as soon as focus arrives, even before anything is typed.
            searchField.setPromptVisible(false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void focusLost(FocusEvent ev) {
        // Relies on focusGained having hidden the prompt. This is checked only when assertions are
        // enabled.
        assert !searchField.showPrompt;
        /* search field losing the focus and we have no text, show the prompt */
        if (!SearchTextField.hasText(searchField.getText())) {
            // The prompt returns only if the field is still empty when focus leaves.
            searchField.setPromptVisible(true);
        }
    }

    /**
     *
     */
    private SearchTextField searchField;
}
