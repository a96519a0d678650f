// Stand-in for the device library's process result: exit code and output of a command.
package com.experitest.device.instrumentation.android;

public class ProcessResult {
	public final int exitCode;
	public final String result;

	public ProcessResult(int exitCode, String result) {
		this.exitCode = exitCode;
		this.result = result;
	}
}
