/*
 * Builds a modeless dialog for recording device events, with a toolbar of record, play, save and a
 * hidden launch button, plus a combo of usable devices. Its package-private fields hold state that
 * the separate listener classes read and change: the recorder, the running flag, the recorded
 * script, which kind of device was chosen and the device itself. The record button toggles
 * recording, after which play and save use the captured events. The close button clears this
 * state.
 */
package talberen;

import com.experitest.device.AndroidDevice;
import com.experitest.device.Device;
import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.ActionBase;
import talberen.app.widget.infra.CompactToolBar;
import talberen.app.widget.infra.IconButton;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

/**
 * Dialog that records events on a device and lets them be replayed and saved.
 * <p/>
 * The dialog is modeless.
 */
public final class EventRecorderDialog extends BaseDialog {

	/**
	 * Recorder for Android sessions; it is created when recording starts and read by the recording
	 * thread and by the stop handler.
	 */
	com.experitest.device.EventRecorder recorder = null;
	
	/**
	 * True between a start click and a stop click; the record handler checks it to decide which
	 * way to toggle.
	 */
	boolean running = false;
	/**
	 * Text of the events captured on Android; it is filled when recording stops and used by play
	 * and save.
	 */
	String eventScript = null;
	/**
	 * Chooses the Android or the non-Android path in play and save; it is set when recording
	 * starts.
	 */
	boolean androidSelected = true;
	/**
	 * Device captured when recording starts; play uses it instead of the current combo selection.
	 */
	Device2 selectedDevice = null;

	// Swing fields.
	private CompactToolBar toolBar;

	IconButton recordButton;
	IconButton playButton;
	IconButton saveButton;
	private IconButton launchButton;
	
	JComboBox<Object> deviceCombo;
	private JLabel deviceLabel;
	
    private JButton closeButton;
	
	/**
	 * Constructs a modeless instance of the <code>EventRecorderDialog</code> with
	 * the specified frames owner.
	 * 
	 * @param owner
	 *            the dialog's owner
	 */
        public EventRecorderDialog(Frame owner) {
                // Passing false makes the dialog modeless, so the rest of the application stays
                // usable while recording.
                super(owner, false);

                setTitle(UiUtils.getString("eventRecorderDialog.title"));
        
                // Create Swing components
                initComponents();

                // Listeners are attached only after the components exist, because registration
                // dereferences each button and the combo.
                setResizable(false);

                // hook up listeners
                registerListeners();
                
            }

        private void initComponents() {

                toolBar = new CompactToolBar();
                toolBar.setFloatable(false);
                toolBar.setRollover(true);
                

                recordButton = new IconButton();
                recordButton.setFocusable(false);
                // Record starts disabled and is enabled further down only if at least one device
                // qualifies.
                recordButton.setEnabled(false);
                recordButton.setIcon(ActionBase.loadIcon("/talberen/resources/RecordAction"));
                toolBar.add(recordButton);
        
                // Create play button
                playButton = new IconButton();
                playButton.setFocusable(false);
                playButton.setEnabled(false);
                playButton.setIcon(ActionBase.loadIcon("/talberen/resources/PlayAction"));
                toolBar.add(playButton);
        
                saveButton = new IconButton();
                saveButton.setFocusable(false);
                saveButton.setEnabled(false);
                saveButton.setIcon(ActionBase.loadIcon("/talberen/resources/SaveZoneAction"));
                toolBar.add(saveButton);
                
                launchButton = new IconButton();
                launchButton.setFocusable(false);
                launchButton.setEnabled(true);
                launchButton.setToolTipText(UiUtils.getString("eventRecording.LaunchButton.tooltip"));
                // The launch button is built and wired to the activity picker, but it starts
                // hidden.
                launchButton.setVisible(false);
                toolBar.add(launchButton);
        
                deviceLabel = new JLabel(UiUtils.getString("eventRecording.DeviceLabel.text"));
               

                deviceCombo = new JComboBox<Object>();

	        Iterator<?> iter = DeviceManager.getInstance().devices.iterator();
	        List<Device2> outputList = new ArrayList<Device2>();
	
	        while (iter.hasNext()) {
	
	            Device2 device = (Device2) iter.next();
	
	            // Android devices qualify when they are online or connected and not on a remote
	            // connection; other Device instances only need to be online or connected. Anything
	            // else is left out.
	            if (device instanceof AndroidDevice && (device.status == DeviceStatus.ONLINE || device.status == DeviceStatus.CONNECTED)&& (!device.getConnection().isRemote())) {
	                outputList.add(device);
	
	            } else if (device instanceof Device && (device.status == DeviceStatus.CONNECTED || device.status == DeviceStatus.ONLINE)) {
	                outputList.add(device);
	            }
	        }
        
	        deviceCombo.setModel(new DefaultComboBoxModel<Object>(outputList.toArray()));
	
	        if (outputList.size() > 0) {
	            recordButton.setEnabled(true);
	        }


                closeButton = new JButton(UiUtils.getString("close.Action.text"));

                FormLayout layout;
                JPanel panel;
                JPanel buttonPanel;
                
                JPanel contentPane = (JPanel) getContentPane();
                contentPane.setBorder(contentBorder);
                contentPane.setLayout(new BorderLayout());

                // The columns are gap, label, gap, growing combo, gap. The rows are a gap, the
                // toolbar row and the device row, with gaps between them.
                layout = new FormLayout("$rgap, default, $lcgap, default:grow, $rgap", // cols
                "$lgap, default, $ugap, default, $ugap"); // rows
		panel = new JPanel(layout);
		panel.setBorder(panelBorder);
		panel.setBackground(textColor);
		
		// customize toolbar
                toolBar.setOpaque(false);
                toolBar.setBorderPainted(true);

                CompoundBorder border = new CompoundBorder(new MatteBorder(0, 0, 1, 0, lineBorder
                                .getLineColor()), BorderFactory.createEmptyBorder(0, 0, 1, 0));
                toolBar.setBorder(border);
		
		// The toolbar spans all five columns in the second row.
		panel.add(toolBar, CC.xywh(1, 2, 5, 1));
		
		panel.add(deviceLabel, CC.xy(2, 4));
		
		// The prototype text only sets the combo's preferred width, independent of the actual
		// device names.
		deviceCombo.setPrototypeDisplayValue("adb: Nexus One WWWWW WWWWWWWWWW");
		panel.add(deviceCombo, CC.xy(4, 4));
		
		contentPane.add(panel, BorderLayout.CENTER);
		
		
                // The glue column pushes the close button to the right edge.
                layout = new FormLayout("$glue, $button", // cols
                                "pref"); // rows

                buttonPanel = new JPanel(layout);
                buttonPanel.setBorder(buttonPanelBorder);

                buttonPanel.add(closeButton, CC.xy(2, 1));

                contentPane.add(buttonPanel, BorderLayout.SOUTH);

                // pack sizes the dialog to its contents, and because resizing is turned off
                // afterward, this size is final.
                pack();
        }

	private void registerListeners() {
	    // Closing the window disposes it directly, without the state clearing that the close
	    // button does.
	    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	
	    closeButton.addActionListener(new CloseListener(this));
	    
	    recordButton.addActionListener(new RecordToggleListener(this));
	    
	    playButton.addActionListener(new PlayListener(this));
	    
	    saveButton.addActionListener(new SaveListener(this));
	    
	    launchButton.addActionListener(new ActivityPickListener(this));
	    
	    deviceCombo.addActionListener(new EnableRecordListener(this));

	}
	
	   
}
