/*
 * Gathers host identification for licensing into a LicenseInfo. It records every network interface
 * that is not loopback or point-to-point. On Windows it also parses adapter blocks from the
 * ipconfig output and the C: volume serial from the vol output. Both commands run through
 * runCommand, which returns their stdout joined with CRLF.
 */
package talberen;

import com.experitest.utils.SystemUtils2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collects system information related to licensing
 */
public class LicenseHelper {
	/**
	 * Interface enumeration always runs. The Windows command parsing adds extra HostIdentifier
	 * entries, so the same adapter can appear twice.
	 */
	public static LicenseInfo collectLicenseInfo() {
		// Enumerate all host interfaces...
		Enumeration<NetworkInterface> iFaceInterfaces;
		try {
			iFaceInterfaces = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException ex) {
			// Failing to enumerate interfaces aborts the whole collection as an unchecked
			// exception.
			throw new RuntimeException(ex);
		}

		LicenseInfo info = new LicenseInfo();

		while (iFaceInterfaces.hasMoreElements()) {
			NetworkInterface iFace = iFaceInterfaces.nextElement();

			try {
				// If either check throws, the exception is swallowed and the interface is still
				// recorded.
				if (iFace.isLoopback() || iFace.isPointToPoint()) {
					continue;
				}
			} catch (Exception ex) {

			}
			HostIdentifier host = new HostIdentifier();
			host.loadFrom(iFace);
			info.hosts.add(host);
		}

		// Get NIC information
		if (SystemUtils2.isWindows()) {
			try {
				String ipConfigOutput = runCommand("cmd.exe", "/C", "ipconfig", "/all");

				int findPos = 0;

				// Each pass finds the next "description" at or after findPos and needs a "dhcp"
				// after it. findPos then moves to that dhcp position, so the next pass starts past
				// this adapter's description. The loop ends when either word is missing.
				while (findPos >= 0) {
					int descriptionPos = ipConfigOutput.toLowerCase().indexOf("description", findPos);

					if (descriptionPos < 0) {
						break;
					}

					int dhcpPos = ipConfigOutput.toLowerCase().indexOf("dhcp", descriptionPos);

					if (dhcpPos < 0) {
						break;
					}

					findPos = dhcpPos;

					// The entry runs from this description to the end of the output, so each
					// pattern below takes its first match at or after this adapter.
					String entry = ipConfigOutput.substring(descriptionPos);
					HostIdentifier host = new HostIdentifier();

					// Description
					Matcher matcher = Pattern.compile("Description.*\\:\\s*(.*)").matcher(entry);
					if (matcher.find()) {
						host.description = matcher.group(1).trim();
					} else {
						// With no Description line matched, the block is skipped and nothing is
						// added.
						host = null;
					}

					if (host != null) {
						// Host Name
						matcher = Pattern.compile("Host Name.*\\:\\s*(\\S+)").matcher(entry);
						if (matcher.find()) {
							host.host = matcher.group(1).trim();
						}

						// Physical Address
						matcher = Pattern.compile("Physical Address.*\\:\\s*(\\S+)").matcher(entry);
						if (matcher.find()) {
							host.macAddress = matcher.group(1).trim();
						}

						// IP Address
						matcher = Pattern.compile("Address.*\\:\\s*(\\d+\\.\\d+\\.\\d+\\.\\d+)").matcher(entry);
						if (matcher.find()) {
							host.ipAddress = matcher.group(1).trim();
						}
						info.hosts.add(host);
					}
				}

			} catch (IOException ex) {
				ErrorLogger.getInstance().logException(ex);
			}
		}

		// Get user related information
		try {
			// System.getenv returns null when the variable is undefined, so these fields can be
			// null.
			info.user = System.getenv("USERNAME");
			info.domain = System.getenv("USERDOMAIN");

			if (SystemUtils2.isWindows()) {
				String dirOutput = runCommand("cmd.exe", "/C", "vol", "c:");
				// Takes the first token shaped as four characters, a dash and four characters from
				// the vol output.
				Matcher matcher = Pattern.compile("(\\S\\S\\S\\S\\-\\S\\S\\S\\S)").matcher(dirOutput);
				if (matcher.find()) {
					info.volumeSerial = matcher.group(1);
				}
			}
		} catch (IOException ex) {
			ErrorLogger.getInstance().logException(ex);
		}

		return info;
	}

	/**
	 * Run a command-line command and return the result
	 * 
	 * @param command
	 *            Command + arguments...
	 * @return Command output (stdout)
	 * @throws IOException
	 *             On error
	 */
	private static String runCommand(String... command) throws IOException {
		// Only stdout is read, line by line until end of stream. Each line is re-terminated with
		// CRLF, whatever its original ending was.
		Process process = Runtime.getRuntime().exec(command);
		StringBuffer sb = new StringBuffer();

		InputStream is = process.getInputStream();

		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line).append("\r\n");
			}
		} finally {
			is.close();
		}

		return sb.toString();
	}

	/**
	 * Prints the hash for a hand-built identifier and serial.
	 */
	public static void main(String... args) {

		HostIdentifier hostId = new HostIdentifier();
		hostId.description = "VMware Accelerated AMD PCNet Adapter";
		hostId.macAddress = "00-0C-29-DB-20-AA";

		System.out.println(hostId.computeHash("7061-D9EF"));
	}
}
