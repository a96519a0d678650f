package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener implements ActionListener {
   private ImageCropDialog owner;

   OkButtonListener(ImageCropDialog dialog) {
      super();
      this.owner = dialog;
   }

   public final void actionPerformed(ActionEvent event) {
      // Mirror of CancelButtonListener: the flag goes in as false, and always before dispose.
      this.owner.cancelled = false;
      this.owner.dispose();
   }
}
