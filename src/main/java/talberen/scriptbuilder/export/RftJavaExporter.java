/*
 * Produces a code snippet to paste into an RFT script: lines that create a client for the local
 * agent port and set the project directory, followed by the command lines. Unlike the test-class
 * exporters it has no setUp, tearDown or reporter. It also asks appendCommands for a
 * logSeeTestCommand() line after each call.
 */
package talberen.scriptbuilder.export;

import static com.experitest.License.LicenseManager3.NEW_LINE;

import talberen.model.StudioModel;
import talberen.scriptbuilder.TestScript;

public final class RftJavaExporter implements ScriptExporter {
	@Override
	public final String generate(TestScript testScript) {
		StringBuffer result = new StringBuffer();
		String header = 
		new StringBuilder(
		"        // This is a code snippet that should be added to your RFT script" + NEW_LINE)
		.append("        // TODO: add the following to the class imports: import com.experitest.client.*;" + NEW_LINE)
		.append("        client = new com.experitest.client.Client(\"localhost\", "+StudioModel.getInstance().getAgentPort()+", true);" + NEW_LINE)
		.append("        client.setProjectBaseDirectory(\""+StudioModel.getInstance().getOrCreateProject().directory.getAbsolutePath().replaceAll("\\\\", "\\\\\\\\")+"\");" + NEW_LINE)
		.toString();
		result.append(header);
		JUnit4Exporter.appendCommands(testScript, result, true);
		return result.toString();
	}
	@Override
	public final String name() {
		return "RFT (Java)";
	}
	@Override
	public final String getHelpFile() {
		return "Export_Code_to_RFT.htm";
	}
	@Override
	public final String getMimeType() {
		return "text/java";
	}

}
