// Stand-in for the device library's device enablement file: a zip with a provisioning profile, a
// certificate (.p12) and an optional "password" entry, unpacked into a temporary folder.
package com.experitest.device.instrumentation.ios;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;

public class DeviceEnableFile {
	private final File file;
	private File certificateFile;
	private File provisionFile;
	private String password = "";

	public DeviceEnableFile(File file) {
		this.file = file;
	}

	public void read() throws IOException {
		File dir = Files.createTempDirectory("enable").toFile();
		try (ZipFile zip = new ZipFile(file)) {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry e = entries.nextElement();
				String name = new File(e.getName()).getName();
				if (name.equals("password")) {
					password = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).trim();
				} else if (name.endsWith(".mobileprovision") || name.endsWith(".p12")) {
					File out = new File(dir, name);
					FileUtils.copyInputStreamToFile(zip.getInputStream(e), out);
					if (name.endsWith(".p12")) {
						certificateFile = out;
					} else {
						provisionFile = out;
					}
				}
			}
		}
		if (certificateFile == null || provisionFile == null) {
			throw new IOException("The file holds no certificate or no provisioning profile");
		}
	}

	public File getCertificateFile() {
		return certificateFile;
	}

	public File getProvisionFile() {
		return provisionFile;
	}

	public String getPassword() {
		return password;
	}
}
