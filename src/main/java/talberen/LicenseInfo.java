package talberen;

import java.util.ArrayList;
import java.util.List;

/**
 * The machine's licence node data as LicenseHelper collects it: its network hosts, the user and
 * domain, and on Windows the C: volume serial. toString gives the text sent as node data.
 */
public final class LicenseInfo {
	public final List<HostIdentifier> hosts = new ArrayList<HostIdentifier>();
	public String user;
	public String domain;
	public String volumeSerial;

	/** One "host=" line per host, then the user, domain and volume lines; null values stay "null". */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (HostIdentifier host : hosts) {
			sb.append("host=").append(host).append('\n');
		}
		sb.append("user=").append(user).append('\n');
		sb.append("domain=").append(domain).append('\n');
		sb.append("volume=").append(volumeSerial).append('\n');
		return sb.toString();
	}
}
