/*
 * Turns a TestScript into a Perl program that drives a client object. A fixed header loads the
 * client module, creates the client on localhost at the agent port, sets the project directory and
 * an HTML reporter. Each command in script.commands then becomes one line, in list order. A footer
 * built before the loop generates the report and releases the client. Which client module is
 * required depends on the global TalbeRenApp.silk flag. Command results go into numbered
 * variables, and boolean commands become empty if blocks.
 */
package talberen.scriptbuilder.export;

import com.experitest.License.LicenseManager3;
import talberen.TalbeRenApp;
import talberen.model.StudioModel;
import talberen.scriptbuilder.ScriptCommand;
import talberen.scriptbuilder.ScriptParameter;
import talberen.scriptbuilder.TestScript;

public final class PerlExporter implements ScriptExporter{
    
    /** Creates a new instance of PerlExporter */
    public PerlExporter(){
    }

    @Override
    public final String name(){
        return "Perl";
    }    
    
    @Override
    public final String generate(TestScript script){
		String require = "require ExperitestClient;";
		if(TalbeRenApp.silk)
			require = "require MicroFocusClient;";
	
        StringBuffer buf = new StringBuffer();
        // Each backslash in the project path is doubled so it survives inside a double-quoted Perl
        // string: the regex matches one backslash and the replacement writes two, so C:\proj
        // becomes C:\\proj. The script name is escaped for a string literal, then $ and @ are
        // escaped so Perl does not interpolate them.
        String head = new StringBuilder("#!/usr/bin/perl -w")
            .append(LicenseManager3.NEW_LINE)
            
            .append("use strict;")
            .append(LicenseManager3.NEW_LINE)
            
            .append("use Data::Dumper;")
            .append(LicenseManager3.NEW_LINE)
            .append(LicenseManager3.NEW_LINE)
            
            .append(require)
            .append(LicenseManager3.NEW_LINE)
            .append(LicenseManager3.NEW_LINE)
            
            .append("# Create client using defaults or using hostname and port number")
            .append(LicenseManager3.NEW_LINE)
            
            .append("my $client = SeeTest->new('localhost', ")
            .append(StudioModel.getInstance().getAgentPort())
            .append(");")
            .append(LicenseManager3.NEW_LINE)
            
            .append("$client->setProjectBaseDirectory(\"")
            .append(StudioModel.getInstance().getOrCreateProject().directory.getAbsolutePath().replaceAll("\\\\","\\\\\\\\"))
            .append("\");")
            .append(LicenseManager3.NEW_LINE)
			
			.append("$client->setReporter2(\"html\", \"reports\", \"").append(ExporterRegistry.escapeForStringLiteral(script.getName()).replace("$", "\\$").replace("@", "\\@")).append("\");")
            .append(LicenseManager3.NEW_LINE)
            .append(LicenseManager3.NEW_LINE)
            .toString();
        
        // The footer does not depend on the commands, so it is built up front and appended once
        // after the loop.
        String footer = new StringBuilder()
            .append(LicenseManager3.NEW_LINE)

            .append("# Generates a report of the test case.")
		
            .append(LicenseManager3.NEW_LINE)
            .append("# For more information - ").append(StudioModel.getInstance().getHelpUrl()).append("#Report_Of_Executed_Script.htm .")
            .append(LicenseManager3.NEW_LINE)
            .append("$client->generateReport2(0);")
			
            .append(LicenseManager3.NEW_LINE)
            .append("# Releases the client so that other clients can approach the agent in the near future. ")
            .append(LicenseManager3.NEW_LINE)
            .append("$client->releaseClient();")
			
            .append(LicenseManager3.NEW_LINE)
            .toString();
            
        buf.append(head);

        // one counter shared by all result variables
        int counter = 0;
        for(ScriptCommand cmd : script.commands){
            String method = cmd.method;
            // Commands with no method produce no output at all, not even a commented line.
            if(method == null)
                continue;
            
            // A comment command uses only its first parameter, so it expects at least one, and it
            // is written even when the command is disabled.
            if("comment".equals(cmd.method)){
                buf.append("        ");
                buf.append("# ");
                buf.append(cmd.parameters.get(0).getValue());
                buf.append(LicenseManager3.NEW_LINE);
                continue;
            }
            
            // The leading # comments out the whole statement line, including any assignment or if(
            // prefix written next.
            if(!cmd.enabled)
                buf.append("#");
                
			boolean boolStatement = false;
			
            
	        // INT, STRING and STRING_ARRAY results take $int, $str and @strArray names with one
	        // shared counter, so names never repeat across types: an INT, a STRING, then an INT
	        // give $int0, $str1, $int2. BOOL wraps the call in an if, and VOID writes the bare
	        // call.
	        switch(cmd.returnType){
	        case INT:	
	           buf.append("my $int").append(counter).append(" = ");
					counter++;
	            break;
	        case STRING:
                buf.append("my $str").append(counter).append(" = ");
                counter++;
	            break;
			case STRING_ARRAY:
                buf.append("my @strArray").append(counter).append(" = ");
                counter++;
	            break;
	            
            case BOOL:
                buf.append("if(");
			    boolStatement = true;
                break;
	        case VOID:		break;
	        }
            
            buf.append("$client->");
            buf.append(cmd.getScriptMethod());
            buf.append("(");
            
            boolean first = true;
            for(ScriptParameter p : cmd.parameters){
                if(!first)
                    buf.append(", ");
                first = false;
                
                switch(p.type){
                case bool:
                    // Only the exact string "true" becomes 1; "True", "yes" or any other value
                    // becomes 0.
                    buf.append("true".equals(p.getValue()) ? "1" : "0");
                    break;
                case integer:
                    // A percentage loses one trailing % and is converted through the client at run
                    // time, e.g. a horizontal "50%" becomes $client->p2cx(50) and a vertical one
                    // uses p2cy.
                    if(p.percentage){
                        String v = p.getValue();
                        if(v != null && v.endsWith("%"))
                            v = v.substring(0, v.length()-1);
                    
                        if(p.horizontalPercent){
                            buf.append("$client->p2cx(").append(v).append(")");
                        }else{
                            buf.append("$client->p2cy(").append(v).append(")");
                        }
                    }else{
                        buf.append(p.getValue());
                    }
                    break;
                default:
                    buf.append("\"");
                    // After the parameter's own escaping, $ and @ are escaped as well, because
                    // Perl would otherwise interpolate them as variables inside the double quotes.
                    buf.append(p.getEscapedValue("\\").replace("$", "\\$").replace("@", "\\@"));
                    buf.append("\"");
                    break;
                }
            }
            
            // A boolean command closes the call and opens an if block whose body is only a
            // placeholder comment.
            if(boolStatement){
                buf.append(")){").append(LicenseManager3.NEW_LINE);
                buf.append("    # If statement").append(LicenseManager3.NEW_LINE);
                
                // When the command is disabled its if line is already commented out, so the
                // closing brace is commented too; otherwise an unmatched } would break the
                // program.
                if(cmd.enabled){
                    buf.append("}").append(LicenseManager3.NEW_LINE);
                }
                else{
                    buf.append("#}").append(LicenseManager3.NEW_LINE);
                }
                
            }else{
                buf.append(");").append(LicenseManager3.NEW_LINE);
            }
        }
        // The footer goes after the last command line.
        buf.append(footer);
        
        return buf.toString();
    }
    
    @Override
    public final String getHelpFile(){
        return "Export_Code_to_Perl.htm";
    }
    
    @Override
    public final String getMimeType(){
        return "text/perl";
    }
}
