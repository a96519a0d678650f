/*
 * Exporter that turns any script into an empty string, names no help file, and reports plain text
 * as its MIME type.
 */
package talberen.scriptbuilder.export;

import talberen.scriptbuilder.TestScript;

/**
 * Null Object
 */
public final class NoneExporter implements ScriptExporter {
	
    @Override
    public final String name(){
        return "Select...";
    }
    
    @Override
    public final String generate(TestScript script){
        return "";
    }
    
    @Override
    public final String getHelpFile(){
        return null;
    }
    
    @Override
    public final String getMimeType(){
        return "text/plain";
    }
}
