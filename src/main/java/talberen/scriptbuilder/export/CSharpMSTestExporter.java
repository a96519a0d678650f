/*
 * Turns a recorded test script into the text of a C# MSTest source file. generate builds a fixed
 * header that declares a test class named from the script, with a TestInitialize method that
 * creates a client for the local agent port and sets the project directory and XML reporter. It
 * then leaves the test method body open so appendCommands can write one C# statement per script
 * command inside it. A footer closes that method, adds a TestCleanup that generates the report and
 * releases the client, and closes the class and namespace.
 */
package talberen.scriptbuilder.export;

import talberen.model.StudioModel;
import talberen.scriptbuilder.ScriptCommand;
import talberen.scriptbuilder.ScriptParameter;
import talberen.scriptbuilder.TestScript;

import static com.experitest.License.LicenseManager3.LINE_SEPARATOR;

import java.util.Arrays;
import java.util.List;

public class CSharpMSTestExporter implements ScriptExporter {

    @Override
    public final String generate(TestScript testScript) {
        // Collects header, command lines and footer in that order; the returned string is the
        // whole C# file.
        StringBuffer buffer = new StringBuffer();
        

        // Backslashes in the project path are doubled for a regular C# string literal. The
        // reporter name has its backslashes and quotes escaped. The header ends inside the open
        // test method body.
        String header = new StringBuilder().append("using System;").append(LINE_SEPARATOR).append("using System.Text;").append(LINE_SEPARATOR)
                .append("using System.Collections.Generic;").append(LINE_SEPARATOR).append("using System.Linq;").append(LINE_SEPARATOR)
                .append("using Microsoft.VisualStudio.TestTools.UnitTesting;").append(LINE_SEPARATOR).append("using experitestClient;").append(LINE_SEPARATOR).append(LINE_SEPARATOR)
                .append("namespace ExportedTests").append(LINE_SEPARATOR).append("{").append(LINE_SEPARATOR)
                .append("    [TestClass]").append(LINE_SEPARATOR)
                .append("    public class ").append(ExporterRegistry.toIdentifier(testScript.getName())).append(LINE_SEPARATOR)
                .append("    {").append(LINE_SEPARATOR)
                .append("        private string host = \"localhost\";").append(LINE_SEPARATOR)
                .append("        private int port = ").append(StudioModel.getInstance().getAgentPort()).append(";").append(LINE_SEPARATOR)
                .append("        private string projectBaseDirectory = \"").append(StudioModel.getInstance().getOrCreateProject().directory.getAbsolutePath().replaceAll("\\\\", "\\\\\\\\")).append("\";").append(LINE_SEPARATOR)
                .append("        protected Client client = null;").append(LINE_SEPARATOR)
                .append("        ").append(LINE_SEPARATOR)
                .append("        [TestInitialize()]").append(LINE_SEPARATOR)
                .append("        public void SetupTest()").append(LINE_SEPARATOR)
                .append("        {").append(LINE_SEPARATOR)
                .append("            client = new Client(host, port, true);").append(LINE_SEPARATOR)
                .append("            client.SetProjectBaseDirectory(projectBaseDirectory);").append(LINE_SEPARATOR)
                .append("            client.SetReporter(\"xml\", \"reports\", \"").append(ExporterRegistry.escapeForStringLiteral(testScript.getName())).append("\");").append(LINE_SEPARATOR)
                .append("        }").append(LINE_SEPARATOR).append(LINE_SEPARATOR)
                .append("        [TestMethod]").append(LINE_SEPARATOR)
                .append("        public void Test").append(ExporterRegistry.toIdentifier(testScript.getName())).append("()").append(LINE_SEPARATOR)
                .append("        {").append(LINE_SEPARATOR)
                .toString();
        
        
        // Closes the test method that the header left open and adds TearDown, which runs after
        // each test to generate the report and release the agent client. The help address in the
        // generated comment comes from StudioModel.
        String footer = new StringBuilder().append("        }").append(LINE_SEPARATOR).append(LINE_SEPARATOR)
                .append("        [TestCleanup()]").append(LINE_SEPARATOR)
                .append("        public void TearDown()").append(LINE_SEPARATOR)
                .append("        {").append(LINE_SEPARATOR)
                .append("        // Generates a report of the test case.").append(LINE_SEPARATOR)
                
                .append("        // For more information - ").append(StudioModel.getInstance().getHelpUrl()).append("#Report_Of_Executed_Script.htm .").append(LINE_SEPARATOR)
                
                .append("        client.GenerateReport(false);").append(LINE_SEPARATOR)
                .append("        // Releases the client so that other clients can approach the agent in the near future. ").append(LINE_SEPARATOR)
                .append("        client.ReleaseClient();").append(LINE_SEPARATOR)
                .append("        }").append(LINE_SEPARATOR)
                .append("    }").append(LINE_SEPARATOR)
                .append("}").toString();
		
		// Order matters: the header ends inside the open test method, so the command lines land in
		// its body, and only the footer closes it.
		buffer.append(header);
	    appendCommands(testScript, buffer);
	    buffer.append(footer);
        return buffer.toString();
    }

	/**
	 * Writes one line per script command, indented 12 spaces to sit inside the test method body.
	 * Comment commands become C# line comments, and disabled commands are commented out. Each call
	 * is emitted as client.Method(args), with its result assigned to a numbered variable or tested
	 * in an if, depending on the command's return type.
	 */
	public static void appendCommands(final TestScript testScript, final StringBuffer buffer) {
	        
		// One counter is shared by the string, string array and int variables, so names never
		// clash; for example STRING, INT, STRING gives str0, int1, str2.
		int countStr = 0;
		for (int i=0; i< testScript.commands.size(); ++i) {
			ScriptCommand cmd = testScript.commands.get(i);
	            // A comment command writes its first parameter's value unescaped after "//" and
	            // needs at least one parameter, or get(0) throws.
	            if ("comment".equals(cmd.method)) {
	            	buffer.append("            ");
	            	buffer.append("// ");
	                buffer.append(cmd.parameters.get(0).getValue());
	                buffer.append(LINE_SEPARATOR);
	                continue;
	            }
	            // The device hint is checked only at index 0. Because the comment check runs
	            // first, a leading comment suppresses the hint, while a first command with a null
	            // method still gets it.
	            if (i == 0) {
	            	List lst = Arrays.asList(new String[] { "setDevice", "setApplicationTitle", "waitForDevice" });
	            	if (!lst.contains(cmd.method)) {	            		
	            		buffer.append("            // it is recommended to start your script with SetDevice command:" + LINE_SEPARATOR);
	            		buffer.append("            // client.SetDevice( <Device Name>);" + LINE_SEPARATOR);
	            	}		
	            }
	            if (cmd.method == null) {
	                continue;
	            }
	            buffer.append("            ");
	            // Only the start of the line is commented out; for BOOL commands the brace lines
	            // written below carry their own "//".
	            if (!cmd.enabled) {
	                buffer.append("//");
	            }
	            boolean openBrace = false;
	            // The return type picks the prefix, and any return type not listed here gets none,
	            // so the call stands alone as a statement.
	            switch (cmd.returnType){
	            case STRING:
	            	buffer.append("string str" + countStr + " = ");
	            	countStr++;
	            	break;
	            case STRING_ARRAY:
	            	buffer.append("string [] strArray" + countStr + " = ");
	            	countStr++;
	            	break;
	            case BOOL:
	            	// A boolean result becomes the condition of an if with an empty block; the
	            	// parentheses and braces are closed after the parameters.
	            	buffer.append("if(");
	            	openBrace = true;
	            	break;
	            case INT:
	            	buffer.append("int int" + countStr + " = ");
	            	countStr++;
	            	break;
	            }
	        	buffer.append("client.");
	        	String method = cmd.method;
                // Upper-cases the first letter to match the C# client's method names, e.g. click
                // becomes Click and x becomes X.
                if (method == null || method.length() == 0) {
                    // do nothing
                } else if (method.length() == 1) {
                    method = method.toUpperCase();
                } else {
                    method = method.substring(0, 1).toUpperCase() + method.substring(1);
                }
	        	buffer.append(method);
	        	buffer.append("(");
	        	// The flag puts ", " before every parameter except the first.
	        	boolean empty = true;
				for (ScriptParameter param : cmd.parameters) {
	            	if (!empty) {
	            		buffer.append(", ");
	            	}
	            	empty = false;
	                // Integer and bool values are written bare. Every other type is quoted after
	                // passing through getEscapedValue with a backslash argument.
	                switch (param.type) {
	                    case integer:
	                    case bool:
	                        buffer.append(param.getValue());
	                        break;
	                    default:
	                        buffer.append("\"");
	                        buffer.append(param.getEscapedValue("\\"));
	                        buffer.append("\"");
	                        break;
	                }
	            }
	            // "))" closes both the call and the if condition. The block holds only a
	            // placeholder comment, and when the command is disabled both braces get "//" so
	            // the whole if stays commented out.
	            if (openBrace){
	            	buffer.append("))" + LINE_SEPARATOR);
	            	buffer.append("            " + (cmd.enabled ? "" : "//") + "{" + LINE_SEPARATOR);
	            	buffer.append("                  // If statement" + LINE_SEPARATOR);
	            	if (cmd.enabled){
		            	buffer.append("            }" + LINE_SEPARATOR);
	            	}
	            	else
	            	{
		            	buffer.append("            //}" + LINE_SEPARATOR);	            		
	            	}
	            }
	            else
	            {
	            	buffer.append(");" + LINE_SEPARATOR);
	            }
	        }
	    }

	
	/**
	 * The value returned by name(). ExporterRegistry uses it as the map key, and
	 * getSelectedExporter matches it against the project's "translator" property, so changing it
	 * changes which saved setting selects this exporter.
	 */
	public static String name = "C# MSTest";
	
	@Override
	public String name() {
		return name;
	}
	
	@Override
	public final String getHelpFile() {
		return "Export_Code_C-sharp.htm";
	}


	@Override
	public final String getMimeType() {
		return "text/cs";
    }

}
