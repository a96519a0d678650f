/*
 * Action handler that sets the owning crop dialog's imageView scale to 2.0 on each event, ignoring
 * the event itself.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomLevel2Listener implements ActionListener {
   private ImageCropDialog owner;

   ZoomLevel2Listener(ImageCropDialog dialog) {
      super();
      this.owner = dialog;
   }

   public final void actionPerformed(ActionEvent event) {
      this.owner.imageView.setScale(2.0D);
   }
}
