/*
 * Mouse listener that, on each click, paints the owning AddDeviceAction's button with the pressed
 * colour. Turning content-area filling on lets that background show, and nothing here restores it.
 */
package talberen.actions;

import talberen.app.widget.infra.IconButton;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ButtonClickListener extends MouseAdapter {
        private AddDeviceAction owner;

        ButtonClickListener(final AddDeviceAction owner) {
            this.owner = owner;
        }

        @Override
        public final void mouseClicked(final MouseEvent mouseEvent) {
            super.mouseClicked(mouseEvent);
            this.owner.button.setBackground(IconButton.pressedColor);
            this.owner.button.setContentAreaFilled(true);
        }
    }
