/*
 * Looks under each Windows program-files folder for every known conflicting program. If any is
 * found, it shows one modal warning that lists them all, unless the user has turned that warning
 * off through its preference. A folder whose environment variable is unset is skipped; with
 * neither variable set, nothing is found and no dialog appears.
 */
package talberen;

import com.experitest.device.android.ConflictingSoftware;

import talberen.app.controller.ApplicationController;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

final class ConflictingSoftwareCheckThread extends Thread { 
	ConflictingSoftwareCheckThread(TalbeRenApp talbeRenApp, String string) {
		super(string);
	}

	@Override
	public final void run() {
		// The insertion-ordered set keeps each program once, even when it is found under both
		// folders, and lists programs in the order they were first found.
		Set<ConflictingSoftware> conflictExes = new LinkedHashSet<ConflictingSoftware>();
		String programFiles = System.getenv("ProgramFiles");
		String programFilesX86 = System.getenv("ProgramFiles(x86)");
		ConflictingSoftware[] values;
		ConflictingSoftware exe;
		ArrayList<String> pfs = new ArrayList<String>();
		if(programFiles != null)
			pfs.add(programFiles);
		if(programFilesX86 != null)
			pfs.add(programFilesX86);
			
		for(String pf : pfs) {
			for(int idx = 0, valuesLength2 = (values = ConflictingSoftware.values()).length; idx < valuesLength2; idx++) {
				exe = values[idx];
				// Each entry's path is relative to the folder and joined with a backslash; for
				// example, folder C:\Program Files and path A\b.exe give C:\Program Files\A\b.exe.
				File filePath = new File(pf + "\\" + exe.path);
				if(filePath.exists()) {
					conflictExes.add(exe);
				}
			}
		}
		
		ConflictingSoftware[] badExes = (ConflictingSoftware[]) conflictExes.toArray(new ConflictingSoftware[0]);
		// A message is built only when at least one program was found, with each name on its own
		// line after the fixed heading.
		if(badExes != null && badExes.length > 0) {
			StringBuffer msg = new StringBuffer();
			msg.append("You have conflicting software installed on your computer. Please remove (it will not remove the USB drivers):");
			
			for(int idx = 0, badExesLength = badExes.length; idx < badExesLength; idx++) {
				exe = badExes[idx];
				msg.append("\n");
				msg.append(exe.appName);
			}
			
			// The same key decides whether the warning is enabled and is handed to the dialog
			// together with the message.
			final String prefName = "kies.warning.message";
			
			if(MessageDialog.isPreferenceEnabled(prefName)) {
				// The dialog is created and shown from this background thread, centred on the main
				// frame.
				MessageDialog md = new MessageDialog(ApplicationController
						.getInstance().getFrame(), true,
						"Need to remove software", msg.toString(), prefName);
				md.setLocationRelativeTo(ApplicationController.getInstance()
						.getFrame());
				md.setVisible(true);
			}
		}
	} // end of run method
} // end of ConflictingSoftwareCheckThread class
