// Stand-in for the image library's registry of language keys a script can choose (the agent's text languages).
package com.experitest.image.keys;

import java.util.ArrayList;
import java.util.List;

import com.experitest.image.agent.Language;

public class KeyRegistry {
	private static final KeyRegistry INSTANCE = new KeyRegistry();

	public static KeyRegistry getInstance() {
		return INSTANCE;
	}

	/** The language names; "Default" only when withDefault is set. */
	public String[] getKeys(boolean withDefault) {
		List<String> keys = new ArrayList<String>();
		for (Language l : Language.values()) {
			if (withDefault || l != Language.DEFAULT) {
				keys.add(l.displayName);
			}
		}
		return keys.toArray(new String[0]);
	}
}
