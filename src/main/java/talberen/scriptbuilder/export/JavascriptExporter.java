/*
 * Produces only the command lines from JUnit4Exporter.appendCommands, with no class, setup or
 * teardown around them and no logging calls, so the output uses that routine's Java-style syntax.
 */
package talberen.scriptbuilder.export;

import talberen.scriptbuilder.TestScript;

public final class JavascriptExporter implements ScriptExporter {
	@Override
	public final String generate(TestScript testScript) {
		StringBuffer result = new StringBuffer();
			JUnit4Exporter.appendCommands(testScript, result, false);
			return result.toString();
	}
	@Override
	public final String name() {
		return "Javascript";
	}
	@Override
	public final String getHelpFile() {
		return "Export_Code_to_Javascript.htm";
	}
	@Override
	public final String getMimeType() {
		return "text/javascript";
	}

}
