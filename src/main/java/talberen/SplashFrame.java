/*
 * Opens an undecorated, titled frame centred on screen; undecoration must be set before the frame
 * becomes visible.
 */
package talberen;

import java.awt.Image;
import java.util.List;

import javax.swing.JFrame;

final class SplashFrame extends JFrame {
	SplashFrame(String title, List<? extends Image> icons) {
		super(title);

		setUndecorated(true);
		setVisible(true);
		setLocationRelativeTo(null);

		setIconImages(icons);
	}
}
