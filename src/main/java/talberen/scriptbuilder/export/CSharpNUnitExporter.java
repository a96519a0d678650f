/*
 * Produces the source text of a C# NUnit test fixture from a recorded test script. generate builds
 * a header that declares the fixture class, its connection fields and a SetUp method. It then
 * appends the script's command lines, then a footer with a TearDown method that generates the
 * report and releases the client. The agent port, project directory and help address are read from
 * the StudioModel singleton at the moment of generation and written into the output as constants.
 */
package talberen.scriptbuilder.export;

import static com.experitest.License.LicenseManager3.NEW_LINE;

import talberen.model.StudioModel;
import talberen.scriptbuilder.TestScript;

public final class CSharpNUnitExporter implements ScriptExporter {
	@Override
	public final String generate(TestScript testScript) {
		StringBuffer result = new StringBuffer();
		// The script name is turned into an identifier for both the class name and the Test method
		// name, but is escaped as a string literal for the reporter argument. The regex replace
		// doubles each backslash in the project path so it stays valid inside the C# string
		// literal, for example C:\work\proj becomes C:\\work\\proj. The header ends inside the
		// open body of the test method.
		String header = 
		new StringBuilder(
		"using System;" + NEW_LINE)
		.append("using System.Text;"+ NEW_LINE)
		.append("using NUnit.Framework;" + NEW_LINE)
		.append("using experitestClient;" + NEW_LINE)
		.append(NEW_LINE)
		.append("namespace Acmetest" + NEW_LINE)
		.append("{"+ NEW_LINE)
		.append("    [TestFixture]" + NEW_LINE)
		.append("    public class "+ExporterRegistry.toIdentifier(testScript.getName()) + NEW_LINE)
		.append("    {"+ NEW_LINE)
		.append("        private string host = \"localhost\";" + NEW_LINE)
		.append("        private int port = "+StudioModel.getInstance().getAgentPort()+";" + NEW_LINE)
		.append("        private string projectBaseDirectory = \""+StudioModel.getInstance().getOrCreateProject().directory.getAbsolutePath().replaceAll("\\\\", "\\\\\\\\")+"\";" + NEW_LINE)
		.append("        protected Client client = null;" + NEW_LINE)
		.append("        " + NEW_LINE)
		.append("        [SetUp]" + NEW_LINE)
		.append("        public void SetupTest()" + NEW_LINE)
		.append("        {" + NEW_LINE)
		.append("            client = new Client(host, port, true);" + NEW_LINE)
		.append("            client.SetProjectBaseDirectory(projectBaseDirectory);" + NEW_LINE)
		.append("            client.SetReporter(\"xml\", \"reports\", \""+ExporterRegistry.escapeForStringLiteral(testScript.getName()) +"\");" + NEW_LINE)
		.append("        }" + NEW_LINE)
		.append(NEW_LINE)
		.append("        [Test]" + NEW_LINE)
		.append("        public void Test"+ExporterRegistry.toIdentifier(testScript.getName()) + "()" + NEW_LINE)
		.append("        {" + NEW_LINE)
		.toString();
		// Starts with the closing brace of the test method that the header leaves open, so the
		// commands have to be appended between header and footer.
		String footer = 
			new StringBuilder(
					"        }").append(NEW_LINE)
					.append(NEW_LINE)
					.append("        [TearDown]" + NEW_LINE)
					.append("        public void TearDown()" + NEW_LINE)
					.append("        {"+ NEW_LINE)
					.append("        // Generates a report of the test case."+ NEW_LINE)
					.append("        // For more information - "+ StudioModel.getInstance().getHelpUrl() + "#Report_Of_Executed_Script.htm ."+ NEW_LINE)
					.append("        client.GenerateReport(false);"+ NEW_LINE)
					.append("        // Releases the client so that other clients can approach the agent in the near future. " + NEW_LINE)
					.append("        client.ReleaseClient();" + NEW_LINE )
					.append("        }"+ NEW_LINE)
					.append("    }" + NEW_LINE)
					.append("}")
					.toString();
		result.append(header);
		// Command lines are written by CSharpMSTestExporter's static helper rather than by
		// JUnit4Exporter.appendCommands, which the other exporters in this package use.
		CSharpMSTestExporter.appendCommands(testScript, result);
		result.append(footer);
		return result.toString();
	}
	@Override
	public final String name() {
		return "C# NUnit";
	}
	@Override
	public final String getHelpFile() {
		return  "Export_Code_C-sharp.htm";
	}
	@Override
	public final String getMimeType() {
		return "text/cs";
	}

}
