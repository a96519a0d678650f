/*
 * Captures a screenshot into a new scene, either from the system clipboard or from a desktop,
 * window or device target chosen through SwitchWindowAction. performAction first runs
 * SwitchWindowAction and reads its selectedWindow and cancelled fields, then either copies a
 * clipboard image or calls captureScreen. captureScreen activates the capturable, crops its screen
 * to the window bounds and adds the result through SceneManager. On an exception it falls back to
 * the full screen. The static captureError flag is reset at the start of performAction and set on
 * cancelled or failed paths, so callers can check isCaptureError afterwards.
 */
package talberen.actions;

import com.experitest.device.Device2;
import com.experitest.image.Capturable;
import com.experitest.image.CaptureFactory;
import com.experitest.image.ImageSource;
import com.experitest.image.ImageUtils;
import com.experitest.image.capture.CaptureOptions;
import com.experitest.image.dump.ImageBuffer;
import com.experitest.recorder.CaptureData;
import com.experitest.utils.ChangeEvent2;

import talberen.MessageDialogs;
import talberen.WebProgressDialog;
import talberen.ProgressDialog;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;
import talberen.model.Platform;
import talberen.model.Project;
import talberen.model.Scene;
import talberen.model.SceneManager;
import talberen.model.StudioModel;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.KeyStroke;

public final class CaptureAction
extends ActionBase
{
	private static CaptureAction instance;
	/**
	 * Shared by all calls and never cleared by captureScreen itself: only performAction resets it
	 * to false.
	 */
	private static boolean captureError;
	
	static
	{
		instance = new CaptureAction();
		captureError = false;
	}
	
	public static CaptureAction getInstance()
	{
		return instance;
	}
	
	public static boolean isCaptureError()
	{
		return captureError;
	}
	
	private CaptureAction()
	{
		super(UiUtils.getString("capture.Scene.Action.text"), "CaptureAction");
		putValue(SHORT_DESCRIPTION, text);
		KeyStroke acceleratorKey = KeyStroke.getKeyStroke(67, 8);
		putValue(ACCELERATOR_KEY, acceleratorKey);
	}
	
	@Override
	public final void performAction(ActionEvent event)
	{
		// Reset first so isCaptureError reflects only this run.
		captureError = false;
		// Its selectedWindow and cancelled fields are read right after it returns, so the choice
		// must be complete by then.
		SwitchWindowAction.getInstance().performAction(null);
		
		CaptureData captureData = new CaptureData();
		if ("clipboard".equals(SwitchWindowAction.getInstance().selectedWindow))
		{
			if (SwitchWindowAction.getInstance().cancelled)
			{
				captureError = true;
				return;
			}
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			Transferable transferable = clipboard.getContents(null);
			try
			{
				if ((transferable != null) && (transferable.isDataFlavorSupported(DataFlavor.imageFlavor)))
				{
					Image image = (Image) transferable.getTransferData(DataFlavor.imageFlavor);
					// Only BufferedImage contents are used. Other image types and non-image
					// clipboard contents add no scene and leave captureError false.
					if ((image instanceof BufferedImage))
					{
						BufferedImage bufferedImage = (BufferedImage) image;
						
						captureData.image = bufferedImage;
						captureData.height = bufferedImage.getHeight();
						captureData.width = bufferedImage.getWidth();
						captureData.platform = Platform.UNKNOWN;
						// Clipboard images get no known platform and no backing file.
						SceneManager.getInstance().addScene(captureData, null);
						// Clear the clipboard so the same image is not captured twice
						StringSelection stringSelection = new StringSelection("");
						Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, stringSelection);
					}
				}
			}
			catch (Exception e)
			{
				// A failure while reading the clipboard ends the action without a scene and
				// without setting captureError.
				return;
			}
		}
		else
		{
			Project project = StudioModel.getInstance().getOrCreateProject();
			// Capture is refused and flagged as an error when the project has no non-empty
			// application name or the window choice was cancelled.
			boolean projectNameNotEmpty = project.applicationName != null && !project.applicationName.isEmpty();
			if (!projectNameNotEmpty || SwitchWindowAction.getInstance().cancelled)
			{
				captureError = true;
				return;
			}
			captureScreen(SwitchWindowAction.getInstance().selectedWindow, null, true);
		}
	}
	
	@Override
	public final void onProjectChanged(Project project, ChangeEvent2 changeEvent)
	{
		this.setEnabled(true);
	}
	
	/**
	 * Returns the new scene, or null when device preparation fails. file is passed on to addScene,
	 * and dialog controls only whether the fallback error message is shown.
	 */
	public static Scene captureScreen(String selectedWindow, File file, boolean dialog)
	{
		Scene scene = null;
		Object captured = null;
		
		
		CaptureData captureData = new CaptureData();
		if ("desktop".equals(selectedWindow))
		{
			// Minimize the studio's own windows so they stay out of the desktop capture
			Frame[] frames = Frame.getFrames();
			for (int i = 0; i < frames.length; i++) {
				frames[i].setState(1);
			}
		}
		Capturable capturable = CaptureFactory.getInstance().getCapturable(selectedWindow);
		try
		{
			// Devices are prepared before activation. If that fails, the message is shown and null
			// is returned without restoring the main frame.
			if ((capturable instanceof Device2)) {
				Device2 device = (Device2) capturable;
				device.prepareCapture();
			}
		}
		catch (Exception e) {
			captureError = true;
			MessageDialogs.showError(e.getMessage(), UiUtils.getString("capture.Screen.Dialog.title"));
			return null;
		}
		try
		{
			capturable.activate(selectedWindow, -1);
			
			if (!(capturable instanceof Device2))
			{
				// Give the window time to come to the front
				Thread.sleep(1000L);
			}
			else
			{
				// For a device, a full ImageBuffer capture is stored in captureData next to the
				// cropped screenshot.
				captureData.buffer = captureImage(capturable, null, true);
			}
			Rectangle bounds = capturable.getBounds(selectedWindow);
			
			ImageSource imageSource = capturable.getScreen(true);
			BufferedImage image = imageSource.image;
			
			// The screen image is cropped to the window bounds. For example, bounds of (100, 50,
			// 800, 600) give an 800 by 600 scene.
			captured = ImageUtils.crop(image, bounds);
			
			captureData.image = ((BufferedImage) captured);
			captureData.height = ((BufferedImage) captured).getHeight();
			captureData.width = ((BufferedImage) captured).getWidth();
			captureData.platform = capturable.getPlatform();
			scene = SceneManager.getInstance().addScene(captureData, file);
			
			// setState(0) restores the main frame, undoing the minimising done for desktop
			// captures.
			ApplicationController.getInstance().getFrame().setState(0);
			ApplicationController.getInstance().getFrame().toFront();
		}
		catch (Exception e)
		{
			// Fall back to the whole screen
			ImageSource imageSource = capturable.getScreen(true);
			BufferedImage image = imageSource.image;
			// The crop rectangle spans the whole image, so a 1920 by 1080 screen gives a 1920 by
			// 1080 scene.
			captured = new Rectangle(0, 0, image.getWidth(), image.getHeight());
			captured = ImageUtils.crop(image, (Rectangle) captured);
			
			captureData.image = ((BufferedImage) captured);
			captureData.height = ((BufferedImage) captured).getHeight();
			captureData.width = ((BufferedImage) captured).getWidth();
			captureData.platform = capturable.getPlatform();
			scene = SceneManager.getInstance().addScene(captureData, file);
			
			ApplicationController.getInstance().getFrame().setState(0);
			ApplicationController.getInstance().getFrame().toFront();
			// The fallback scene is still added, but captureError marks the capture as failed.
			captureError = true;
			if (dialog)
			{
				MessageDialogs.showError(UiUtils.getString("capture.Screen.Dialog.message"), UiUtils.getString("capture.Screen.Dialog.title"));
			}
		}
		return scene;
	}

	/**
	 * Uses the capturable's own options when none are given, and returns null when it has none
	 * either. A capture exception is printed, the progress dialog is disposed in finally, and the
	 * buffer is still returned.
	 */
	public static ImageBuffer captureImage(Capturable captureable, CaptureOptions captureOptions, boolean dialog)
	{
		ImageBuffer imageBuffer = null;
		if (captureOptions == null) {
			captureOptions = captureable.getCaptureOptions(false);
		}
		if (captureOptions != null)
		{
			imageBuffer = new ImageBuffer(captureOptions);
			if (dialog)
			{
				ProgressDialog progressDialog = new WebProgressDialog(null);
				try
				{
					captureable.capture(imageBuffer, progressDialog);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					progressDialog.dispose();
				}
			}
		}
		return imageBuffer;
	}
}
