/*
 * Produces a JUnit 4 test class from a recorded test script and provides the shared appendCommands
 * routine that turns each script command into a Java client call. generate writes a header with
 * connection fields, an @Before setUp and the opening of an @Test method. It then adds the command
 * lines, then a footer that closes the method and adds an @After tearDown. appendCommands is
 * static and is also called by other exporters, so a change to its output format changes theirs
 * too.
 */
package talberen.scriptbuilder.export;

import static com.experitest.License.LicenseManager3.NEW_LINE;

import talberen.model.StudioModel;
import talberen.scriptbuilder.ScriptCommand;
import talberen.scriptbuilder.ScriptParameter;
import talberen.scriptbuilder.TestScript;

import java.util.Arrays;
import java.util.List;

public class JUnit4Exporter implements ScriptExporter {
	@Override
	public final String generate(TestScript testScript) {
		StringBuffer result = new StringBuffer();
		String header = 
		new StringBuilder(
		"//package <set your test package>;" + NEW_LINE)
		.append("import com.experitest.client.*;" + NEW_LINE)
		.append("import org.junit.*;" + NEW_LINE)
		.append("/**" + NEW_LINE)
		.append(" *" + NEW_LINE)
		.append("*/" + NEW_LINE)
		.append("public class "+ExporterRegistry.toIdentifier(testScript.getName()) + " {"+ NEW_LINE)
		.append("    private String host = \"localhost\";" + NEW_LINE)
		.append("    private int port = "+StudioModel.getInstance().getAgentPort()+";" + NEW_LINE)
		.append("    private String projectBaseDirectory = \""+StudioModel.getInstance().getOrCreateProject().directory.getAbsolutePath().replaceAll("\\\\", "\\\\\\\\")+"\";" + NEW_LINE)
		.append("    protected Client client = null;" + NEW_LINE)
		.append(NEW_LINE)
		.append("    @Before" + NEW_LINE)
		.append("    public void setUp(){" + NEW_LINE)
		.append("        client = new Client(host, port, true);" + NEW_LINE)
		.append("        client.setProjectBaseDirectory(projectBaseDirectory);" + NEW_LINE)
		.append("        client.setReporter(\"xml\", \"reports\", \""+ExporterRegistry.escapeForStringLiteral(testScript.getName()) +"\");" + NEW_LINE)
		.append("    }" + NEW_LINE)
		.append(NEW_LINE)
		.append("    @Test" + NEW_LINE)
		.append("    public void test"+ExporterRegistry.toIdentifier(testScript.getName()) + "(){" + NEW_LINE)
		.toString();
		String footer = 
			new StringBuilder(
					"    }").append(NEW_LINE)
					.append(NEW_LINE)
					.append("    @After" + NEW_LINE)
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
			appendCommands(testScript, result, false);
			result.append(footer);
			return result.toString();
	}
	// Writes one client call per script command; with appendArtificialCommand a logSeeTestCommand() line follows each call.
	public static void appendCommands(TestScript testScript, StringBuffer result, boolean appendArtificialCommand) {
		// One counter numbers all result variables regardless of type, so a STRING command
		// followed by an INT command gives str0 and int1.
		int strIndex=0;
		List<ScriptCommand> commands = testScript.commands;
		for (int i = 0 ; i < commands.size() ; i++){
			ScriptCommand command = commands.get(i);
			// Comment commands become Java line comments built from their first parameter, so they
			// need at least one parameter; they are written even when the command is disabled.
			if("comment".equals(command.method)){
				result.append("        ");
				result.append("// ");
				result.append(command.parameters.get(0).getValue());
				result.append(NEW_LINE);
			}else{
				// The recommendation is checked only for the command at index 0, so if the script
				// begins with a comment no recommendation is written at all.
				if(i==0){
					List<String> commandStart=Arrays.asList("setDevice","setApplicationTitle","waitForDevice");
					if((!commandStart.contains(command.method))){
						result.append("        // it is recommended to start your script with SetDevice command:"+NEW_LINE);
						result.append("        // client.setDevice( <Device Name>);"+NEW_LINE);
					}
				}
				if(command.method!=null){
					result.append("        ");
					// A disabled command is still written, as a commented-out line, so it keeps
					// its place in the output.
					if(!command.enabled) result.append("//");
					boolean blnTemp=false;
					// The return type decides how the call is used: a BOOL call becomes an if
					// condition, and STRING, INT and STRING_ARRAY calls are assigned to a new
					// numbered variable. Any other return type leaves a bare statement.
					switch(command.returnType){
						case BOOL:
							result.append("if(");
							blnTemp=true;
							break;
						case STRING:
							result.append("String str"+strIndex+" = ");
							strIndex++;
							break;
						case INT:
							result.append("int int"+strIndex+" = ");
							strIndex++;
							break;
						case STRING_ARRAY:
							result.append("String [] strArray"+strIndex+" = ");
							strIndex++;
					}
					result.append("client.");
					result.append(command.method);
					result.append("(");
					boolean first = true;
					for (ScriptParameter procedureParameter : command.parameters) {
						if (!first) {
							result.append(", ");
						}
						first = false;
						switch (procedureParameter.type){
							case integer:
								// A percentage value has a trailing % removed and is wrapped in
								// p2cx or p2cy depending on horizontalPercent, for example 50%
								// horizontal becomes client.p2cx(50).
								if(procedureParameter.percentage){
									String value = procedureParameter.getValue();
									if(value!=null && value.endsWith("%"))value = value.substring(0,value.length()-1);
									if(procedureParameter.horizontalPercent) result.append("client.p2cx(" + value + ")");
									else result.append("client.p2cy(" + value + ")");
								}else result.append(procedureParameter.getValue());
								break;
							case bool:
								result.append(procedureParameter.getValue());
								break;
							// Every parameter type other than integer and bool is emitted as a
							// quoted string, with its value escaped by getEscapedValue using a
							// backslash.
							default:
								result.append("\"");
								result.append(procedureParameter.getEscapedValue("\\"));
								result.append("\"");
								break;
						}
					}
					// For a boolean call the condition is closed and an empty if block is emitted.
					// When the command is disabled, its closing brace is also commented out so
					// that the braces stay balanced with the commented if line.
					if(blnTemp){
						result.append(")){"+NEW_LINE);
						result.append("            // If statement"+NEW_LINE);
						if(command.enabled) result.append("        }"+NEW_LINE);
						else result.append("        //}"+NEW_LINE);
					}else result.append(");"+NEW_LINE);
					// The logging call follows the command's enabled state, commented out when the
					// command is.
					if(appendArtificialCommand){
						if(!command.enabled) result.append("        //logSeeTestCommand();"+NEW_LINE);
						else result.append("        logSeeTestCommand();"+NEW_LINE);
					}
				}
			}
		}
	}
	@Override
	public String name() {
		return "Java (junit 4)";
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
