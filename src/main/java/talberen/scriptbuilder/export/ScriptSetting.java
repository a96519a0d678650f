/*
 * Holds one named script setting: name, type and value strings plus hidden and read-only flags,
 * all package-private fields set by the constructor.
 */
package talberen.scriptbuilder.export;

public final class ScriptSetting{
    boolean hidden = false;
    boolean readOnly = false;
    String name;
    String type;
    String value;
    
    public ScriptSetting(String name, boolean hidden, boolean readOnly, String type, String value){
        super();
        this.name = name;
        this.hidden = hidden;
        this.readOnly = readOnly;
        this.type = type;
        this.value = value;
    }
}
