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
      // Sets cancelled before dispose; CancelButtonListener clears it.
      this.owner.cancelled = true;
      this.owner.dispose();
   }
}
