/*
 * Base dialog that, when shown, minimizes every visible always-on-top device screen frame not
 * already minimized so none covers it, and records them. They are set back to normal on dispose,
 * or earlier on window closing through RestoreOnCloseListener. iconifyOthers false turns off both
 * steps.
 */
package talberen;

import talberen.panels.DeviceScreenFrame;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.JDialog;

public abstract class RestorableDialog extends JDialog
{
	ArrayList<Frame> iconifiedFrames = new ArrayList<Frame>();
	public boolean iconifyOthers = true;
	
	public RestorableDialog(Frame frame, boolean modal)
	{
		super(frame, modal);
	}

	public RestorableDialog(Window window, Dialog.ModalityType modalityType)
	{
		super(window, modalityType);
	}
	
	@Override
	public void setVisible(boolean b)
	{
		if (iconifyOthers && b)
		{
			Window self = this;
			
			// Minimize always-on-top device frames so they do not cover this dialog
			for (Window w : Window.getWindows())
				if (w instanceof DeviceScreenFrame && 
					w.isShowing() &&
					w.isAlwaysOnTop() &&
					(((DeviceScreenFrame)w).getExtendedState() & Frame.ICONIFIED) == 0)
				{
					DeviceScreenFrame frame = (DeviceScreenFrame)w;
					// OR-ing in ICONIFIED keeps the frame's other state bits, such as maximized.
					frame.setExtendedState(frame.getExtendedState() | Frame.ICONIFIED);
					iconifiedFrames.add(frame);
				}
			
			// The closing listener is added only when at least one frame was minimized.
			if (iconifiedFrames.size() > 0)
				self.addWindowListener(new RestoreOnCloseListener(this, self));
		}
		
		super.setVisible(b);
	};
	
	@Override
	public void dispose()
	{
		if (iconifyOthers)
			for (Frame i : iconifiedFrames)
				i.setExtendedState(Frame.NORMAL);
		
		super.dispose();
	}
}
