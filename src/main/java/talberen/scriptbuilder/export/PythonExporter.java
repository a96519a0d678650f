/*
 * Turns a TestScript into a Python unittest module. The header puts the client folder on sys.path,
 * imports Client and Configuration, and declares a TestCase class. Its setUp connects a client to
 * the agent port on localhost and sets the project directory and an XML reporter. Each command
 * becomes one line inside a single test method, in list order. tearDown generates the report and
 * releases the client, and a main guard runs unittest. Which client package is imported depends on
 * the global TalbeRenApp.silk flag. Results are assigned to numbered variables, and boolean
 * commands become if blocks with a pass body.
 */
package talberen.scriptbuilder.export;

import com.experitest.License.LicenseManager3;
import talberen.TalbeRenApp;
import talberen.model.StudioModel;
import talberen.scriptbuilder.ScriptCommand;
import talberen.scriptbuilder.ScriptParameter;
import talberen.scriptbuilder.TestScript;

public final class PythonExporter implements ScriptExporter{
    
	/** Creates a new instance of PythonExporter */
	public PythonExporter(){
	}

	@Override
	public final String name(){
		return "Python";
	}	
	
	@Override
	public final String generate(TestScript script){	
		// Both import lines switch together, so Client and Configuration always come from the same
		// package.
		String importClient = "from ExperitestClient import Client";
		String importConfig = "from ExperitestClient import Configuration";
		if(TalbeRenApp.silk){
			importClient = "from MicroFocusClient import Client";
			importConfig = "from MicroFocusClient import Configuration";
		}
		
		// Only OS names containing "win" get backslashes, doubled for the Python string literal;
		// every other OS gets forward slashes.
		String OperSystem = System.getProperty("os.name").toLowerCase();
		String checkOS = "/clients/Python/";
		if (OperSystem.indexOf("win") < 0) {
			checkOS = "/clients/Python/";
		} else {
			// The Java literal holds two backslashes per separator, so the Python source reads
			// \\clients\\Python\\, which Python turns back into single backslashes.
			checkOS = "\\\\clients\\\\Python\\\\";
		}
		
		// The buffer receives the header, then one line per command, then the tail, so everything
		// the loop writes lands in the test method.
		StringBuffer buf = new StringBuffer();
		// The client folder under user.dir is put first on sys.path so the imports below resolve.
		// The class name and test method name come from toIdentifier, while setReporter2 gets the
		// script name with backslashes and quotes escaped.
		String head = new StringBuilder("import unittest, sys")
			.append(LicenseManager3.NEW_LINE)
			.append("sys.path.insert(0, \"")
			.append(System.getProperty("user.dir").replaceAll("\\\\","\\\\\\\\"))
			.append(checkOS).
			append("\")")
			.append(LicenseManager3.NEW_LINE)
			.append(importClient)
			.append(LicenseManager3.NEW_LINE)
			.append(importConfig)
			.append(LicenseManager3.NEW_LINE)
			.append(LicenseManager3.NEW_LINE)
			
			.append("class ")
			.append(ExporterRegistry.toIdentifier(script.getName()))
			.append("(unittest.TestCase):")
			.append(LicenseManager3.NEW_LINE)
			
			.append("    def setUp(self):")
			.append(LicenseManager3.NEW_LINE)
			
			.append("        self.host = \"localhost\"")
			.append(LicenseManager3.NEW_LINE)
			
			.append("        self.port = ").append(StudioModel.getInstance().getAgentPort())
			.append(LicenseManager3.NEW_LINE)
			
			.append("        self.client = Client()")
			.append(LicenseManager3.NEW_LINE)
			
			.append("        self.client.init(self.host, self.port, True)")
			.append(LicenseManager3.NEW_LINE)
			
			.append("        self.client.setProjectBaseDirectory(\"")
			.append(StudioModel.getInstance().getOrCreateProject().directory.getAbsolutePath().replaceAll("\\\\","\\\\\\\\"))
			.append("\")")
			.append(LicenseManager3.NEW_LINE)
			
			.append("        self.client.setReporter2(\"xml\", \"reports\", \"").append(ExporterRegistry.escapeForStringLiteral(script.getName())).append("\")")
			.append(LicenseManager3.NEW_LINE)
			.append(LicenseManager3.NEW_LINE)
			
			.append("    def test")
			.append(ExporterRegistry.toIdentifier(script.getName()))
			.append("(self):")
			.append(LicenseManager3.NEW_LINE)
			.toString();
		// The tail leaves the test method: tearDown sits at four spaces like setUp, and the main
		// guard goes at column zero after a blank line.
		String tail = new StringBuilder()
			.append(LicenseManager3.NEW_LINE)
			
			.append("    def tearDown(self):")
			.append(LicenseManager3.NEW_LINE)
			
			.append("        # Generates a report of the test case.")
			.append(LicenseManager3.NEW_LINE)
			
			.append("        # For more information - ").append(StudioModel.getInstance().getHelpUrl()).append("#Report_Of_Executed_Script.htm .")
			.append(LicenseManager3.NEW_LINE)
			
			.append("        self.client.generateReport2(False);")
			.append(LicenseManager3.NEW_LINE)
			
			.append("        # Releases the client so that other clients can approach the agent in the near future. ")
			.append(LicenseManager3.NEW_LINE)
			
			.append("        self.client.releaseClient();")
			.append(LicenseManager3.NEW_LINE)
			
			.append(LicenseManager3.NEW_LINE)
			.append("if __name__ == '__main__':")
			.append(LicenseManager3.NEW_LINE)
			
			.append("    unittest.main()")
			.append(LicenseManager3.NEW_LINE)
			.append(LicenseManager3.NEW_LINE)
			.append(LicenseManager3.NEW_LINE)
			.toString();
			
		buf.append(head);


		// one counter shared by all result variables
		int counter = 0;
		// Commands with a null method are skipped entirely.
		for(ScriptCommand cmd : script.commands){
			String method = cmd.method;
			if(method == null)
				continue;

			// A comment uses only its first parameter and gets the eight-space indent of the test
			// method body, whether or not the command is enabled.
			if("comment".equals(cmd.method)){
				buf.append("        ");
				buf.append("# ");
				buf.append(cmd.parameters.get(0).getValue());
				buf.append(LicenseManager3.NEW_LINE);
				continue;
			}

			// The # goes after the indent, so a disabled line keeps the method's indentation and
			// the code around it still parses.
			if(cmd.enabled)
				buf.append("        ");
			else 
				buf.append("        #");


			boolean boolStatement = false;
			// Unlike the Perl exporter, every result type uses the prefix var with one shared
			// counter, so a STRING, then an INT give var0, var1.
			switch(cmd.returnType){
			case STRING:
				buf.append("var").append(counter).append(" = ");
				counter++;
				break;
			case STRING_ARRAY:
				buf.append("var").append(counter).append(" = ");
				counter++;
				break;
			case BOOL:
				buf.append("if(");
				boolStatement = true;
				break;
			case INT:
				buf.append("var").append(counter).append(" = ");
				counter++;
				break;
			case VOID:
				break;
			}

			buf.append("self.client.");
			buf.append(cmd.getScriptMethod());
			buf.append("(");

			boolean first = true;
			for(ScriptParameter p : cmd.parameters){
				if(!first)
					buf.append(", ");
				first = false;

				switch(p.type){
				// The value is lowercased and then its first letter is capitalised, so "true" or
				// "TRUE" becomes True and "FALSE" becomes False. A single character is just
				// uppercased, e.g. "t" becomes "T".
				case bool:{
				  String v = p.getValue().toLowerCase();
				  if(v != null && v.length() != 0)
					  v = (v.length() == 1) ? v.toUpperCase() :  v.substring(0, 1).toUpperCase() + v.substring(1);
				  buf.append(v);
				  break;
				}
				case integer:
					// A percentage loses one trailing % and is converted at run time, e.g. a
					// vertical "30%" becomes self.client.p2cy(30).
					if(p.percentage){
						String v = p.getValue();
						if(v != null && v.endsWith("%"))
							v = v.substring(0, v.length()-1);

						if(p.horizontalPercent){
                            buf.append("self.client.p2cx(").append(v).append(")");
                        }else{
                            buf.append("self.client.p2cy(").append(v).append(")");
                        }
					}else{
                        buf.append(p.getValue());
					}
					break;
				default:
					buf.append("\"");
                    // Unlike Perl, Python does not interpolate $ or @ in double-quoted strings, so
                    // only the parameter's own escaping is applied.
                    buf.append(p.getEscapedValue("\\"));
                    buf.append("\"");
					break;
				}
			}
			// Python needs a statement in every block, so the if gets a placeholder comment and a
			// pass at sixteen spaces. When the command is disabled, the if line is already
			// commented, so pass is commented too.
			if(boolStatement){
				buf.append(")):").append(LicenseManager3.NEW_LINE);
				buf.append("                # If statement").append(LicenseManager3.NEW_LINE);
                if(cmd.enabled)
                    buf.append("                pass").append(LicenseManager3.NEW_LINE);
                else
                    buf.append("                #pass").append(LicenseManager3.NEW_LINE);
			}
			else
				buf.append(")").append(LicenseManager3.NEW_LINE);
		}

		// The tail is appended after the last command, which closes the test method.
		buf.append(tail);
		
		return buf.toString();
	}
	
	@Override
	public final String getHelpFile(){
		return "Export_Code_to_Python.htm";
	}
	
	@Override
	public final String getMimeType(){
		return "text/python";
	}
}
