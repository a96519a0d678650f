/*
 * Keeps one eagerly created shared instance, returned by getInstance, with a public Clipboard
 * field; as ClipboardOwner it does nothing when ownership is lost.
 */
package talberen.log;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;

public final class ClipboardHolder implements ClipboardOwner {

	public static ClipboardHolder getInstance() {
		return INSTANCE;
	}

	public Clipboard clipboard;

	private static ClipboardHolder INSTANCE = new ClipboardHolder();


	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}

}
