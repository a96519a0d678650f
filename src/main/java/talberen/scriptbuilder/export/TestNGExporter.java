/*
 * Produces a TestNG test class from a recorded test script. generate writes a header with
 * connection fields, a @BeforeTest setUp and the opening of a @Test method. It then adds the
 * commands through JUnit4Exporter.appendCommands without logging calls, then a footer that closes
 * the method and adds an @AfterTest tearDown that generates the report and releases the client.
 */
package talberen.scriptbuilder.export;

import static com.experitest.License.LicenseManager3.NEW_LINE;

import talberen.TalbeRenApp;
import talberen.model.StudioModel;
import talberen.scriptbuilder.TestScript;

public final class TestNGExporter implements ScriptExporter {
	@Override
	public final String generate(TestScript testScript) {
		StringBuffer result = new StringBuffer();
		// The test is placed in a group named after TalbeRenApp.productId in lower case, and the
		// class and method names come from the identifier form of the script name. Backslashes in
		// the project path are doubled for the Java string literal.
		String header = 
		new StringBuilder(
		"//package <set your test package>;" + NEW_LINE)
		.append("import com.experitest.client.*;" + NEW_LINE)
		.append("import com.beust.testng.annotations.*;" + NEW_LINE)
		.append("/**" + NEW_LINE)
		.append(" *" + NEW_LINE)
		.append("*/" + NEW_LINE)
		.append("public class "+ExporterRegistry.toIdentifier(testScript.getName()) + " {"+ NEW_LINE)
		.append("    private String host = \"localhost\";" + NEW_LINE)
		.append("    private int port = "+StudioModel.getInstance().getAgentPort()+";" + NEW_LINE)
		.append("    private String projectBaseDirectory = \""+StudioModel.getInstance().getOrCreateProject().directory.getAbsolutePath().replaceAll("\\\\", "\\\\\\\\")+"\";" + NEW_LINE)
		.append("    protected Client client = null;" + NEW_LINE)
		.append(NEW_LINE)
		.append("    @BeforeTest" + NEW_LINE)
		.append("    public void setUp(){" + NEW_LINE)
		.append("        client = new Client(host, port, true);" + NEW_LINE)
		.append("        client.setProjectBaseDirectory(projectBaseDirectory);" + NEW_LINE)
		.append("        client.setReporter(\"xml\", \"reports\", \""+ExporterRegistry.escapeForStringLiteral(testScript.getName()) +"\");" + NEW_LINE)
		.append("    }" + NEW_LINE)
		.append(NEW_LINE)
		.append("    @Test(groups = {\""+TalbeRenApp.productId.toLowerCase()+"\"})" + NEW_LINE)
		.append("    public void test"+ExporterRegistry.toIdentifier(testScript.getName()) + "(){" + NEW_LINE)
		.toString();
		// The footer's first line closes the test method that the header leaves open, so the
		// commands must be appended between the two.
		String footer = 
			new StringBuilder(
					"    }").append(NEW_LINE)
					.append(NEW_LINE)
					.append("    @AfterTest" + NEW_LINE)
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
			JUnit4Exporter.appendCommands(testScript, result,false);
			result.append(footer);
			return result.toString();
	}

	@Override
	public final String name() {
		return "Java TestNG";
	}
	@Override
	public final String getHelpFile() {
		// Uses the same help page as the JUnit exporters.
		return  "Export_Code_to_JUnit.htm";
	}
	@Override
	public final String getMimeType() {
		return "text/java";
	}
}
