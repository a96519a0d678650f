package talberen;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ApiCallKeyAdapter extends KeyAdapter {
	/**
	 * The dialog argument is ignored; the adapter keeps no state.
	 */
	ApiCallKeyAdapter(ElementUiApiCallDialog dialog) {}

	// Swallows Enter so it does not reach the component
	public final void keyPressed(KeyEvent e) {
        if (KeyEvent.VK_ENTER == e.getKeyCode()) {
            e.consume();
        }
    }
}
