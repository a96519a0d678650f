/*
 * Describes one network interface and derives a hex MD5 fingerprint from it. loadFrom fills the
 * display name, the first dotted IPv4 address other than loopback, the last address visited and
 * the hardware address. computeHash hashes the description and MAC text together with a caller
 * message, so loadFrom must come first or the text null is hashed for those fields.
 */
package talberen;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;

public final class HostIdentifier {

	String description;
	String macAddress;
	String ipAddress;
    String host;

	public final String computeHash(String message) {
		java.security.MessageDigest d = null;
		try {
			d = java.security.MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		d.update((description + macAddress + message).getBytes());

		byte[] data = d.digest();

		// The digest is read as a signed number, so the hex text can start with a minus sign and
		// has no leading zeros.
		BigInteger bi = new BigInteger(data);

		return bi.toString(16);
	}

	public final void loadFrom(NetworkInterface networkInterface) {
		this.description = networkInterface.getDisplayName();
		Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();

		while (addresses.hasMoreElements()) {
			String localAddress = ((InetAddress) addresses.nextElement())
					.getHostAddress();
			// Set before the filters, so host ends as the address where the loop stopped: the
			// chosen IPv4 one, or the last address when none qualified.
			host = localAddress;

			if (localAddress.equals("127.0.0.1"))
				continue;
			if (!localAddress.matches("\\d+\\.\\d+\\.\\d+\\.\\d+"))
				continue;

			this.ipAddress = localAddress;
			break;
		}

		byte[] addressBytes = null;
		try {
			addressBytes = networkInterface.getHardwareAddress();
		} catch (SocketException e) {
			throw new RuntimeException(e);
		}
		StringBuffer out = new StringBuffer();
		if (addressBytes != null) {
			// Each byte becomes two uppercase hex digits and a space; trimming and replacing the
			// spaces turns bytes 0x0A and 0x1B into 0A-1B. A null hardware address leaves
			// macAddress as it was.
			for (byte b : addressBytes) {
				out.append(String.format("%1$02X ", new Object[] { Byte
						.valueOf(b) }));
			}

			this.macAddress = out.toString().trim().replace(' ', '-');
		}
	}

	public final String toString() {
		return this.description + "," + this.macAddress + "," + this.ipAddress
				+ "," + this.host;
	}
}
