package talberen.panels;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * SpinnerChangeListener the listener attached to a change of the spinner value
 * 
 */
final class SpinnerChangeListener implements ChangeListener {

    private ElementDialog editor;

    SpinnerChangeListener(final ElementDialog editor) {
        this.editor = editor;
    }

    /**
     * Handles the state changed
     * 
     * @param e ChangeEvent to be handled
     */
    @Override
    public final void stateChanged(final ChangeEvent e) {
        try {
            // The cast assumes the spinner holds Integer values. Any failure is printed, and the
            // similarity keeps its previous value.
            editor.getElement().setSimilarity(((Integer)editor.similaritySpinner.getValue()).intValue());
            editor.refreshLater();
        } catch (Throwable t) {
            t.printStackTrace();
        } 
    }

}
