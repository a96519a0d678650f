/*
 * Dialog that shows a RemoteDevicePanel above a close button placed at the right. The panel is
 * registered with DeviceRegistry2 and AgentEventRegistry when the dialog is built, and the button
 * disposes the dialog through DialogCloseListener. Closing the dialog triggers
 * RemoteDevicesWindowListener, which unregisters the panel.
 */
package talberen.actions;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.BaseDialog;
import talberen.UiUtils;
import talberen.panels.RemoteDevicePanel;

import com.experitest.device.DeviceRegistry2;
import com.experitest.image.agent.cloud.AgentEventRegistry;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JPanel;

final class RemoteDevicesDialog extends BaseDialog {

    RemoteDevicePanel devicePanel;

    public RemoteDevicesDialog(Frame aFrame, boolean aModal) {
        super(aFrame, true);

        devicePanel = new RemoteDevicePanel();

        DeviceRegistry2.getInstance().addListener(devicePanel);
        AgentEventRegistry.getInstance().addListener(devicePanel);

        okButton.setText(UiUtils.getString("close.Action.text"));

        JPanel buttonsPanel = new JPanel();
        // The glue column takes up the spare width, so the button in column 2 sits at the right
        // edge.
        FormLayout buttonLayout = new FormLayout("$glue, $button", "pref");
        buttonsPanel.setLayout(buttonLayout);
        buttonsPanel.setBorder(buttonPanelBorder);
        buttonsPanel.add(okButton, CC.xy(2, 1));

        JPanel contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(new BorderLayout());

        contentPane.add(devicePanel, BorderLayout.CENTER);
        contentPane.add(buttonsPanel, BorderLayout.SOUTH);

        this.setTitle(UiUtils.getString("show.RemoteDevice.Dialog.title"));
        this.setResizable(true);
        // The dialog opens at 1000x600 and can be resized down to 500x300; pack runs only after
        // every component has been added.
        this.setPreferredSize(new Dimension(1000, 600));
        this.setMinimumSize(new Dimension(500, 300));        
        pack();

        okButton.addActionListener(new DialogCloseListener(this));

        // Removes the panel from both registries once the dialog is closed.
        this.addWindowListener(new RemoteDevicesWindowListener(this));
    }

}
