// Stand-in for the device library's iOS provisioning profile: reads the plist inside a .mobileprovision file.
package com.experitest.device.ios.provision;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProvisionProfile {
	public String name;
	public List certificates;
	public String appId;
	public String teamId;
	public String uuid;
	public boolean valid;
	public Date expirationDate;
	public Collection devices;
	public String path;
	public String identifier;

	public ProvisionProfile(String name, List certificates, String appId, String teamId, String uuid, boolean valid,
			Date expirationDate, Collection devices, String path, String identifier) {
		this.name = name;
		this.certificates = certificates;
		this.appId = appId;
		this.teamId = teamId;
		this.uuid = uuid;
		this.valid = valid;
		this.expirationDate = expirationDate;
		this.devices = devices;
		this.path = path;
		this.identifier = identifier;
	}

	// Reads a profile; certificates hold the base64 DER of each developer certificate.
	public ProvisionProfile(String fileName, InputStream input) throws IOException {
		String plist = new String(input.readAllBytes(), StandardCharsets.ISO_8859_1);
		path = fileName;
		name = value(plist, "Name", "string");
		appId = value(plist, "AppIDName", "string");
		identifier = value(plist, "application-identifier", "string");
		uuid = value(plist, "UUID", "string");
		List<String> teams = values(plist, "TeamIdentifier", "string");
		teamId = teams.isEmpty() ? null : teams.get(0);
		String date = value(plist, "ExpirationDate", "date");
		expirationDate = date == null ? null : Date.from(Instant.parse(date));
		devices = values(plist, "ProvisionedDevices", "string");
		certificates = values(plist, "DeveloperCertificates", "data");
		valid = name != null && expirationDate != null;
	}

	public static String value(String plist, String key, String tag) {
		Matcher m = Pattern.compile("<key>" + key + "</key>\\s*<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(plist);
		return m.find() ? m.group(1).trim() : null;
	}

	public static List<String> values(String plist, String key, String tag) {
		List<String> result = new ArrayList<String>();
		Matcher m = Pattern.compile("<key>" + key + "</key>\\s*<array>(.*?)</array>", Pattern.DOTALL).matcher(plist);
		if (m.find()) {
			Matcher item = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(m.group(1));
			while (item.find()) {
				result.add(item.group(1).replaceAll("\\s", ""));
			}
		}
		return result;
	}

	public boolean containsDevice(String serial) {
		for (Object d : devices) {
			if (String.valueOf(d).equalsIgnoreCase(serial)) {
				return true;
			}
		}
		return false;
	}
}
