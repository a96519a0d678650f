/*
 * Modal dialog that lets the user tune three numeric settings of one device: quality, refresh and
 * window. Each spinner takes its range, step and starting value from the matching DeviceSetting
 * via configureSpinner, so the dialog opens on the device's current values. OK hands the dialog to
 * SaveConnectivityListener, which writes the spinner values back; Cancel hands it to
 * CloseConnectivityListener, which only disposes it.
 */
package talberen;

import com.experitest.device.Device2;
import com.experitest.device.DeviceSetting;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public final class AdvancedConnectivityDialog extends BaseDialog
{
	/**
	 * Read when the spinners are built and written by SaveConnectivityListener on OK.
	 */
	final Device2 device;
	
    private JLabel qualityLabel;
    JSpinner qualitySpinner;
    private JLabel refreshLabel;
    JSpinner refreshSpinner;
    private JLabel windowLabel;
    JSpinner windowSpinner;
    private JButton cancelButton;
    
    public AdvancedConnectivityDialog(Window frame, Device2 dev)
    {
        super(frame, true);
        
        device = dev;
        
        initComponents();
    }
    
    private void initComponents()
    {
		setTitle(UiUtils.getString("advancedConnectivity.Dialog.title"));
    	
        qualityLabel = new JLabel();
        qualityLabel.setText(UiUtils.getString("advancedConnectivity.Qualitylabel.text"));
        qualitySpinner = new JSpinner();
        configureSpinner(qualitySpinner, device, DeviceSetting.QUALITY);
        // The "#" pattern shows whole numbers with no decimal places or grouping separators.
        qualitySpinner.setEditor(new JSpinner.NumberEditor(qualitySpinner, "#"));
        refreshLabel = new JLabel();
        refreshLabel.setText(UiUtils.getString("advancedConnectivity.Refreshlabel.text"));
        refreshSpinner = new JSpinner();
        configureSpinner(refreshSpinner, device, DeviceSetting.REFRESH);
        refreshSpinner.setEditor(new JSpinner.NumberEditor(refreshSpinner, "#"));
        windowLabel = new JLabel();
        windowLabel.setText(UiUtils.getString("advancedConnectivity.window.text"));
        windowSpinner = new JSpinner();
        configureSpinner(windowSpinner, device, DeviceSetting.WINDOW);
        windowSpinner.setEditor(new JSpinner.NumberEditor(windowSpinner, "#"));
        okButton.setText(UiUtils.getString("ok.Action.text"));
        cancelButton = new JButton();
        cancelButton.setText(UiUtils.getString("cancel.Action.text"));
        
        JPanel contentPane = (JPanel)getContentPane();
        
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());
        // The field column is at least 50dlu wide and takes any extra width.
        FormLayout layout = new FormLayout("default, $lcgap, [50dlu,pref]:grow", "default, $rgap, default, $rgap, default");
		JPanel mainPanel = new JPanel(layout);
		mainPanel.setBorder(panelBorder);
		mainPanel.setBackground(textColor);
		
		mainPanel.add(qualityLabel, CC.xy(1, 1));
		mainPanel.add(qualitySpinner, CC.xy(3, 1));
		mainPanel.add(refreshLabel, CC.xy(1, 3));
		mainPanel.add(refreshSpinner, CC.xy(3, 3));
		mainPanel.add(windowLabel, CC.xy(1, 5));
		mainPanel.add(windowSpinner, CC.xy(3, 5));
		
		contentPane.add(mainPanel, BorderLayout.CENTER);
		
		FormLayout buttonPanelLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
		buttonPanelLayout.setColumnGroups(new int[][]{{2,4}});
		JPanel buttonPanel = new JPanel(buttonPanelLayout);
		buttonPanel.setBorder(buttonPanelBorder);
		buttonPanel.add(okButton, CC.xy(2, 1));
		buttonPanel.add(cancelButton, CC.xy(4, 1));
		
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		
        pack();
        setResizable(false);
        // Centres the dialog on the main application frame rather than on the window passed in.
        setLocationRelativeTo(ApplicationController.getInstance().getFrame());
        
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		okButton.addActionListener(new SaveConnectivityListener(this));
        cancelButton.addActionListener(new CloseConnectivityListener(this));
    }
    
    private static void configureSpinner(JSpinner spinner, Device2 dev, DeviceSetting configuredSetting)
    {
		// Bounds and step are stored as strings and parsed here; a non-numeric one throws
		// NumberFormatException before the model is built.
		int min = Integer.parseInt(configuredSetting.minValue);
		int max = Integer.parseInt(configuredSetting.maxValue);
		int value = configuredSetting.getValue(dev);
		int step = Integer.parseInt(configuredSetting.stepSize);
		// SpinnerNumberModel rejects a current value outside min..max with
		// IllegalArgumentException. Example: min "0", max "100", step "10" and a current value of
		// 40 give a spinner from 0 to 100 in steps of 10, starting at 40.
		spinner.setModel(new SpinnerNumberModel(value, min, max, step));
	}
}
