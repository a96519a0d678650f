// Stand-in for the agent's stored configuration: the cloud server setting, kept in agent.properties in the user's folder.
package com.experitest.image.agent.cloud;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class AgentConfiguration {
	public String cloudServer;

	static File file() {
		return new File(System.getProperty("user.home"), ".talberen/agent.properties");
	}

	public static AgentConfiguration load() {
		AgentConfiguration configuration = new AgentConfiguration();
		Properties properties = new Properties();
		if (file().isFile()) {
			try (InputStream in = new FileInputStream(file())) {
				properties.load(in);
			} catch (IOException e) {
				AgentEventRegistry._log.warn("Cannot read " + file(), e);
			}
		}
		configuration.cloudServer = properties.getProperty("cloud.server");
		return configuration;
	}

	public void store() {
		Properties properties = new Properties();
		if (cloudServer != null) {
			properties.setProperty("cloud.server", cloudServer);
		}
		file().getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file())) {
			properties.store(out, "agent configuration");
		} catch (IOException e) {
			AgentEventRegistry._log.warn("Cannot write " + file(), e);
		}
	}
}
