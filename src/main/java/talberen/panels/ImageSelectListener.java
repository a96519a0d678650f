/*
 * Opens an image picker and, on confirm, stores the chosen image on the zone panel, shows it in
 * the sync label, and shifts the offset spinners to be relative to the image's position.
 * Cancelling leaves the panel untouched.
 */
package talberen.panels;

import talberen.ImageSelectDialog;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

final class ImageSelectListener
implements ActionListener {

   ImageSelectListener(final ZoneElementPanel thePanel)
   {
      panel = thePanel;
   }

   public final void actionPerformed(final ActionEvent actionevent)
   {
      ImageSelectDialog dialog = new ImageSelectDialog(ApplicationController.getInstance().getFrame(),
                                                       true);

      dialog.setVisible(true);

      if (dialog.isConfirmed() == true)
      {
         panel.pos = dialog.image;

         panel.syncLabel.setIcon(new ImageIcon(panel.pos.item.imageSource.getImage()));

         // An X offset of 120 with the image at x 100 becomes 20. Each confirmed pick subtracts
         // again, so choosing twice subtracts both positions.
         int i = ((Integer)panel.offsetXSpinner.getValue()).intValue();
         int j = ((Integer)panel.offsetYSpinner.getValue()).intValue();
         panel.offsetXSpinner.setValue(Integer.valueOf(i - panel.pos.item.x));
         panel.offsetYSpinner.setValue(Integer.valueOf(j - panel.pos.item.y));

         panel.scriptBuilder.setActive(true);
      }
   }

   private ZoneElementPanel panel;
}
