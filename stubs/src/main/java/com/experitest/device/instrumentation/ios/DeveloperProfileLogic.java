// Stand-in for the device library's developer profile reader: a developer profile is a zip holding
// provisioning profiles (.mobileprovision) and signing identities (.p12 opened with the password).
package com.experitest.device.instrumentation.ios;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;

import com.experitest.device.ios.provision.ProvisionProfile;

public class DeveloperProfileLogic {
	private final File file;
	private final String password;
	public boolean loaded;
	public final boolean profilesExpected = true;
	public final boolean certificatesExpected;
	public final List<ProvisionProfile> profileEntries = new ArrayList<ProvisionProfile>();
	public final List<SigningIdentity> certificateEntries = new ArrayList<SigningIdentity>();
	private final Map<String, byte[]> contents = new HashMap<String, byte[]>();

	public DeveloperProfileLogic(File file, String password, boolean signingMode) {
		this.file = file;
		this.password = password;
		this.certificatesExpected = signingMode;
	}

	public void load() throws IOException {
		try (ZipFile zip = new ZipFile(file)) {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry e = entries.nextElement();
				byte[] data;
				try (InputStream in = zip.getInputStream(e)) {
					data = in.readAllBytes();
				}
				contents.put(e.getName(), data);
				if (e.getName().endsWith(".mobileprovision")) {
					ProvisionProfile p = new ProvisionProfile(e.getName(), new ByteArrayInputStream(data));
					if (p.valid) {
						profileEntries.add(p);
					}
				} else if (e.getName().endsWith(".p12")) {
					SigningIdentity identity = identity(e.getName(), data, password);
					if (identity != null) {
						certificateEntries.add(identity);
					}
				}
			}
		}
		loaded = true;
	}

	// The identity in a PKCS#12 file, or null when the password does not open it.
	private static SigningIdentity identity(String name, byte[] data, String password) {
		try {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(new ByteArrayInputStream(data), password.toCharArray());
			String alias = ks.aliases().nextElement();
			Certificate cert = ks.getCertificate(alias);
			byte[] der = cert.getEncoded();
			StringBuilder hash = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(der)) {
				hash.append(String.format("%02X", b));
			}
			return new SigningIdentity(Base64.getEncoder().encodeToString(der), hash.toString(), alias, name);
		} catch (Exception e) {
			return null;
		}
	}

	public List<ProvisionProfile> getProfiles() {
		return profileEntries;
	}

	public List<SigningIdentity> getIdentities() {
		return certificateEntries;
	}

	// The identities whose certificate the profile names.
	public static List findIdentities(ProvisionProfile profile, List identities) {
		List result = new ArrayList();
		for (Object o : identities) {
			if (profile.certificates.contains(((SigningIdentity) o).key)) {
				result.add(o);
			}
		}
		return result;
	}

	// The profiles that name the identity's certificate.
	public static List findProfiles(SigningIdentity identity, List profiles) {
		List result = new ArrayList();
		for (Object o : profiles) {
			if (((ProvisionProfile) o).certificates.contains(identity.key)) {
				result.add(o);
			}
		}
		return result;
	}

	public void exportIdentity(SigningIdentity identity, File target) throws IOException {
		FileUtils.writeByteArrayToFile(target, contents.get(identity.filename));
	}

	public void exportProfile(ProvisionProfile profile, File target) throws IOException {
		FileUtils.writeByteArrayToFile(target, contents.get(profile.path));
	}

	// Checks that the password opens the certificate and that the profile reads.
	public static void validate(File certificate, File profile, String password) {
		try (InputStream p = new FileInputStream(profile)) {
			if (identity(certificate.getName(), FileUtils.readFileToByteArray(certificate), password) == null) {
				throw new RuntimeException("Password is incorrect.");
			}
			if (!new ProvisionProfile(profile.getName(), p).valid) {
				throw new RuntimeException("Unable to read the provisioning profile.");
			}
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}
}
