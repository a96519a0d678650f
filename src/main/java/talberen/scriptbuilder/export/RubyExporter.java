/*
 * Turns a test script into a Ruby program for the mobile client. A header loads the client,
 * connects to the local agent port, and sets the project directory and the HTML reporter; each
 * command then becomes one line, and a footer generates the report and releases the client.
 * generate reads the agent port, project and help address from the StudioModel singleton, while
 * the other methods describe the format by name, help page and MIME type.
 */
package talberen.scriptbuilder.export;

import com.experitest.License.LicenseManager3;
import talberen.model.StudioModel;
import talberen.scriptbuilder.ScriptCommand;
import talberen.scriptbuilder.ScriptParameter;
import talberen.scriptbuilder.TestScript;

import java.util.Iterator;

public final class RubyExporter implements ScriptExporter {
	@Override
	public final String generate(TestScript testScript) {
		String LN = LicenseManager3.LINE_SEPARATOR;
		String load = "load \"Client.rb\"";
		StringBuffer buffer = new StringBuffer();
		// backslashes in the project path are doubled for the Ruby string literal
		String header = String.valueOf(load) + LN + LN +
		"# Create client using defaults or using hostname and port number" + LN + "client = Mobile::Client.new('127.0.0.1', " + StudioModel.getInstance().getAgentPort() + ")" + LN + 
		"client.setProjectBaseDirectory(\"" + StudioModel.getInstance().getOrCreateProject().directory.getAbsolutePath().replaceAll("\\\\", "\\\\\\\\") + "\")" + LN + 
		"client.setReporter2(\"html\", \"reports\", \"" + ExporterRegistry.escapeForStringLiteral(testScript.getName()) + "\")" + LN + LN;
		
		String footer = LN + "# Generates a report of the test case." + 
		LN + "# For more information - " + StudioModel.getInstance().getHelpUrl() + "#Report_Of_Executed_Script.htm ." + LN + 
		"client.generateReport2(false);" + LN + "# Releases the client so that other clients can approach the agent in the near future. " + LN + 
		"client.releaseClient();";
		
		buffer.append(header);
		// Shared by STRING, STRING_ARRAY and INT results so each gets a distinct variable; for
		// example, a string result followed by an int result gives str0 and then int1.
		int varIndex = 0;
		Iterator<ScriptCommand> i = testScript.commands.iterator();
		
		while(i.hasNext()) {
			ScriptCommand c = (ScriptCommand)i.next();
			
			if(c.method != null){
				// A comment command needs at least one parameter; its first value becomes a Ruby
				// comment line, and its enabled flag is ignored.
				if("comment".equals(c.method)){
					buffer.append("        ");
					buffer.append("# ");
					buffer.append(((ScriptParameter)c.parameters.get(0)).getValue());
					buffer.append(LN);
					
				} else {
					// disabled commands are written commented out
					if(!c.enabled) {
						buffer.append("#");
					}
					
					boolean isIf = false;
					
					// STRING falls through to the default break after numbering its variable,
					// while BOOL opens an if block instead of an assignment.
					switch(c.returnType) {
						case STRING:
							buffer.append("str" + varIndex + " = ");
							varIndex += 1;
							
						default:
							break;
							
						case STRING_ARRAY:
							buffer.append("strArray" + varIndex + " = ");
							varIndex += 1;
							break;
							
						case BOOL:
							buffer.append("if ");
							isIf = true;
							break;
							
						case INT:
							buffer.append("int" + varIndex + " = ");
							varIndex += 1;
					}
					
					buffer.append("client.");
					buffer.append(c.getScriptMethod());
					buffer.append("(");
					// Starts at 1 so no comma precedes the first argument, then stays 0 so each
					// later argument is preceded by one.
					int j = 1;
					Iterator<ScriptParameter> k = c.parameters.iterator();
					
					while(k.hasNext()) {
						ScriptParameter p = (ScriptParameter)k.next();
						if(j == 0) {
							buffer.append(", ");
						}

						j = 0;
						switch(p.type) {
							case bool:
								buffer.append(p.getValue());
								break;
								
							case integer:
								// percentage values are converted to coordinates by the client
								if(p.percentage) {
									String v = p.getValue();
									// The trailing percent sign is dropped, so "50%" with
									// horizontalPercent set becomes client.p2cx(50).
									if(v != null && v.endsWith("%")) {
										v = v.substring(0, v.length() - 1);
									}
									if(p.horizontalPercent) {
										buffer.append("client.p2cx(" + v + ")");
									} else {
										buffer.append("client.p2cy(" + v +")");
									}
									
								} else {
									buffer.append(p.getValue());
								}
								
								break;
								
							// Other parameter types are quoted, with getEscapedValue given a
							// backslash as the escape.
							default:
								buffer.append("\"");
								buffer.append(p.getEscapedValue("\\"));
								buffer.append("\"");
						}
					}
					
					// A boolean command yields an if block with a placeholder comment; when
					// disabled, both the if line and the end line start with #, so the whole block
					// is commented.
					if(isIf) {
						buffer.append(")" + LN);
						buffer.append("    # If statement" + LN);
						if(c.enabled) {
							buffer.append("end" + LN);
						} else {
							buffer.append("#end" + LN);
						}
					} else {
						buffer.append(")" + LN);
					}
				}
			}
			
		}
		
		buffer.append(footer);
		return buffer.toString();
	}

	@Override
	public final String name() {
		return "Ruby";
	}

	@Override
	public final String getHelpFile() {
		return "Export_Code_to_Ruby.htm";
	}

	@Override
	public final String getMimeType() {
		return "text/ruby";
	}
}
