package talberen.model;

import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.SystemUtils;

/**
 * Reads the state of a Windows service from "sc query". Anywhere else, or when the state cannot be
 * read, the answer is SERVICE_STATUS_CANNOT_IDENTIFY.
 */
public final class WindowsServiceUtil {

	private WindowsServiceUtil() {
	}

	public static ServiceStatus queryServiceStatus(String serviceName) {
		if (!SystemUtils.IS_OS_WINDOWS) {
			return ServiceStatus.SERVICE_STATUS_CANNOT_IDENTIFY;
		}
		try {
			Process process = new ProcessBuilder("sc", "query", serviceName).redirectErrorStream(true).start();
			String output;
			try (InputStream in = process.getInputStream()) {
				output = IOUtils.toString(in, Charset.defaultCharset());
			}
			process.waitFor();
			return parseState(output);
		} catch (Exception e) {
			return ServiceStatus.SERVICE_STATUS_CANNOT_IDENTIFY;
		}
	}

	/** The "STATE : n NAME" line of sc's output: 1 stopped, 2 start pending, 3 stop pending, 4 running. */
	static ServiceStatus parseState(String output) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("STATE\\s*:\\s*(\\d+)").matcher(output);
		if (!m.find()) {
			return ServiceStatus.SERVICE_STATUS_CANNOT_IDENTIFY;
		}
		switch (Integer.parseInt(m.group(1))) {
		case 1:
			return ServiceStatus.SERVICE_STATUS_STOPPED;
		case 2:
			return ServiceStatus.SERVICE_STATUS_STARTING;
		case 3:
			return ServiceStatus.SERVICE_STATUS_STOPPING;
		case 4:
			return ServiceStatus.SERVICE_STATUS_RUNNING;
		default:
			return ServiceStatus.SERVICE_STATUS_CANNOT_IDENTIFY;
		}
	}
}
