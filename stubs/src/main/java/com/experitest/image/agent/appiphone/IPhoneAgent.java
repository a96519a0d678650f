// Stand-in for the iOS event agent: keeps recorded events (stand-in devices send none) and saves them.
package com.experitest.image.agent.appiphone;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import talberen.DeviceProfile;

public class IPhoneAgent {
	private static final Logger log = Logger.getLogger(IPhoneAgent.class);
	private static final IPhoneAgent instance = new IPhoneAgent();
	/** One line for each event. */
	public List<String> recordedEvents = new ArrayList<>();

	public static IPhoneAgent getInstance() {
		return instance;
	}

	/** Replays the events of the file, or the recorded events for a null file, on the device. */
	public void replayEvents(String eventFile, DeviceProfile device) throws IOException {
		List<String> events = eventFile == null ? recordedEvents
				: Files.readAllLines(new File(eventFile).toPath(), StandardCharsets.UTF_8);
		log.info("Replaying " + events.size() + " events on " + device);
	}

	public void saveEvents(File file) throws IOException {
		Files.write(file.toPath(), recordedEvents, StandardCharsets.UTF_8);
	}
}
