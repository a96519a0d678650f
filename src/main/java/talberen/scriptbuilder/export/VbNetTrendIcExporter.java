package talberen.scriptbuilder.export;

import talberen.model.StudioModel;
import talberen.scriptbuilder.ScriptCommand;
import talberen.scriptbuilder.ScriptParameter;
import talberen.scriptbuilder.TestScript;

import static com.experitest.License.LicenseManager3.NEW_LINE;

public final class VbNetTrendIcExporter implements ScriptExporter {

	@Override
	public final String generate(final TestScript script) {
		final StringBuffer buffer = new StringBuffer();

		// The header opens Module, Sub StartScript and Try, which only the footer closes. The
		// SetProjectBaseDirectory path has its backslashes doubled before it is quoted.
		final String header = new StringBuilder()
        .append( "Option Strict On")
        .append(NEW_LINE)
        .append( "Option Explicit On")
        .append(NEW_LINE)
        .append( "Module Script")
        .append(NEW_LINE)
        .append( NEW_LINE )
        .append( "Dim client As experitestClient.Client" )
        .append( NEW_LINE )
        .append( "Dim GetData As String" )
        .append( NEW_LINE )
        .append( "Dim ClientResult As Boolean" )
        .append( NEW_LINE )
        .append( "Dim ClientReturnStatus As Boolean" )
        .append( NEW_LINE )
        .append(NEW_LINE)         
        .append( "Sub StartScript()")
        .append(NEW_LINE)
        .append(NEW_LINE)
        .append("Try")
        .append(NEW_LINE)
        .append(NEW_LINE)
        .append( "InitScript")
        .append(NEW_LINE)
        .append(NEW_LINE)
        .append( "client = New experitestClient.Client(\"127.0.0.1\", ")
        .append(StudioModel.getInstance().getAgentPort()).append(", true)")
        .append(NEW_LINE)
        .append( "client.SetProjectBaseDirectory(\"").append(
		StudioModel.getInstance().getOrCreateProject().directory.getAbsolutePath().replaceAll("\\\\", "\\\\\\\\")).append("\")")
        .append(NEW_LINE).toString();

		// This footer closes the Try and StartScript. It then defines the two logging helpers that
		// every emitted command line calls.
		final String bottom = new StringBuilder()
		.append(NEW_LINE)
		.append(NEW_LINE)
		.append(NEW_LINE)
		.append("Catch ex as System.Exception") 
		.append(NEW_LINE)
		.append( "    LogMessage(\"The script is stopped: \" + ex.Message)")
		.append(NEW_LINE)
		.append( "    AbortScriptEx (SCRIPT_FAIL)")
		.append(NEW_LINE)
		.append( "End Try")
		.append(NEW_LINE)
		.append( "End Sub")
		.append(NEW_LINE)
		.append( "Sub Report(client As experitestClient.Client)")
		.append(NEW_LINE)
		.append( "if StrComp(client.GetResultValue(\"status\"), \"True\") = 0 then")
		.append(NEW_LINE)
		.append( "    LogMessage(client.GetResultValue(\"logLine\") & \" \" & client.GetResultValue(\"outFile\"))")
		.append(NEW_LINE)
		.append( "else")
		.append(NEW_LINE)
		.append( "    LogMessage(client.GetResultValue(\"logLine\") & \" \" & client.GetResultValue(\"outFile\") & \"  \" & client.GetResultValue(\"errorMessage\"))")
		.append(NEW_LINE)
		.append( "end If")
		.append(NEW_LINE)
		.append( "End Sub")
		.append(NEW_LINE)
		.append( "Sub ReportReturnStatus( client As experitestClient.Client, ClientReturnStatus As Boolean)")
		.append(NEW_LINE)
		.append( "If ClientReturnStatus = True then")
		.append(NEW_LINE)
		.append( "    LogMessage(client.GetResultValue(\"logLine\") & \" \" & client.GetResultValue(\"outFile\") & \" successful\" )")
		.append(NEW_LINE)
		.append( "Else")
		.append(NEW_LINE)
		.append( "    LogMessage(client.GetResultValue(\"logLine\") & \" \" & client.GetResultValue(\"outFile\") & \" not successful\" )")
		.append(NEW_LINE)
		.append( "End if")
		.append(NEW_LINE)
		.append( "End Sub")
		.append(NEW_LINE)
		.append( "End Module")
		.append(NEW_LINE)
		.toString();
		
		// The header must come first, because command lines are only valid inside the Try block it
		// opens.
		buffer.append(header);
		
		// Only STRING and INT results take a numbered name. Both are declared with Dim.
		int count = 0;
		for(ScriptCommand command : script.commands){
			// Comment lines here are written without indentation, and their text comes from the
			// first parameter without escaping.
			if("comment".equals(command.method)){
				buffer.append("' ");
				buffer.append(command.parameters.get(0).getValue());
				buffer.append(NEW_LINE);
			} else {
				if (command.method!=null) {
					boolean reportStatus = false;
					boolean reportArray = false;
					String methodSignature = null;
					// This apostrophe covers only the call line. The logging lines after it add
					// their own apostrophe when the command is disabled.
					if (!command.enabled)
						buffer.append("'");
					
					// STRING and INT results go into numbered Dim variables with no declared type.
					// A STRING_ARRAY result is not assigned at all. A BOOL result is stored in the
					// module-level ClientResult, so it can be passed to ReportReturnStatus.
					switch (command.returnType) {
							
						case STRING:
							buffer.append("Dim str").append(count).append(" = ");
							count++;
							break;
							
						case INT:
							buffer.append("Dim int").append(count).append(" = ");
							count++;
							break;
							
						case STRING_ARRAY:
							// STRING_ARRAY does not advance the counter, so a STRING, a
							// STRING_ARRAY and an INT command yield str0 and int1.
							reportArray = true;;
							break;
							
						case BOOL:
							buffer.append("ClientResult = ");
							reportStatus = true;
							methodSignature = "ClientResult";
							break;
							
						default:
							break;							
					}
					
					
					buffer.append("client.");
					// Release in any letter case is mapped to ReleaseDevice. For example, release
					// becomes client.ReleaseDevice ( ... ).
					buffer.append(toCamelCase("release".equalsIgnoreCase(command.method) ? "ReleaseDevice" : command.method));
					buffer.append(" ");
					buffer.append("( ");
					boolean firstParam = true;
					for (ScriptParameter param : command.parameters) {
						if (!firstParam)
							buffer.append(", ");
						firstParam = false;
						
						switch (param.type) {
							case bool:
								buffer.append(param.getValue());
								break;

							// A percentage value loses a trailing percent sign and is wrapped in a
							// client conversion call. For example, 50% marked horizontal becomes
							// client.P2cx(50), and otherwise client.P2cy(50). Non-percentage
							// integers are emitted as they are.
							case integer:
								String valueToReport = null;
								if(param.percentage){
									valueToReport = param.getValue();
									if( valueToReport !=null && valueToReport.endsWith("%")){
										valueToReport = valueToReport.substring(0,valueToReport.length()-1);
									}
									if(param.horizontalPercent){
										buffer.append("client.P2cx(").append(valueToReport).append(")");
									} else {
										buffer.append("client.P2cy(").append(valueToReport).append(")");
									}
								} else {
									buffer.append(param.getValue());
								}
								break;

								
							default:
								buffer.append("\"");
								// Quotes are escaped here by doubling, as in the plain VB.NET
								// exporter.
								buffer.append(param.getEscapedValue("\""));
								buffer.append("\"");
								break;
						}
					}
					buffer.append(" )");
					
					// The boolean branch logs success or failure from ClientResult on the next
					// line.
					if(reportStatus){
						buffer.append(NEW_LINE);
						if (!command.enabled)
							buffer.append("'");
						buffer.append("ReportReturnStatus(client, ").append(methodSignature).append(")");
						buffer.append(NEW_LINE);
					} else if(reportArray){
						if (command.enabled){
							buffer.append(NEW_LINE+"Report(client)"+NEW_LINE);
							buffer.append("count = client.GetLastStringArrayLength").append(NEW_LINE);
							buffer.append("firstValue = client.GetLastStringFromArray(0)").append(NEW_LINE);
						} else {
							buffer.append(NEW_LINE+"'Report(client)"+NEW_LINE);
							buffer.append("'count = client.GetLastStringArrayLength").append(NEW_LINE);
							buffer.append("'firstValue = client.GetLastStringFromArray(0)").append(NEW_LINE);
						}
					} else {
						// Every other result, including STRING and INT, is followed only by a
						// generic Report(client) line.
						if (command.enabled){
							buffer.append(NEW_LINE+"Report(client)"+NEW_LINE);
						} else {
							buffer.append(NEW_LINE+"'Report(client)"+NEW_LINE);
						}
						
					}
				}
			}	
		}
		// The footer is appended even when the script has no commands, leaving an empty Try body.
		buffer.append(bottom);
		return buffer.toString();
	}
	
	/**
	 * Upper-cases the first character of the method name; null and empty names are returned unchanged.
	 */
	private static String toCamelCase(final String method) {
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
		return "VB.NET TrendIC";
	}

	@Override
	public final String getHelpFile() {
		return "Export_Code_to_QTP1.htm";
	}
	
	@Override
	public final String getMimeType() {
		return "text/vb";
	}
}
