/*
 * Icon label used as a device control button. It is opaque white with its text below a centered
 * icon and takes no focus. Its empty one-pixel border is swapped for a line border on hover.
 * Static factories build three kinds of button: plain buttons with a click listener, buttons bound
 * to a DeviceControlAction for a device's screen control, and label-only buttons for a
 * DeviceFunction. When a device action is attached, setEnabled keeps the action's enabled state in
 * step with the button.
 */
package talberen.app.main.widgets;

import com.experitest.device.Device2;
import com.experitest.device.DeviceType;
import com.experitest.image.agent.android.adb.screen.ui.ScreenControl;
import com.experitest.image.deviceactions.control.DeviceControlAction;

import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.devicecontrols.Theme;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.apache.commons.lang.ArrayUtils;

public final class DeviceButton extends JLabel {
    /**
     * Set only by createDeviceButton. For buttons from the other factories it stays null, and
     * setEnabled then affects only the label.
     */
    private DeviceControlAction deviceAction;

    public DeviceButton(final String text, final ImageIcon icon, final int horizontalAlignment) {
        // the alignment argument is not applied; text is always centered
        super(text, SwingConstants.CENTER);
        setFont(Theme.labelFont);
        setOpaque(true);
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setAlignmentX(Container.LEFT_ALIGNMENT);
        setBackground(Color.WHITE);
        setFocusable(false);
        setIcon(icon);
        // The empty border is one pixel wide, matching the one-pixel hover line border, so the
        // icon does not shift when the mouse enters or leaves.
        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        addMouseListener(new DeviceButtonHoverListener(this));
    }

    @Override
    public final void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        if (deviceAction != null) {
            deviceAction.setEnabled(enabled);
        }
    }

    public static DeviceButton createButton(final String text, final ImageIcon icon, final ActionListener clickListener,
            final boolean showText) {
        // With showText false the label gets no text and shows only the icon. A null icon falls
        // back to the stub device-function icon.
        final DeviceButton item = new DeviceButton(showText ? text : null,
                icon != null ? icon : ActionBase.loadIcon("/talberen/resources/device_function_icon_stub"), 0);
        if (clickListener != null) {
            // DeviceButtonClickListener forwards clicks only while the button is enabled.
            item.addMouseListener(new DeviceButtonClickListener(item, clickListener));
        }

        return item;
    }

    public static DeviceButton createDeviceButton(final Device2 device, final ScreenControl function,
            final boolean showText, final boolean isSourceRemote) {
        final DeviceType[] deviceTypes;
        // Returns null when the control lists supported device types and this device's type is not
        // among them. A null list means the control is offered for every device type.
        if ((deviceTypes = function.supportedTypes) != null && (deviceTypes == null || !ArrayUtils.contains(deviceTypes, device.getDeviceType()))) {
            return null;
        }
        // The resource key is keyPrefix followed by the lower-cased constant name. The same text
        // serves as the tooltip and, when showText is set, as the label.
        final String tooltip = UiUtils.getString(function.keyPrefix + function.name().toLowerCase());
        final DeviceButton button = new DeviceButton(showText ? tooltip : null, ActionBase.loadIcon(function.iconPath), 0);
        button.setToolTipText(tooltip);
        // For a VARIANT device the STANDARD control is bound to the ALTERNATE control, while the
        // label, tooltip and icon stay those of STANDARD.
        if (function == ScreenControl.STANDARD && device.getDeviceType() == DeviceType.VARIANT) {
            button.deviceAction = new DeviceControlAction(device, ScreenControl.ALTERNATE);
        } else {
            button.deviceAction = new DeviceControlAction(device, function);
        }
        // The action's own mouse listener handles clicks, so no DeviceButtonClickListener is added
        // to these buttons.
        button.addMouseListener(button.deviceAction.mouseListener);
        // The initial enabled state follows device availability. Because setEnabled is overridden,
        // the state also reaches the newly attached action.
        button.setEnabled(device.isAvailable());

        return button;
    }

    /**
     * Label-only button with no click handling. For example, APP gives key device.function.app and
     * icon /talberen/resources/ico_app.
     */
    public static DeviceButton createFunctionButton(final DeviceFunction fn) {
        return new DeviceButton(
                UiUtils.getString(fn.keyPrefix + fn.name().toLowerCase()),
                ActionBase.loadIcon("/talberen/resources/" + fn.iconName),
                0);
    }

    /**
     * Reapplies the constructor's position, focus and border styling with a new icon. Text, font
     * and background are left as they are.
     */
    public final void applyIconStyle(final ImageIcon icon) {
        setOpaque(true);
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setAlignmentX(Container.LEFT_ALIGNMENT);
        setFocusable(false);
        setIcon(icon);
        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    }
}
