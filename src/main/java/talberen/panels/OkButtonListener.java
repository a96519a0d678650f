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
      // Passes true to access$600 before dispose; CancelButtonListener does the same with false.
      ImageCropDialog.access$600(this.owner, true);
      this.owner.dispose();
   }
}
