/*
 * Runs the canvas refresh on a SwingWorker background thread instead of the event thread, yielding
 * no result.
 */
package talberen;

import javax.swing.SwingWorker;

public final class RefreshWorker extends SwingWorker {

    public RefreshWorker(final SceneCanvas sceneCanvas) {

        super();
        this.owner = sceneCanvas;
    }

    @Override
    protected final Object doInBackground() {

        this.owner.refresh();
        return null;
    }

    private SceneCanvas owner;
}
