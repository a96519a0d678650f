/*
 * Turns an image on the system clipboard into a new scene. actionPerformed is overridden directly,
 * bypassing performAction: it reads the clipboard image, wraps it in a CaptureData with its size
 * and an unknown platform, and adds it through SceneManager. isClipboardImageAvailable gives a
 * check that does not throw, for finding out beforehand whether an image is there.
 */
package talberen.actions;

import talberen.UiUtils;
import talberen.model.Platform;
import talberen.model.SceneManager;

import com.experitest.recorder.CaptureData;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.KeyStroke;

/**
 * This action pulls an image from the clipboard. If there is none the action
 * will not run.
 */
public final class GetClipboardAction extends ActionBase {
	static {
		// Creates one instance when the class is initialised; this class keeps no reference to it.
		new GetClipboardAction();
	}

	private GetClipboardAction() {
		super(UiUtils.getString("capture.Clipboard.Action.text"),"GetClipboardAction");
		putValue(SHORT_DESCRIPTION, text);
		// Ctrl+G is the accelerator and G the mnemonic.
		putValue(MNEMONIC_KEY, new Integer('G'));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_G, KeyEvent.CTRL_MASK));
	}
	/**
	 * The action will be executed in {@link #actionPerformed(ActionEvent)}.
	 */
	@Override
	public final void performAction(ActionEvent ev) {
		// Do nothing here: See explanation above
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
		try {
			if (contents != null && contents.isDataFlavorSupported(DataFlavor.imageFlavor)) {
				Image image = (Image) contents.getTransferData(DataFlavor.imageFlavor);
				// Only BufferedImage contents become a scene; other Image types are dropped
				// without notice.
				if (image instanceof BufferedImage) {
					BufferedImage im=(BufferedImage) image;
					CaptureData scene = new CaptureData();
					scene.image = im;
					scene.height = im.getHeight();
					scene.width = im.getWidth();
					scene.platform = Platform.UNKNOWN;
					SceneManager sm = SceneManager.getInstance(); 
					sm.addScene(scene, null);
				}
			}
		} catch (Exception exc) {
			// Clipboard read failures are rethrown unchecked, unlike isClipboardImageAvailable,
			// which reports a failure as false.
			throw new RuntimeException(exc);
		}
	}

	/**
	 * @return <code>true</code> if an image is available in the clipboard.
	 */
	public static boolean isClipboardImageAvailable() {
		Transferable contents;
		try {
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			contents = clipboard.getContents(null);
		}
		catch (Throwable t) {
			System.err.println(t.getMessage());
			return false;
		}
		return (contents != null && contents.isDataFlavorSupported(DataFlavor.imageFlavor));
	}
}
