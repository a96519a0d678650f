// Stand-in for the library's message sink that the program hands its dialogs to.
package com.experitest.utils;

public interface MessageReporter {
	void reportInfo(String message, String title);

	void reportWarning(String message, String title);

	void reportError(String message, String title);

	boolean confirm(String message, String title);
}
