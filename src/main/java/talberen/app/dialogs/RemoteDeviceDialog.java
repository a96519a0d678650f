/*
 * Builds a resizable dialog that shows a RemoteDevicePanel above a single close button, which is
 * relabelled from the base dialog's OK button.
 */
package talberen.app.dialogs;

import com.experitest.device.DeviceRegistry2;
import com.experitest.image.agent.cloud.AgentEventRegistry;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.BaseDialog;
import talberen.UiUtils;
import talberen.panels.RemoteDevicePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JPanel;

final class RemoteDeviceDialog extends BaseDialog {
    RemoteDevicePanel previewPanel;


    public RemoteDeviceDialog(Frame parent, boolean closable) {
        super(parent, true);

        previewPanel = new RemoteDevicePanel();
        // The panel listens to both registries while the dialog is open; windowClosed removes it
        // from both.
        DeviceRegistry2.getInstance().addListener(previewPanel);
        AgentEventRegistry.getInstance().addListener(previewPanel);
        okButton.setText(UiUtils.getString("close.Action.text"));

        JPanel bottomPanel = new JPanel();

        // The glue column takes the spare width, which pushes the button in column 2 to the right
        // edge.
        bottomPanel.setLayout(new FormLayout("$glue, $button", "pref"));
        bottomPanel.setBorder(buttonPanelBorder);
        bottomPanel.add(okButton,
                CC.xy(2, 1));
        JPanel contentPane = (JPanel) this.getContentPane();

        contentPane.setLayout(new BorderLayout());
        contentPane.add(previewPanel, BorderLayout.CENTER);
        contentPane.add(bottomPanel, BorderLayout.SOUTH);
        setTitle(UiUtils.getString("show.RemoteDevice.Dialog.title"));
        setResizable(true);
        // Starts at 1000 by 600 pixels and cannot be shrunk below 500 by 300. pack applies the
        // preferred size set here.
        this.setPreferredSize(new Dimension(1000, 600));
        this.setMinimumSize(new Dimension(500, 300));
        this.pack();
        // The close button disposes the dialog, and disposing fires windowClosed on the listener
        // added next.
        okButton.addActionListener(new DisposeListener(this));
        this.addWindowListener(new CloseDialogWindowListener(this));
    }
}
