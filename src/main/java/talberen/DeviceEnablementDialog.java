/*
 * Explains to the user that a provisioning profile must be configured for the device, and offers
 * three buttons. Cancel closes the dialog, Device Enablement opens the enablement web page for the
 * given device UDID, and Configure Profile runs the profile configuration action and then closes
 * the dialog. Layout and sizing come first; each button is wired to its own listener only at the
 * end of the constructor.
 */
package talberen;

import talberen.app.controller.ApplicationController;

public final class DeviceEnablementDialog extends BaseDialog {

    /**
     * deviceUdid is passed only to the enablement page listener.
     */
    public DeviceEnablementDialog(java.awt.Window parent, String deviceUdid) {
        super(parent, true);
        
        this.instructionsArea = new javax.swing.JTextArea();
        // The inherited okButton field serves as the Cancel button in this dialog.
        this.okButton = new javax.swing.JButton();
        this.deviceEnablementButton = new javax.swing.JButton();
        this.configureProfileButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The text area is read-only and cannot take focus, so the instructions behave like a
        // label.
        instructionsArea.setEditable(false);
        instructionsArea.setColumns(20);
        instructionsArea.setRows(5);
        instructionsArea.setText("To complete the iOS connectivity process you need to configure using an Apple Provisioning Profile (\"Profile\").\nYou can either use your own Profile, or follow the device enablement process.\nIn the end of the device enablement process you will receive a DEF file.\nTo use this file return to this window and click on Configure Profile.\n");
        instructionsArea.setAutoscrolls(false);
        instructionsArea.setFocusable(false);

        okButton.setText("Cancel");

        deviceEnablementButton.setText("Device Enablement");

        configureProfileButton.setText("Configure Profile");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the three buttons share one row, and a stretchable gap after Configure
        // Profile pushes the other two to the right; the text area is fixed at 600 pixels wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(configureProfileButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(deviceEnablementButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(okButton))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(instructionsArea, javax.swing.GroupLayout.PREFERRED_SIZE, 600, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 2, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically, the text area is fixed at 70 pixels, and the buttons sit on a common
        // baseline below a stretchable gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(instructionsArea, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(deviceEnablementButton)
                    .addComponent(configureProfileButton))
                .addContainerGap())
        );

        // pack runs before setResizable and setLocationRelativeTo, so centering on the main frame
        // uses the final size.
        pack();
        
        this.setResizable(false);
        
        this.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
        
        this.setTitle("Device Enablement Required");
        
        // With no highlighter, selected text is not shown highlighted.
        this.instructionsArea.setHighlighter(null);

        // The Cancel and Configure Profile listeners hold this dialog so they can dispose it.
        this.okButton.addActionListener(new CancelEnablementListener(this));
        this.deviceEnablementButton.addActionListener(new OpenEnablementPageListener(this, deviceUdid));
        this.configureProfileButton.addActionListener(new ConfigureProfileListener(this));
    }

    private javax.swing.JButton configureProfileButton;
    private javax.swing.JButton deviceEnablementButton;
    private javax.swing.JTextArea instructionsArea;
}
