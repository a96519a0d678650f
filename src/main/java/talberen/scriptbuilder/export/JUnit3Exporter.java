/*
 * Produces a JUnit 3 test class from a recorded test script. The class extends TestCase, and setUp
 * and tearDown are found by their names rather than by annotations. generate writes a header with
 * connection fields, setUp and the opening of a test method. It then adds the commands through
 * JUnit4Exporter.appendCommands without the extra logging calls, then a footer that closes the
 * method and adds tearDown.
 */
package talberen.scriptbuilder.export;

import static com.experitest.License.LicenseManager3.NEW_LINE;

import talberen.model.StudioModel;
import talberen.scriptbuilder.TestScript;

public final class JUnit3Exporter implements ScriptExporter {
	@Override
	public final String generate(TestScript testScript) {
		StringBuffer result = new StringBuffer();
		// The test method name is the word test followed by the identifier form of the script
		// name, which JUnit 3 needs in order to discover it as a test. Each backslash in the
		// project directory is doubled so the path is valid inside the Java string literal.
		String header = 
		new StringBuilder(
		"//package <set your test package>;" + NEW_LINE)
		.append("import com.experitest.client.*;" + NEW_LINE)
		.append("import junit.framework.*;" + NEW_LINE)
		.append("/**" + NEW_LINE)
		.append(" *" + NEW_LINE)
		.append("*/" + NEW_LINE)
		.append("public class "+ExporterRegistry.toIdentifier(testScript.getName()) + " extends TestCase {"+ NEW_LINE)
		.append("    private String host = \"localhost\";" + NEW_LINE)
		.append("    private int port = "+StudioModel.getInstance().getAgentPort()+";" + NEW_LINE)
		.append("    private String projectBaseDirectory = \""+StudioModel.getInstance().getOrCreateProject().directory.getAbsolutePath().replaceAll("\\\\", "\\\\\\\\")+"\";" + NEW_LINE)
		.append("    protected Client client = null;" + NEW_LINE)
		.append(NEW_LINE)
		.append("    public void setUp(){" + NEW_LINE)
		.append("        client = new Client(host, port, true);" + NEW_LINE)
		.append("        client.setProjectBaseDirectory(projectBaseDirectory);" + NEW_LINE)
		.append("        client.setReporter(\"xml\", \"reports\", \""+ExporterRegistry.escapeForStringLiteral(testScript.getName()) +"\");" + NEW_LINE)
		.append("    }" + NEW_LINE)
		.append(NEW_LINE)
		.append("    public void test"+ExporterRegistry.toIdentifier(testScript.getName()) + "(){" + NEW_LINE)
		.toString();
		String footer = 
			new StringBuilder(
					"    }").append(NEW_LINE)
					.append(NEW_LINE)
					.append("    public void tearDown(){"+ NEW_LINE)
					.append("        // Generates a report of the test case."+ NEW_LINE)
					.append("        // For more information - "+ StudioModel.getInstance().getHelpUrl() + "#Report_Of_Executed_Script.htm ."+ NEW_LINE)
					.append("        client.generateReport(false);"+ NEW_LINE)
					.append("        // Releases the client so that other clients can approach the agent in the near future. " + NEW_LINE)
					.append("        client.releaseClient();" + NEW_LINE )
					.append("    }"+ NEW_LINE)
					.append("}"+ NEW_LINE)
					.toString();
			result.append(header);
			// Passing false leaves out the logSeeTestCommand() line after each call.
			JUnit4Exporter.appendCommands(testScript, result,false);
			result.append(footer);
			return result.toString();
	}
	@Override
	public final String name() {
		return "Java (junit 3)";
	}
	@Override
	public final String getHelpFile() {
		return  "Export_Code_to_JUnit.htm";
	}
	@Override
	public final String getMimeType() {
		return "text/java";
	}

}
