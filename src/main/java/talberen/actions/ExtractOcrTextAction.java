/*
 * Runs OCR over the current scene's image and opens the recognised text in the desktop's default
 * application. performAction reads the canvas selection and turns it into an inset pixel range, or
 * falls back to nearly the whole image. It passes that range to runOcr, which reads the training
 * path and language from the project, calls OcrEngine, writes the text to a temporary UTF-8 file
 * and opens it. One shared instance exists, and the project, image and scene change callbacks
 * switch its enabled state.
 */
package talberen.actions;

import talberen.ErrorLogger;
import talberen.SceneCanvas;
import talberen.SelectionTool;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;
import talberen.model.Project;
import talberen.model.Scene;
import talberen.model.SceneManager;
import talberen.model.StudioModel;

import com.experitest.image.ImageDocument;
import com.experitest.image.ocr.OcrEngine;
import com.experitest.utils.ChangeEvent2;
import com.experitest.utils.TempFiles;

import java.awt.Desktop;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/**
 * This action runs OCR on the selected image. If no image selection exists the
 * entire image will be processed.
 */
public final class ExtractOcrTextAction extends ActionBase {


	/**
	 * Sole instance, built when the class loads; the constructor is private, so getInstance is the
	 * only way to reach it.
	 */
	private static ExtractOcrTextAction instance = new ExtractOcrTextAction();


	/**
	 * Constructor
	 */
	private ExtractOcrTextAction() {
		super(UiUtils.getString("get.Ocr.Text.Action.text"), "ExtractOCRTextAction");

		putValue(SHORT_DESCRIPTION,	text);
		// Starts disabled; only onImageChanged, or onSceneChanged with at least one scene present,
		// turns it on.
		setEnabled(false);
	}
	
	public static ExtractOcrTextAction getInstance(){
		return instance;
	}

	@Override
	public final void performAction(ActionEvent ev) {
		Point startPnt, endPnt;
		BufferedImage img;
		SceneCanvas canvas = ApplicationController.getInstance().getFrame().canvasPanel;
		SelectionTool selection = canvas.selection;
		// A selection counts only when both corners are set and differ; otherwise the outer else
		// branch processes the whole image.
		if (selection.startPoint != null && selection.endPoint != null && !selection.startPoint.equals(selection.endPoint)) {
			if (selection.startPoint != null) {
				startPnt = selection.startPoint;
			} else {
				startPnt = new Point(-1, -1);
			}
			if (selection.endPoint != null) {
				endPnt = selection.endPoint;
			} else {
				endPnt = new Point(1, 1);
			}

			// A selection under 2 pixels wide or high also falls back to the whole image, as does
			// one dragged up or leftwards; e.g. start (30,10) and end (5,40) give an x difference
			// of -25.
			if (endPnt.x - startPnt.x < 2 || endPnt.y - startPnt.y < 2) {
				startPnt = new Point(1, 1);
				img = SceneManager.getInstance().getCurrentScene().getImage();
				endPnt = new Point(img.getWidth() - 1, img.getHeight() - 1);
			} else {
				img = SceneManager.getInstance().getCurrentScene().getImage();
				// The selection is shrunk by one pixel on every side, e.g. corners (10,20) and
				// (50,60) become (11,21) and (49,59).
				startPnt = new Point(startPnt.x + 1, startPnt.y + 1);
				endPnt = new Point(endPnt.x - 1, endPnt.y - 1);
			}
		} else {
			// Both corners are inclusive, so a 100x80 image is read over x 1..99 and y 1..79,
			// skipping only the first column and row.
			startPnt = new Point(1, 1);
			img = SceneManager.getInstance().getCurrentScene().getImage();
			endPnt = new Point(img.getWidth() - 1, img.getHeight() - 1);
		}

		runOcr(img, startPnt, endPnt);
	}


	private static void runOcr(BufferedImage image, Point startPnt, Point endPnt) {
		String result;

		try {
			final String trainPath = StudioModel.getInstance().getOrCreateProject().getProperty("train.path");
			String lang = StudioModel.getInstance().getOrCreateProject().getProperty("language");
			// Width and height add 1 because endPnt is inclusive: (11,21) to (49,59) gives a 39x39
			// rectangle at (11,21).
			result = OcrEngine.getInstance().recognizeText(image, new Rectangle(startPnt.x, startPnt.y, endPnt.x + 1 - startPnt.x, endPnt.y + 1 - startPnt.y), -1,
					false, false, trainPath, null, 0, null, lang);
		} catch (Exception exc) {
			// An OCR failure is logged and ends the action with no file written or opened.
			ErrorLogger.getInstance().logException(exc);
			return;
		}

		// Line breaks are converted to CRLF before the text is written.
		result = result.replace("\n", "\r\n");

		try {
			File file = TempFiles.createFile();
			OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			out.write(result);
			out.close();
			
			UiUtils.minimizeAlwaysOnTopWindows();
			Desktop.getDesktop().open(file);
		} catch (Exception exc) {
			// Failures while writing or opening the file propagate as an unchecked exception,
			// unlike OCR failures, which are only logged.
			throw new RuntimeException(exc);
		}
	}
	/**
	 * Disables this action when the project changes.
	 */
	@Override
	public final void onProjectChanged(Project project, ChangeEvent2 ev) {
		setEnabled(false);
	}

	@Override
	public final void onImageChanged(ImageDocument imgDoc) {
		setEnabled(true);
	}

	@Override
	public void onSceneChanged(Scene newScene) {
		// Enabled only while the scene manager holds at least one scene.
		setEnabled(SceneManager.getInstance().size() == 0 ? false : true);
	}
	
	
}
