// Stand-in for the Windows JDK's look-and-feel class (not in other JDKs): only its mnemonic flag.
package com.sun.java.swing.plaf.windows;

public class WindowsLookAndFeel {
	private static boolean mnemonicHidden = true;

	public static void setMnemonicHidden(boolean hide) {
		mnemonicHidden = hide;
	}

	public static boolean isMnemonicHidden() {
		return mnemonicHidden;
	}
}
