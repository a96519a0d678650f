/*
 * Base for Swing actions that also listen to model events. The constructor sets the display text
 * and loads a small icon from the resources folder using the given name. actionPerformed logs the
 * action, then either hands performAction to a BackgroundActionTask or calls it on the calling
 * thread, logging any exception through ErrorLogger. The listener callbacks are empty defaults for
 * subclasses to override, except onStatus and onClosing, which are final; onClosing always returns
 * true.
 */
package talberen.actions;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.utils.ChangeEvent2;
import talberen.ErrorLogger;
import talberen.TalbeRenApp;
import talberen.model.ModelListener;
import talberen.model.Project;
import talberen.model.Scene;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

public abstract class ActionBase extends AbstractAction implements ModelListener {

	public final Logger _log = Logger.getLogger(this.getClass());

	private String className;
	/**
	 * True by default, so actionPerformed returns as soon as the background task starts, and the
	 * caller never sees the outcome of performAction.
	 */
	public boolean runInBackground = true;
	public String text = null;

	public ActionBase(String text, String className) {
		super(text);
		this.text = text;
		this.className = className;
		this.getClass().getName();
		putValue(SMALL_ICON,
				ActionBase.loadIcon("/talberen/resources/" + this.className));
	}

	/**
	 * Tries the PNG resource first and falls back to GIF; the caller passes the path without an
	 * extension. Returns null when neither resource exists, which leaves the action without an
	 * icon.
	 */
	public static ImageIcon loadIcon(String path) {
		URL url = TalbeRenApp.class.getResource(path + ".png");
		if (url != null)
			return new ImageIcon(url);

		url = TalbeRenApp.class.getResource(path + ".gif");
		if (url != null)
			return new ImageIcon(url);

		return null;
	}

	abstract public void performAction(ActionEvent evt);

	@Override
	public void actionPerformed(ActionEvent evt) {
		_log.info("Action: "+text);
		if (runInBackground) {
			new BackgroundActionTask(this, evt).execute();
			return;
		}

		try {
			performAction(evt);
		} catch (Exception e) {
			ErrorLogger.getInstance().logException(e);
			return;
		}
	}

	@Override
	public void onSceneChanged(Scene scene) {
	}

	@Override
	public void onImageUpdated(ImageDocument image) {
	}

	@Override
	public void onImageChanged(ImageDocument image) {
	}

	@Override
	public void onSelectionChanged(ImageElement[] selection) {
	}

	@Override
	public final void onStatus(String message) {
	}

	@Override
	public final boolean onClosing(boolean inBackground) {
		return true;
	}

	@Override
	public void onProjectChanged(Project project, ChangeEvent2 event) {
	}

}
