/*
 * Turns a recorded test script into a C script for Vugen that drives the agent through the ic_ C
 * API. generate writes a header that defines a failure callback, then opens Action(), loads the
 * client DLL, initialises the client for the local agent port and sets the callback, project
 * directory and reporter. appendCommands then writes one ic_ call per script command, and each
 * call takes the client pointer &c as its first argument. The footer generates the report,
 * releases the client and returns from Action().
 */
package talberen.scriptbuilder.export;

import talberen.model.StudioModel;
import talberen.scriptbuilder.ScriptCommand;
import talberen.scriptbuilder.ScriptParameter;
import talberen.scriptbuilder.TestScript;
import com.experitest.License.ErrorReporter;
import com.experitest.logging.LogFactory;

import static com.experitest.License.LicenseManager3.LINE_SEPARATOR;

import java.util.Arrays;
import java.util.List;

public class VugenExporter implements ScriptExporter {
	/**
	 * Already holds doubled backslashes because it is appended after the replaceAll result and
	 * must stay escaped in the C literal. For example, a working directory of C:\app yields
	 * C:\\app\\clients\\vugen\\imageClient_C_API.dll.
	 */
	private String clientsDirectory= "\\\\clients\\\\vugen\\\\";
	@Override
	public final String generate(TestScript testScript) {
        StringBuffer buffer = new StringBuffer();
        
        
        // The header stops inside Action() after the reporter is set, so the command lines
        // appended next run against an initialised client. replaceAll turns each backslash into
        // two, e.g. C:\proj becomes C:\\proj, so the C literal reads back as the real path. The
        // script name has its backslashes and quotes escaped.
        String header = new StringBuilder()
		.append("#include \"ic_api.h\"").append(LINE_SEPARATOR).append(LINE_SEPARATOR)
		.append("/* Callback which is invoked whenever an ic_... command fails: */").append(LINE_SEPARATOR)
		.append("static void exceptionCB(image_client* client) {").append(LINE_SEPARATOR)
		.append("    if (client->latest_result.status == IC_INTERNAL_EXCEPTION) {").append(LINE_SEPARATOR)
		.append("        lr_error_message (\"Internal exception of type %s was raised: %s\",").append(LINE_SEPARATOR)
		.append("                          client->latest_result.details.internal_exception.cause_id,").append(LINE_SEPARATOR)
		.append("                          client->latest_result.details.internal_exception.message);").append(LINE_SEPARATOR)
		.append("    }").append(LINE_SEPARATOR)
		.append("    /* Generates a report of this test case and releases the client so that other clients can approach the agent in the near future: */").append(LINE_SEPARATOR)
		.append("    /* For more information - http://help.example/studio/help2/WebHelp/help.htm#Report_Of_Executed_Script.htm */").append(LINE_SEPARATOR)
		.append("    ic_generate_report(client, IC_TRUE);").append(LINE_SEPARATOR)
		.append("    lr_abort();").append(LINE_SEPARATOR)
		.append("}").append(LINE_SEPARATOR).append(LINE_SEPARATOR)
		.append("Action()").append(LINE_SEPARATOR)
		.append("{").append(LINE_SEPARATOR)
		.append("    image_client c = {IC_DONE, NULL, NULL};").append(LINE_SEPARATOR)
		.append("    const char *text;").append(LINE_SEPARATOR)
		.append("    lr_load_dll(\"").append(System.getProperty("user.dir").replaceAll("\\\\", "\\\\\\\\") + clientsDirectory ).append("imageClient_C_API.dll\");").append(LINE_SEPARATOR)
		// escape file\\dir
		.append("    /* Initilize image_client; the first argument passed into ic_init() must point to a valid memory area */").append(LINE_SEPARATOR)
		.append("    ic_init(&c, \"localhost\", ").append(StudioModel.getInstance().getAgentPort()).append(");").append(LINE_SEPARATOR)
		.append("    /* Verify that ic_init() has succeeded: */").append(LINE_SEPARATOR)
		.append("    if (c.latest_result.status != IC_DONE)").append(LINE_SEPARATOR)
		.append("        exceptionCB(&c);").append(LINE_SEPARATOR)
		.append("    /* The following assignment should not be be applied prior to the corresponding invocation of ic_init(), because the latter resets all the fields of image_client. */").append(LINE_SEPARATOR)
		.append("    /* Set callback to be invoked whenever a step fails: */").append(LINE_SEPARATOR)
		.append("    c.exception_callback = &exceptionCB; /* This must be called after the corresponding invocation of ic_init() */").append(LINE_SEPARATOR)
		.append("    ic_set_project_base_directory(&c, \"").append(StudioModel.getInstance().getOrCreateProject().directory.getAbsolutePath().replaceAll("\\\\", "\\\\\\\\")).append("\");").append(LINE_SEPARATOR) 
		.append("    ic_set_reporter(&c, \"xml\", \"reports\", \"").append(ExporterRegistry.escapeForStringLiteral(testScript.getName())).append("\");").append(LINE_SEPARATOR)
	
		.toString();
		
		 // Closes Action() on success by generating the report with IC_FALSE, releasing the client
		 // and returning 0. On failure, the header's callback instead reports with IC_TRUE and
		 // aborts.
		 String footer = LINE_SEPARATOR
		        	        + "    /* Generates a report of this test case. */" + LINE_SEPARATOR
		        	        + "    /* For more information - http://help.example/studio/help2/WebHelp/help.htm#Report_Of_Executed_Script.htm */" + LINE_SEPARATOR
		        	        + "    ic_generate_report(&c, IC_FALSE);" + LINE_SEPARATOR
		        	        + "    /* Releases the client so that other clients can approach the agent in the near future. */" + LINE_SEPARATOR
		        	        + "    ic_release_client(&c);" + LINE_SEPARATOR
		        	        + "    return 0;" + LINE_SEPARATOR + "}";

		// The header leaves Action() open, so the command lines fall inside it and the footer
		// closes it.
		buffer.append(header);
        appendCommands(testScript, buffer);
        buffer.append(footer);
        return buffer.toString();
    }
	


    private static void appendCommands(final TestScript testScript, final StringBuffer buffer) {
        
      // Numbers the strArray and int variables. STRING results go to the single text variable
      // declared in the header, but they still advance the count, so STRING then INT gives int1.
      int countStr = 0;
      for (int i=0; i< testScript.commands.size(); ++i) {
            ScriptCommand cmd = testScript.commands.get(i);
            if ("comment".equals(cmd.method)) {
                
                buffer.append("            ");
                buffer.append("/* ");
                buffer.append(cmd.parameters.get(0).getValue());
                buffer.append(" */");
                buffer.append(LINE_SEPARATOR);
                continue;
            }
            // The hint is checked only when index 0 is not a comment, because the comment check
            // continues first. It is closed in the same block comment as the example call.
            if (i == 0) {
            	List lst = Arrays.asList(new String[] { "setDevice", "setApplicationTitle", "waitForDevice" });
            	if (!lst.contains(cmd.method)) {
            		buffer.append("    /* It is recommended to start your script with command ic_set_device():" + LINE_SEPARATOR);
                	buffer.append("     ic_set_device(&c, <Device Name>); */" + LINE_SEPARATOR);
            	}		
            }
            if (cmd.method == null) {
                continue;
            }
            buffer.append("    ");
            if (!cmd.enabled) {
                buffer.append("/*");
            }
            
            // The return type picks the prefix, and a return type not listed here gets none.
            boolean openBrace = false;
            switch (cmd.returnType){
            case STRING:
            	buffer.append("text = ");
            	countStr++;
            	break;
            case STRING_ARRAY:
            	buffer.append("string [] strArray" + countStr + " = ");
            	countStr++;
            	break;
            case BOOL:
            	buffer.append("if(");
            	openBrace = true;
            	break;
            case INT:
            	buffer.append("int int" + countStr + " = ");
            	countStr++;
            	break;
            }
        	buffer.append(toApiName(cmd.method));
        	// Every call passes the client address first, which is why each parameter below is
        	// preceded by ", " without a first-item check.
        	buffer.append("(&c");
        	
			for (ScriptParameter param : cmd.parameters) {
                buffer.append(", ");
                switch (param.type) {
                    case integer:
                        buffer.append(param.getValue());
                        break;
                    // Only the exact lowercase strings "false" and "true" map to IC_FALSE and
                    // IC_TRUE. Any other value is reported through ErrorReporter, and no argument
                    // text is written after the ", ".
                    case bool:
                    	if ("false".equals(param.getValue())){
                    		buffer.append("IC_FALSE");
                    	}
                    	else if ("true".equals(param.getValue())){
                    		buffer.append("IC_TRUE");
                    	}
                    	else{
                    		ErrorReporter.report("Invalid parameter value for bool: " + param.getValue(), LogFactory.getLogger(VugenExporter.class));
                    	}
                    	break;
                    default:
                        buffer.append("\"");
                        buffer.append(param.getEscapedValue("\\"));
                        buffer.append("\"");
                        break;
                }
            }
			
            // The API returns IC_TRUE or IC_FALSE rather than a C boolean, so the call is compared
            // to IC_TRUE inside the if.
            if (openBrace){
            	buffer.append(") == IC_TRUE)" + LINE_SEPARATOR);
                buffer.append("    {" + LINE_SEPARATOR);
                if (cmd.enabled){
                	buffer.append("        /* Consequent statement */" + LINE_SEPARATOR);
                }
                else
                {
                	buffer.append("        * Consequent statement *" + LINE_SEPARATOR);              	
                }
                if (cmd.enabled){
                	buffer.append("    }" + LINE_SEPARATOR);
                }
                else
                {
                	buffer.append("    } */" + LINE_SEPARATOR);              	
                }
            }
            else
            {
            	// A disabled call ends its block comment right after the semicolon.
            	buffer.append((cmd.enabled ? ");" : "); */") + LINE_SEPARATOR);
            }

        }
    }

    
	/**
	 * The value returned by name(). ExporterRegistry keys this exporter by it, and
	 * getSelectedExporter matches it against the project's "translator" property.
	 */
	private static String name = "Vugen";

	
	@Override
	public final String name() {
		return name;
	}
	
	// Turns a camelCase command name into the C API form, e.g. setDevice -> ic_set_device
	private static String toApiName(String method) {
		// Every upper-case letter gets an underscore before it, so getURL becomes ic_get_u_r_l and
		// a leading capital gives a double underscore after ic. A null method never reaches this
		// method, because appendCommands skips it first.
		StringBuffer result = new StringBuffer("ic_");
		for (int i = 0; i < method.length(); i++) { 
			char next; 
			if (Character.isUpperCase(next = method.charAt(i))) {	
				result.append("_");	
			}
			result.append(Character.toLowerCase(next));
		}
		return result.toString();
	}

	@Override
	public final String getHelpFile() {
		return "Export_Code_Vugen.htm";
	}


	@Override
	public final String getMimeType() {
		return "text/c";
    }

}
