/*
 * Builds the source text of a VB.NET Visual Studio unit test class from a TestScript. The text has
 * three parts: a fixed header with imports, connection fields, a setup method and the opening of
 * one test method; one generated line per script command; and a footer that closes the test method
 * and adds a cleanup method that generates a report and releases the client. generate builds the
 * header and footer and writes all three parts into one buffer. appendCommands fills in the middle
 * part. The agent port, project directory and help URL are read from the StudioModel singleton on
 * every call, so the output reflects the model's state at export time.
 */
package talberen.scriptbuilder.export;

import talberen.model.StudioModel;
import talberen.scriptbuilder.ScriptCommand;
import talberen.scriptbuilder.ScriptParameter;
import talberen.scriptbuilder.TestScript;

import static com.experitest.License.LicenseManager3.NEW_LINE;

import java.util.Arrays;

/**
 * A code exporter for exporting commands as VB.NET code for a Visual Studio unit test.
 */
public final class VbNetExporter implements ScriptExporter {

	@Override
	public final String generate(final TestScript script) {
		// appendCommands writes into this same buffer, between the header and the footer.
		final StringBuffer buffer = new StringBuffer();
		// Backslashes in the project path are doubled before quoting, e.g. C:\proj\x becomes
		// C:\\proj\x written as C:\\proj\\x. The class and test method names go through
		// toIdentifier, but SetReporter gets the script name with quotes doubled.
		final String topCode = new StringBuilder()
        .append("Imports System")
		.append(NEW_LINE)
        .append("Imports Microsoft.VisualStudio.TestTools.UnitTesting")
        .append(NEW_LINE)
        .append("Imports experitestClient")
        .append(NEW_LINE)
        .append(NEW_LINE).append("namespace Experitest").append(NEW_LINE)
        .append(NEW_LINE)
        .append( "    <TestClass()>")
        .append(NEW_LINE)
        .append( "    Public Class ").append(ExporterRegistry.toIdentifier(script.getName()))
        .append(NEW_LINE)
        .append( "        Dim host as String = \"localhost\"")
        .append(NEW_LINE)
        .append( "        Dim port as Integer = ")
        .append(StudioModel.getInstance().getAgentPort())
        .append(NEW_LINE)
        .append( "        Dim projectBaseDirectory As String = \"").append(
        		StudioModel.getInstance().getOrCreateProject().directory.getAbsolutePath().replaceAll("\\\\", "\\\\\\\\")).append("\"")
        .append(NEW_LINE)
        .append( "        Dim client as Client")
        .append(NEW_LINE) 
        .append( "        ").append(NEW_LINE)
        .append( "        <TestInitialize()>").append(NEW_LINE)
        .append( "        Public Sub SetupTest()").append(NEW_LINE)
        .append( "            client = new Client(host, port, true)")
        .append(NEW_LINE)
        .append( "            client.SetProjectBaseDirectory(projectBaseDirectory)" )
        .append(NEW_LINE)
        .append( "            client.SetReporter(\"xml\", \"reports\", \"").append(script.getName().replace("\"", "\"\"")).append("\")")
        .append(NEW_LINE)
        .append( "        End Sub")
        .append(NEW_LINE)
        .append(NEW_LINE)
        .append( "        <TestMethod()>")
        .append(NEW_LINE)
        .append( "        public Sub Test").append(ExporterRegistry.toIdentifier(script.getName())).append("()")
        .append(NEW_LINE)
		.toString();

		// The footer begins with End Sub, which closes the test method that the header leaves
		// open, so it must come after the commands.
		final String bottom = new StringBuilder()
		.append( "        End Sub")
		.append(NEW_LINE)
		.append(NEW_LINE)
		.append( "        <TestCleanup()>")
		.append(NEW_LINE)
		.append( "        public Sub TearDown()")
		.append(NEW_LINE)
		.append( "           'Generates a report of the test case.") 
		.append(NEW_LINE)
		.append( "           'For more information - ").append(StudioModel.getInstance().getHelpUrl()).append("#Report_Of_Executed_Script.htm .") 
		.append(NEW_LINE)
		.append( "           client.GenerateReport(false)")
		.append(NEW_LINE)
		.append( "           'Releases the client so that other clients can approach the agent in the near future. ") 
		.append(NEW_LINE)
		.append( "           client.ReleaseClient()") 
		.append(NEW_LINE)
		.append( "        End Sub") 
		.append(NEW_LINE)
		.append( "    End Class") 
		.append(NEW_LINE) 
		.append( "End Namespace")
		.toString();
		
		// The order header, commands, footer is required: any other order leaves the Class and Sub
		// blocks unbalanced.
		buffer.append(topCode);
		appendCommands(script, buffer);
		buffer.append(bottom);
		return buffer.toString();
	}
	
	
	/**
	 * Writes one indented line per command, or two for a boolean If block. A single counter
	 * numbers the result variables across every return type, so a STRING, then a STRING_ARRAY,
	 * then an INT command yield str0, strArray1 and int2.
	 */
	private static void appendCommands(final TestScript script, final StringBuffer buffer) {
		
		int count = 0;
		for(int i=0; i<script.commands.size(); i++){
			final ScriptCommand command = script.commands.get(i);
			// A comment command takes its text from its first parameter, so that parameter must
			// exist. The text is written after a VB apostrophe with no escaping.
			if("comment".equals(command.method)){
				buffer.append("            ");
				buffer.append("' ");
				buffer.append(command.parameters.get(0).getValue());
				buffer.append(NEW_LINE);
			} else {
	
				// The hint goes out only when the first command is not a comment and not one of
				// these three methods. A comment at index 0 never triggers it, and a null method
				// at index 0 still does.
				if(i==0 && !Arrays.asList("setDevice", "setApplicationTitle", "waitForDevice").contains(command.method)){
					buffer.append("            'it is recommended to start your script with SetDevice command:").append(NEW_LINE);
					buffer.append("            'client.SetDevice( <Device Name>)").append(NEW_LINE);					
				}
				// A command with a null method produces no code, apart from the hint above.
				if (command.method!=null) {
					boolean isIf = false;
					buffer.append("            ");
	
					// A leading apostrophe turns the whole emitted line into a VB comment, so
					// disabled commands stay visible but do not run.
					if (!command.enabled)
						buffer.append("'");
					
					// STRING, INT and STRING_ARRAY results are assigned to a new numbered
					// variable. Any other non-boolean type emits the bare call.
					switch (command.returnType) {
						case STRING:
							buffer.append("Dim str").append(count).append(" As String = ");
							count++;
							break;
							
						case INT:
							buffer.append("Dim int").append(count).append(" as Integer = ");
							count++;
							break;
							
						case STRING_ARRAY:
							buffer.append("Dim strArray").append(count).append(" as String() = ");
							count++;
							break;
							
						// A boolean result becomes the condition of an If block whose body is only
						// a placeholder comment. It uses no counter value.
						case BOOL:
							isIf = true;
							buffer.append("If ");
							break;
							
						default:
							break;							
					}
					
					
					buffer.append("client.");
					// Only the first letter is raised, so click becomes Click and waitForDevice
					// becomes WaitForDevice.
					buffer.append(toCamelCase(command.method));
					buffer.append("(");
					boolean firstParam = true;
					for (ScriptParameter param : command.parameters) {
						if (!firstParam)
							buffer.append(", ");
						firstParam = false;
						
						// Booleans and integers are emitted bare. All other types are quoted, with
						// backslashes and embedded quotes doubled.
						switch (param.type) {
							case bool:
							case integer:
								buffer.append(param.getValue());
								break;
								
							default:
								buffer.append("\"");
								buffer.append(param.getEscapedValue("\""));
								buffer.append("\"");
								break;
						}
					}
					// If the command is disabled, End If is commented out as well. Otherwise a
					// commented If would leave an unmatched End If.
					if (isIf) {
						buffer.append(") Then ").append(NEW_LINE);
						buffer.append("                  'If statement").append(NEW_LINE);
						if (command.enabled){
							buffer.append("            End If").append(NEW_LINE);
						} else {
							buffer.append("            'End If").append(NEW_LINE);
						}
					} else {
						buffer.append(")").append(NEW_LINE);
					}
				}
			}

		}
	}
	
	/**
	 * Upper-cases the first character of the method name; null and empty names are returned unchanged.
	 */
	private static String toCamelCase(final String method) {
		// The single-character branch gives the same result as the general substring path.
		if (method == null || method.length() == 0) {
			return method;
		}
		if (method.length() == 1) {
			return method.toUpperCase();
		}
		return method.substring(0, 1).toUpperCase() + method.substring(1);
	}
	
	
	@Override
	public final String name() {
		return "VB.NET";
	}

	@Override
	public final String getHelpFile() {
		return "Export_VB_DOT_NET.htm";
	}
	
	/**
	 * Both VB.NET exporters report this same MIME type.
	 */
	@Override
	public final String getMimeType() {
		return "text/vb";
	}
}
