// Stand-in for the client of the agent's element dump viewer: the stand-in agent has no viewer, so nothing is displayed.
package com.experitest.client;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.log4j.Logger;

public class EridumpClient {
	private static final Logger log = Logger.getLogger(EridumpClient.class);
	private final URI agent;

	public EridumpClient(String host, int port) throws URISyntaxException {
		agent = new URI("http", null, host, port, "/", null, null);
	}

	/** Always false: no dump viewer is available. */
	public boolean display(String dump, String parameters) {
		log.info("No dump viewer is available at " + agent);
		return false;
	}
}
