/*
 * Paints one image item scaled to fit the panel inside a small margin and centred. Its overlay
 * image is drawn behind it, followed by a red outline around the item's area and a small red cross
 * at the centre. init fetches the item's image and overlay, and setModel calls init, so a new
 * picture appears only after setModel. paintComponent recomputes the scale and centring offsets
 * from the current panel size on every repaint.
 */
package talberen;

import com.experitest.image.ImageItem;
import com.experitest.image.ImageUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public final class ImagePreviewPanel extends JPanel {
	private ImageItem model = null;
	private BufferedImage image = null;
	private Point panOffset = null;
	private int offsetX = 10;
	private int offsetY = 10;
	private BufferedImage overlayImage = null;
	/**
	 * These stay at -1 until an item with an overlay is loaded.
	 */
	private int overlayX = -1;
	private int overlayY = -1;
	private double scale = 1.0;

	public ImagePreviewPanel(ImageItem model) {
		this.model = model;
		if (model != null)
			image = model.imageSource.getImage();
		panOffset = new Point(0, 0);

		this.setBackground(Color.WHITE);
		init();
	} // end of Constructor

	public void init() {
		// A null model clears the image, so paintComponent draws only the white background.
		if (model == null) {
			image = null;
			return;
		}
		image = model.imageSource.getImage();

		BufferedImage overlay = model.getOverlayImage();
		overlayImage = overlay;
		if (overlay != null) {
			// The item's x and y are kept so the overlay can be shifted left and up by that
			// amount, which lines the item up with that point of the overlay.
			overlayX = model.x;
			overlayY = model.y;
		}
	} // end of init method

	public void setModel(ImageItem model) {
		this.model = model;
		init();
	} // end of setModel method

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		if (image == null) {
			return;
		}

		// determine the scale to fit the image into the panel
		double scaleX = 0;
		double scaleY = 0;

		int borderOffset = 10;
		// The limit is the panel size minus a 10-pixel margin, capped at the item size so the
		// factor never exceeds 1 and the item is never enlarged. For example, a 410-pixel-wide
		// panel and an 800-pixel item give 400/800 = 0.5, while a 200-pixel item gives 1.0.
		int maxWidth = getWidth() - borderOffset;
		if (model.getWidth() < maxWidth) {
			maxWidth = model.getWidth();
		}
		scaleX = (double)maxWidth / (double)model.getWidth();

		int maxHeight = getHeight() - borderOffset;
		if (model.getHeight() < maxHeight) {
			maxHeight = model.getHeight();
		}

		scaleY = (double)maxHeight / (double)model.getHeight();

		// scale down by the smaller factor
		scale = 1.0;
		// Taking the smaller factor keeps both dimensions inside the panel; for example, scaleX
		// 0.5 and scaleY 0.8 give 0.5.
		if (scaleX < scaleY) {
			scale = scaleX;
		} else {
			scale = scaleY;
		}

		// offset for centering the image
		offsetX = (this.getWidth() - (int)(model.getWidth() * scale)) / 2;
		offsetY = (this.getHeight() - (int)(model.getHeight() * scale)) / 2;

		Graphics2D g2d = (Graphics2D)g;

		// The overlay is drawn first so the item image paints over it.
		if (overlayImage != null) {
			BufferedImage overlayScaled = ImageUtils.scaleImage(overlayImage, scale);
			// Both the overlay shift and the overlay itself are scaled by the same factor, which
			// keeps the item aligned with its point in the overlay.
			g2d.drawImage(overlayScaled, (int)(offsetX - (overlayX * scale)), (int)(offsetY - (overlayY * scale)), null);
		}

		BufferedImage zoomed = ImageUtils.scaleImage(image, scale);
		// The image is placed one pixel right of and below the outline, which is drawn afterwards
		// at the unshifted offsets.
		g2d.drawImage(zoomed, offsetX + 1, offsetY + 1, null);

		// The outline uses the item's scaled size, moved by the pan offset scaled the same way.
		Rectangle zoomedRect = new Rectangle((int)(offsetX + (panOffset.x * scale)),
								(int)(offsetY + (panOffset.y * scale)),
								(int)(model.getWidth() * scale),
								(int)(model.getHeight() * scale));

		g2d.setColor(Color.RED);
		g2d.drawRect(zoomedRect.x, zoomedRect.y, zoomedRect.width, zoomedRect.height);

		g2d.setColor(Color.RED);
		// Each arm of the cross reaches 3 pixels from the centre; for example, an outline at
		// 100,50 of size 200 by 100 centres the cross at 200,100.
		Point center = new Point(zoomedRect.x + (int)(zoomedRect.width / 2), zoomedRect.y + (int)(zoomedRect.height / 2));
		g2d.drawLine(center.x - 3, center.y, center.x + 3, center.y);
		g2d.drawLine(center.x, center.y - 3, center.x, center.y + 3);
	} // end of paintComponent method
} // end of class ImagePreviewPanel
