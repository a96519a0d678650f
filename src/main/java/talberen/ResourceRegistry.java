package talberen;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Names of the bundled resources that the program extracts to the install folder at run time,
 * registered by the services that extract them.
 */
public final class ResourceRegistry {
	private static final Set<String> names = Collections.synchronizedSet(new LinkedHashSet<String>());

	private ResourceRegistry() {
	}

	public static void register(String name) {
		names.add(name);
	}
}
