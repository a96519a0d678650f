/*
 * Searches one zone of the current scene for image items on an application background task and
 * marks the matches on the main frame's canvas. The task is its own progress sink:
 * ImageDocument.findAll receives this object, so setRange, reportProgress and isStopped drive the
 * status text and let stop end the search.
 */
package talberen;

import talberen.app.frame.MainFrame2;
import talberen.app.controller.ApplicationController;
import talberen.model.Scene;
import talberen.model.SceneManager;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import org.jdesktop.application.Task;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageItem;
import com.experitest.image.MatchResult;
import com.experitest.utils.ChangeEvent2;

final class SearchTask extends Task implements ChangeEvent2 {

	public SearchTask(final SceneCanvas canvas, final ImageDocument imageZone,
			final ImageItem... imageTargets) {

		super(TalbeRenApp.getApp());
		this.owner = canvas;
		this.zone = imageZone;
		this.targets = imageTargets;
	}

	@Override
	public final boolean isStopped() {
		return this.stop;
	}

	public final boolean checkStop(final int number, final String description) {
		return this.stop;
	}

	@Override
	public final void reportProgress(final int progress) {
		// Silent until setRange has given a nonzero max.
		if (this.max == 0) {
			return;
		}
		if (progress == 0) {
			return;
		}
		// progress is reported in steps of a tenth of the range
		final int step = (this.max - this.min) / 10;
		// A range below ten gives a zero step, and then no updates.
		if (step == 0) {
			return;
		}
		// With max 100 the step is 10, so progress 30 passes 3 to the message and progress 35
		// shows nothing.
		if (progress % step == 0) {
			final int percent =  progress / step;
			final ApplicationController controller = ApplicationController.getInstance();
            final MainFrame2 studioFrame = controller.getFrame();
            studioFrame.setStatusText(UiUtils.getString("scenesPanel.WorkingMessage.text1", percent));
		}
	}

	@Override
	public final void dispose() {
	}

	@Override
	public final void setRange(final int min, final int max) {
		// Only max is kept; min becomes 0, so the step is max / 10.
		this.max = max;
		this.min = 0;
	}

	protected final Object doInBackground() {
		// Paired with onApply in the finally block, which runs on every return and on exceptions.
		for (final PanelLayoutListener listener : this.owner.listeners) {
            listener.onCancel();
        }

		try {
			setMessage(UiUtils.getString("scenesPanel.ScanningMessage.text"));
			final ApplicationController controller = ApplicationController.getInstance();
			controller.getFrame().setStatusText(UiUtils
					.getString("scenesPanel.WorkingMessage.text2"));
			setProgress(0, 0, 1);

			// With nothing to search, clears the status and returns; the finally block still
			// notifies the listeners.
			if ((this.zone == null) || (this.targets == null)
					|| (this.targets.length == 0) || (this.targets[0] == null)) {
				controller.getFrame().setStatusText("");
				return null;
			}

			System.out.println("Launch search task for: ");

			Rectangle rectangle = this.zone.getRectangle();
			System.out.println("Search in zone: " + this.zone.getName()
					+ " rec: " + rectangle);

			Point point = new Point(0, 0);
			if (this.owner.image != null) {
				ImageDocument filterDocument = this.owner.filter;
				new Rectangle(0, 0, this.owner.image.getWidth(), this.owner.image.getHeight());
				ImageDocument.prepare();
			}
			final SceneManager manager = SceneManager.getInstance();
            Scene scene;
			// Without a current scene image, the task ends the same way as the guard above.
			if ((scene = manager.getCurrentScene()) == null || scene.getImage() == null) {
                controller.getFrame().setStatusText("");
				return null;
			}

            // A zone without a rectangle means the whole scene image; otherwise a shifted new
            // rectangle is built, leaving the zone's own rectangle unchanged.
            if (rectangle == null) {
                rectangle = new Rectangle(0, 0, scene.getImage().getWidth(), scene.getImage().getHeight());
            } else {
                rectangle = new Rectangle(rectangle.x + point.x,rectangle.y + point.y,rectangle.width,rectangle.height);
            }

			// All targets are searched, but each match is labelled with the first target below.
			final ArrayList<MatchResult> foundCoords = ImageDocument.findAll(scene.getImage(),
					rectangle, new Point(0, 0), this, this.targets);
			// A stopped search clears the status and drops its matches.
			if (this.stop) {
				controller.getFrame().setStatusText("");
				return null;
			}
			if (foundCoords.size() == 0) {
				controller.getFrame().setStatusText(UiUtils
						.getString("scenesPanel.NotFoundMessage.text"));
			} else if (foundCoords.size() == 1) {
				controller.getFrame().setStatusText(UiUtils
						.getString("scenesPanel.FoundOnceMessage.text"));
			} else {
				controller.getFrame().setStatusText(UiUtils
						.getString("scenesPanel.FoundNtimesMessage.text",
								foundCoords.size()));
			}

			System.out.println("Founds obj: " + this.targets[0].getName() + " "
					+ foundCoords.size() + " times");
			for (final MatchResult co : foundCoords) {
				co.setImageItem(this.targets[0]);
			}
			final SceneCanvas sceneCanvas = ApplicationController.getInstance().getFrame().canvasPanel;
			sceneCanvas.selectedObjects.addAll(foundCoords);
			sceneCanvas.repaint();

			setMessage(UiUtils.getString("scenesPanel.DoneMessage.text"));
		} finally {
			for (final PanelLayoutListener layoutListener : this.owner.listeners) {
                layoutListener.onApply();
            }
			// References are dropped after each run, so running the task again hits the null
			// guard.
			this.targets = null;
			this.zone = null;
		}
		return null;
	}

	/**
	 * Volatile, so a write from another thread is seen by the task thread.
	 */
	public volatile boolean stop = false;
	private SceneCanvas owner;
	private ImageDocument zone;
	private ImageItem[] targets;
	private int min = 0;
	private int max = 0;
}
