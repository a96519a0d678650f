/*
 * Cancel handler for ImageCropDialog. It sets the owner's cancelled flag and then disposes the
 * dialog, so anything that reads cancelled after closing sees a cancel.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {
   private ImageCropDialog owner;

   CancelButtonListener(ImageCropDialog dialog) {
      super();
      this.owner = dialog;
   }

   public final void actionPerformed(ActionEvent event) {
      // Sets cancelled before dispose; OkButtonListener clears it.
      this.owner.cancelled = true;
      this.owner.dispose();
   }
}
