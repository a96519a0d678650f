/*
 * Adapts a ScreenUi to ExtractElementAction by answering each accessor from that ScreenUi's
 * selection, selected rectangle, image, frame and platform. This lets extraction run from that
 * screen instead of from a scene. The action is enabled from construction, and getDeviceModel
 * returns null, which callers must accept.
 */
package talberen.actions;

import com.experitest.image.ImageUtils;
import com.experitest.image.agent.android.adb.screen.ui.ScreenUi;

import talberen.SelectionTool;
import talberen.model.Platform;
import talberen.model.Scene;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public final class ScreenContextAdapter extends ExtractElementAction {
		
		private ScreenUi screenUi;
		public ScreenContextAdapter(ScreenUi screenUi) {
			this.screenUi=screenUi;
			setEnabled(true);
		}
		
		@Override
		public final SelectionTool getSelection() {
			return screenUi.getSelection();
		}
		@Override
		public final Rectangle getSelectionRect() {
			return screenUi.selectedRect;
		}
		@Override
		public final BufferedImage getImage() {
			// The image goes through ImageUtils.copy instead of being returned directly.
			return ImageUtils.copy(screenUi.image);
		}

		@Override
		public final  Frame  getFrame2() {
			return screenUi.frame;
		}
		@Override
		public final Scene getDeviceModel() {
			return null;
		}
		@Override
		public final Platform  getElementType() {
			return screenUi.platform;
		}
}
