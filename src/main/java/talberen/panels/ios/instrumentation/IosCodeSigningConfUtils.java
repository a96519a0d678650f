/*
 * Finds code signing material on a macOS host: signing identities by running the security tool,
 * and provisioning profiles from the user's MobileDevice folder. findSigningIdentities lists
 * identities and calls loadCertificate for each one to get its certificate text, while
 * loadProvisionProfiles parses each profile file. main combines the two by searching the sorted
 * identities for the first one with a usable profile, then prints the match.
 */
package talberen.panels.ios.instrumentation;

import com.experitest.device.instrumentation.android.InstrumentationUtils;
import com.experitest.device.instrumentation.android.ProcessResult;
import com.experitest.device.instrumentation.ios.DeveloperProfileLogic;
import com.experitest.device.instrumentation.ios.SigningIdentity;
import com.experitest.device.ios.provision.ProvisionProfile;

import talberen.model.AppPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class IosCodeSigningConfUtils {
	private static Logger _log = Logger.getLogger(IosCodeSigningConfUtils.class);

	/**
	 * Returns the identities whose certificate could be found. Any failure while running or
	 * parsing the command is logged, and the method returns whatever was collected so far,
	 * possibly an empty list.
	 */
	private static List<SigningIdentity> findSigningIdentities() {
		LinkedList identities = new LinkedList();
		try {
			String str;
			// The command runs with a 10000 ms limit passed to InstrumentationUtils.exec.
			ProcessResult processResult = InstrumentationUtils.exec(AppPaths.getWorkingDirectory(), 10000L, new String[] { "security", "find-identity", "-v", "-p", "codesigning" });
			str = processResult.result;
			_log.debug("got signing identities:\n" + str);
			// Splitting on both CR and LF drops blank lines, since StringTokenizer never returns
			// empty tokens.
			StringTokenizer tokenizer = new StringTokenizer(str, "\r\n");
			while (tokenizer.hasMoreElements()) {
				str = (String) tokenizer.nextToken();
				// The last line of the output is never parsed as an identity.
				if (!tokenizer.hasMoreElements())
					continue;
				// A line such as 1) ABC123 "Team Dev" splits into "1)", the hash "ABC123" and the
				// quoted name; the limit of 3 keeps spaces inside the name.
				String[] parts = str.trim().split("\\s", 3);
				if (parts.length != 3)
					continue;
				String certificate = loadCertificate(parts[1], parts[2]);
				// Identities whose certificate cannot be located are dropped.
				if (certificate == null)
					continue;
				// The quoted name is used as both the alias and the filename.
				identities.add(new SigningIdentity(certificate, parts[1], parts[2], parts[2]));
			}
		} catch (Exception e) {
			_log.warn("Could not retrieve code signing identities", e);
		}
		return identities;
	}

	/**
	 * Collects every .mobileprovision file under ~/Library/MobileDevice/Provisioning Profiles
	 * whose parsed profile is valid, mapped to its file. A missing folder gives an empty map.
	 * Files that fail with an IOException are skipped silently; other errors are logged at debug
	 * level.
	 */
	private static Map<ProvisionProfile, File> loadProvisionProfiles(boolean refresh) {
		String str = System.getProperty("user.home");
		// Adds a trailing slash so the relative path joins onto the home folder.
		if (!str.endsWith("/"))
			str = str + "/";
		File file1 = new File(str + "Library/MobileDevice/");
		File profilesDir = new File(file1, "Provisioning Profiles");
		HashMap profiles = new HashMap();
		if (profilesDir.exists()) {
			File[] files = profilesDir.listFiles();
			if (files != null) {
				int i = files.length;
				for (int j = 0; j < i; j++) {
					File file2;
					if ((file2 = files[j]).getName().endsWith(".mobileprovision"))
						try (FileInputStream input = new FileInputStream(file2)) {
							ProvisionProfile profile;
							if ((profile = new ProvisionProfile(file2.getName(), input)).valid) {
								_log.debug("found provision profile " + profile);
								// Keyed by the profile object, so duplicate handling follows
								// ProvisionProfile's equals and hashCode.
								profiles.put(profile, file2);
							}
						} catch (IOException ignored) {
						} catch (Exception e) {
							_log.debug(e.getMessage());
						}
				}
			}
		}
		return profiles;
	}

	/** Returns the certificate with the given SHA-1 hash as base64 text without whitespace, or null. */
	private static String loadCertificate(String hash, String name) {
		// Surrounding double quotes from the identity listing are removed before the name is
		// passed as a command argument; for example, "Team Dev" in quotes becomes Team Dev.
		String certificateName = name;
		if (certificateName.startsWith("\""))
			certificateName = certificateName.substring(1);
		if (certificateName.endsWith("\""))
			certificateName = certificateName.substring(0, certificateName.length() - 1);
		// -a asks for all matching certificates, so the output can hold several hash and PEM
		// entries that the loop below scans.
		ProcessResult processResult = InstrumentationUtils.exec(AppPaths.getWorkingDirectory(), 10000L, new String[] { "security", "find-certificate", "-a", "-c", certificateName, "-Zp" });
		String hashPrefix = "SHA-1 hash:";
		String beginMarker = "-----BEGIN CERTIFICATE-----";
		String endMarker = "-----END CERTIFICATE-----";
		String value;
		// Visits each "SHA-1 hash:" occurrence in turn; the value is the rest of that line,
		// compared with the wanted hash ignoring case.
		for (int i = processResult.result.indexOf(hashPrefix, 0); i >= 0; i = processResult.result.indexOf(hashPrefix, i + 1)) {
			int j = processResult.result.indexOf("\n", i + 1);
			value = processResult.result.substring(i + hashPrefix.length(), j).trim();
			if (hash.equalsIgnoreCase(value)) {
				// The PEM block taken is the first one after the matching hash line.
				j = processResult.result.indexOf(beginMarker, i + 1);
				int k = processResult.result.indexOf(endMarker, j + 1);
				String pem = processResult.result.substring(j + beginMarker.length(), k);
				// All whitespace, including line breaks, is stripped so the body becomes one
				// base64 string.
				value = pem.replaceAll("\\s", "");
				return value;
			}
		}
		return null;
	}

	/**
	 * Goes through the sorted identities in turn and, for each, through the profiles
	 * DeveloperProfileLogic.findProfiles returns for it. It stops at the first profile that is
	 * valid, not yet expired, and either lists no devices or contains the constant passed to
	 * containsDevice. It prints the hash, the profile file and the profile, or "null" if nothing
	 * matched.
	 */
	public static void main(String[] args) {
		String str = "4b47ef9367e909b2783e3d4ee5938eece858abfa";
		Map profileFiles = loadProvisionProfiles(true);
		List identities = findSigningIdentities();
		LinkedList sortedProfiles = new LinkedList(profileFiles.keySet());
		// The orders set by ProfileDateComparator and CertificateAliasComparator decide which
		// match is found first.
		Collections.sort(sortedProfiles, new ProfileDateComparator());
		Collections.sort(identities, new CertificateAliasComparator());
		Date now = new Date();
		Object[] match = null;
		Iterator identityIterator = identities.iterator();
		search: while (identityIterator.hasNext()) {
			SigningIdentity identity = (SigningIdentity) identityIterator.next();
			List list;
			Iterator profileIterator = (list = DeveloperProfileLogic.findProfiles(identity, sortedProfiles)).iterator();
			while (profileIterator.hasNext()) {
				ProvisionProfile profile;
				if ((profile = (ProvisionProfile) profileIterator.next()).valid) {
					if (profile.expirationDate.after(now)) {
						if (profile.devices.isEmpty() || profile.containsDevice(str)) {
							match = new Object[] { identity.hash, profileFiles.get(profile), profile };
							// The labelled break leaves both loops at once.
							break search;
						}
					}
				}
			}
		}
		System.out.println(Arrays.toString(match));
	}
}
