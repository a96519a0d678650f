// Stand-in for an entry of the agent's report list: a report folder and its name.
package com.experitest.image.agent.report;

public class ReportEntry {
	public final String location;
	public final String name;

	public ReportEntry(String location, String name) {
		this.location = location;
		this.name = name;
	}
}
