/*
 * Keeps the set of script exporters available to the application as one lazily created instance.
 * The constructor registers exporters in a fixed order, and some entries depend on the load mode,
 * the silk flag and two settings. Each exporter goes into a list, which gives the order of names
 * and the default, and into a map keyed by its name. getSelectedExporter picks the exporter named
 * by the project's "translator" property and falls back to the first one registered. Two static
 * helpers build identifiers and string literals for the exporters' generated code.
 */
package talberen.scriptbuilder.export;

import talberen.TalbeRenApp;
import talberen.model.StudioModel;

import java.util.ArrayList;
import java.util.HashMap;

public final class ExporterRegistry {

    // Replaces non-word characters and prefixes a leading digit so the name is a valid identifier
    public static String toIdentifier(String name) {
        String identifier = name.replaceAll("[\\W]", "_");
        // For example "my test-1" becomes "my_test_1" and "1abc" becomes "_1abc". The name must be
        // non-empty, or substring(0, 1) throws.
        if (identifier.substring(0, 1).matches("[0-9]")) {
            identifier = "_" + identifier;
        }
        return identifier;
    }

    // Doubles backslashes and escapes double quotes so the name fits in a C-style string literal,
    // for example a"b becomes a\"b.
    public static String escapeForStringLiteral(String name) {
        // Backslashes are doubled before quotes are escaped, so the backslash added in front of a
        // quote is not itself doubled.
        return name.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static ExporterRegistry instance = null;
    public static ExporterRegistry getInstance() {
        if (instance == null) {
            instance = new ExporterRegistry();
        }
        return instance;
    }

    /**
     * The list keeps registration order and any duplicates. The map keeps only the last exporter
     * registered under a given name.
     */
    private ArrayList<ScriptExporter> exporters = new ArrayList<ScriptExporter>();
    private HashMap<String, ScriptExporter> map = new HashMap<String, ScriptExporter>();

    private ExporterRegistry() {
        // In load mode the JavaScript exporter is the only entry. Settings count as enabled only
        // when they equal "true", ignoring case; a missing setting counts as disabled.
        if(!TalbeRenApp.loadMode) {
	        // Registered first, so in normal mode this is the default that getSelectedExporter
	        // falls back to.
	        register(new NoneExporter());
	        if(TalbeRenApp.silk) {
		        register(new Silk4JExporter());
		        register(new Silk4NetExporter());        	
	        }
	        register(new JUnit4Exporter());
	        register(new JUnit3Exporter());
	        register(new TestNGExporter());
	        register(new JUnitExporter());    
	        register(new CSharpNUnitExporter());
	        register(new CSharpMSTestExporter());    
	        register(new UftVbscriptExporter());
	        register(new VbNetExporter());
			if ("true".equalsIgnoreCase(StudioModel.getInstance().getSetting("vbtrendic.visible"))) {
				register(new VbNetTrendIcExporter());
			}
	        if ("true".equalsIgnoreCase(StudioModel.getInstance().getSetting("qtp.plugin"))) {
	        	register(new UftAddOnScriptExporter());	        	
	        }
	        register(new RftJavaExporter());
	        register(new TestCompleteVbsExporter());	
	        register(new PythonExporter());
	        register(new PerlExporter());
	        register(new RubyExporter());
	        register(new VugenExporter());
        } else {
        	register(new JavascriptExporter());  
        }	      
    }

    public final ScriptExporter getSelectedExporter() {
    	try {
    		// A missing property, an unknown name or any Throwable raised while reading the
    		// project all fall through to the first registered exporter.
    		String translator = StudioModel.getInstance().getOrCreateProject().getProperty("translator");
    		if (translator != null) {
	    		if (map.containsKey(translator)) {
	    			return map.get(translator);
	    		}

    		} 
    	} catch (Throwable t) {}
    	return exporters.get(0);
    }

    private void register(ScriptExporter exporter) {
        exporters.add(exporter);
        map.put(exporter.name(), exporter);
    }

    public final String[] getExporterNames() {
        String[] names = new String[exporters.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = exporters.get(i).name();
        }
        return names;
    }

    public final ScriptExporter findExporter(String name) {
        return map.get(name);
    }
}
