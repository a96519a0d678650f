/*
 * Holds one script as an ordered list of ScriptCommand entries, with its file, display name and
 * modified flag. save writes every command with a non-empty name as XML under a commands root,
 * encrypted in manual mode when script encryption is on and as indented UTF-8 otherwise; it then
 * records the file and name, notifies CommandManager and the project, and may write C# and Java
 * exports beside it depending on license features. load reads the same format under the same mode
 * rule, matches each entry to a known command and adds a blank entry at the end if needed. Under a
 * read-only license both return at once.
 */
package talberen.scriptbuilder;

import talberen.ErrorLogger;
import talberen.FeatureFlag;
import talberen.TalbeRenApp;
import talberen.MessageDialogs;
import talberen.model.FileUtils;
import talberen.model.StudioModel;
import talberen.scriptbuilder.export.CSharpMSTestExporter;
import talberen.scriptbuilder.export.ExporterRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.experitest.License.LicenseManager2;
import com.experitest.License.LicenseManager3;
import com.experitest.image.core.security.ScriptEncryption;
import com.experitest.utils.StringCipherUtils;

public final class TestScript {
    /**
     * load appends a new ScriptCommand when the last entry has a non-empty name, reset starts with
     * one new ScriptCommand, and addCommand replaces a last entry whose name is empty.
     */
    public ArrayList<ScriptCommand> commands;
    /**
     * Target of save(); null until a save or load, and reset sets it back to null.
     */
    File file;
    private String name;
    /**
     * Set by addCommand, cleared by save, load and reset; promptSaveChanges asks nothing while it
     * is false.
     */
    public boolean modified;
    
    public TestScript() {
        super();
        this.commands = new ArrayList<ScriptCommand>();
        this.file = null;
        this.name = null;
        this.modified = false;
    }
    
    /**
     * promptSaveChanges only calls this when file is set and sends a null file to save-as.
     */
    public final void save() {
        this.save(this.file);
    }
    
    public final void save(final File file) {
        // Returns before anything else, so file, name and modified stay unchanged.
        if (LicenseManager3.getInstance().isReadOnly()) {
            return;
        }
        // Set before writing, so if a step below throws, the script already points at the new
        // path.
        this.file = file;
        Document document;
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        }
        catch (ParserConfigurationException ex3) {
            throw new RuntimeException(ex3);
        }
        final Element element = document.createElement("commands");
        document.appendChild(element);
        for (final ScriptCommand scriptCommand : this.commands) {
            final ScriptCommand scriptCommand2 = scriptCommand;
            // Commands with a null or empty name are left out, so a blank trailing entry is not
            // written.
            if (scriptCommand2.name != null) {
                if (scriptCommand2.name.isEmpty()) {
                    continue;
                }
                final Element element2 = document.createElement("command");
                scriptCommand2.saveToXml(element2, document);
                element.appendChild(element2);
            }
        }
        FileOutputStream fileOutputStream;
        OutputStreamWriter w;
        try {
            // Both branches below write through this UTF-8 writer; each failure path closes it and
            // rethrows as RuntimeException.
            fileOutputStream = new FileOutputStream(file);
            final OutputStreamWriter w2;
            w = (w2 = new OutputStreamWriter(fileOutputStream, "utf-8"));
        }
        catch (IOException ex4) {
            throw new RuntimeException(ex4);
        }
        // load applies the same condition before decrypting, so a file written in one mode is read
        // back correctly only in that mode.
        if (TalbeRenApp.manualMode && !ScriptEncryption.isDisabled()) {
            final String text = FileUtils.toString(document);
            try {
                w.write(StringCipherUtils.encrypt(text, "CHANGE_ME_SCRIPT_KEY"));
            }
            catch (Exception ex5) {
                try {
                    w.close();
                }
                catch (IOException ex6) {}
                throw new RuntimeException(ex5);
            }
        }
        else {
            final TransformerFactory instance = TransformerFactory.newInstance();
            Transformer transformer;
            try {
                transformer = instance.newTransformer();
            }
            catch (TransformerConfigurationException ex7) {
                try {
                    w.close();
                }
                catch (IOException ex8) {}
                throw new RuntimeException(ex7);
            }
            final DOMSource source = new DOMSource(document);
            final StreamResult result;
            final StreamResult streamResult = (result = new StreamResult(w));
            final Transformer transformer2 = transformer;
            // Declares UTF-8, matching the writer's charset, and indents the XML.
            transformer.setOutputProperty("encoding", "UTF-8");
            final Transformer transformer3 = transformer2;
            transformer2.setOutputProperty("indent", "yes");
            final Transformer transformer4 = transformer3;
            final DOMSource source2 = source;
            final StreamResult streamResult2 = streamResult;
            try {
                transformer3.transform(source2, streamResult2);
            }
            catch (TransformerException ex9) {
                try {
                    w.close();
                }
                catch (IOException ex12) {}
                throw new RuntimeException(ex9);
            }
        }
        // Close failures are logged rather than thrown, so the bookkeeping below still runs.
        try {
            w.close();
            fileOutputStream.close();
        }
        catch (Exception ex2) {
            ErrorLogger.getInstance().logException(ex2);
        }
        this.modified = false;
        this.file = file;
        final String name = this.file.getName();
        // Drops the last four characters, which are .xml for names from SaveAsScriptAction; e.g.
        // login.xml gives login. load cuts at the last dot instead.
        this.name = name.substring(0, name.length() - 4);
        CommandManager.getInstance().notifyStopped();
        StudioModel.getInstance().getOrCreateProject().setProperty("last.test", this.name);
        StudioModel.getInstance().notifyStatus(this.name);
        // With the C# add-on feature or an unlimited license, code generated from the table
        // model's scenarioModel goes to a .cs file named by toIdentifier(name) in the script's
        // folder; write errors are printed and do not stop the Java export.
        if (LicenseManager2.getInstance().getFeatures().contains(FeatureFlag.C_SHARP_ADDON) || LicenseManager3.getInstance().isUnlimited()) {
            final String generate = ExporterRegistry.getInstance().findExporter(CSharpMSTestExporter.name).generate(ScenarioTableModel.getInstance().scenarioModel);
            final File file2 = new File(file.getParentFile(), ExporterRegistry.toIdentifier(this.name) + ".cs");
            try {
                final FileWriter fileWriter = new FileWriter(file2);
                try {
                    fileWriter.write(generate);
                }
                finally {
                    fileWriter.close();
                }
            }
            catch (IOException ex10) {
                ex10.printStackTrace();
            }
        }
        // Same as the C# export, under the Eclipse add-on feature, producing a .java file with the
        // JUnit 4 exporter.
        if (LicenseManager2.getInstance().getFeatures().contains(FeatureFlag.ECLIPSE_ADDON) || LicenseManager3.getInstance().isUnlimited()) {
            final String generate2 = ExporterRegistry.getInstance().findExporter("Java (junit 4)").generate(ScenarioTableModel.getInstance().scenarioModel);
            final File file3 = new File(file.getParentFile(), ExporterRegistry.toIdentifier(this.name) + ".java");
            try {
                final FileWriter fileWriter2 = new FileWriter(file3);
                try {
                    fileWriter2.write(generate2);
                }
                finally {
                    fileWriter2.close();
                }
            }
            catch (IOException ex11) {
                ex11.printStackTrace();
            }
        }
    }
    
    /**
     * Replaces the whole command list with the parsed file. Read or decrypt failures are rethrown
     * as RuntimeException after file has already been set, leaving commands and name unchanged.
     */
    public final void load(final File file) {
        if (LicenseManager3.getInstance().isReadOnly()) {
            return;
        }
        this.file = file;
        String s;
        try {
            final FileInputStream inputStream;
            final String text = FileUtils.readText(inputStream = new FileInputStream(file));
            if (TalbeRenApp.manualMode && !ScriptEncryption.isDisabled()) {
                s = StringCipherUtils.decrypt(text, "CHANGE_ME_SCRIPT_KEY");
            }
            else {
                s = text;
            }
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        final ArrayList<ScriptCommand> parseCommands = CommandManager.parseCommands(s);
        for (final ScriptCommand scriptCommand : parseCommands) {
            final ScriptCommand scriptCommand2 = scriptCommand;
            // Entries saved as SetDevice(Title) are renamed before the lookup so they match the
            // SetDevice(Device) definition.
            if (scriptCommand2.name.equals("SetDevice(Title)")) {
                scriptCommand2.name = "SetDevice(Device)";
            }
            final ScriptCommand command;
            // The lookup uses both name and parameter count; an entry with no match stays in the
            // list as parsed, without the definition applied.
            if ((command = CommandManager.getInstance().findCommand(scriptCommand2.name, scriptCommand2.parameters.size())) == null) {
                continue;
            }
            scriptCommand2.copyFrom(command, false);
            scriptCommand2.applyParameterDefinitions(command.parameters);
        }
        this.commands = parseCommands;
        if (this.needsBlankCommand()) {
            this.commands.add(new ScriptCommand());
        }
        this.modified = false;
        this.file = file;
        final String name = this.file.getName();
        final int lastIndex;
        // Cuts at the last '.' (char 46), or keeps the whole name when there is none; e.g. a.b.xml
        // gives a.b.
        this.name = ((lastIndex = name.lastIndexOf(46)) < 0) ? name : name.substring(0, lastIndex);
    }
    
    private boolean needsBlankCommand() {
        try {
            final ScriptCommand commandName;
            // True for an empty list or when the last name is non-null and non-empty; false when
            // it is null or empty; any exception also gives true.
            if (this.commands.size() == 0 || ((commandName = this.commands.get(this.commands.size() - 1)).name != null && !commandName.name.isEmpty())) {
                return true;
            }
            return false;
        }
        catch (Exception ex2) {
            return true;
        }
    }
    
    public final void addCommand(final ScriptCommand scriptCommand) {
	// A last entry with an empty name is replaced instead of kept, so [A, blank] plus B gives [A,
	// B].
	if (this.commands.size() > 0) {
		final ScriptCommand commandName = this.commands.get(this.commands.size() - 1);
		if (commandName.name.isEmpty())
			this.commands.remove(this.commands.size() - 1);
	}
	this.commands.add(scriptCommand);
	this.modified = true;
    }
    
    public final void reset() {
        (this.commands = new ArrayList<ScriptCommand>()).add(new ScriptCommand());
        this.name = "Untitled";
        this.modified = false;
        this.file = null;
        CommandManager.getInstance().notifyIndexChanged(0);
    }
    
    public final String getName() {
        if (this.name == null) {
            return "Untitled";
        }
    // Removes all whitespace, not just the ends; e.g. "My Test 1" gives "MyTest1".
    return this.name.trim().replaceAll("\\s", "");
    }
    
    /**
     * Returns 1 when nothing needs saving, including under a read-only license. With b true it
     * saves without asking, or runs save-as when there is no file. Otherwise a non-zero dialog answer is returned as is, and 0 saves, or
     * runs save-as when there is no file.
     */
    public final int promptSaveChanges(final boolean b) {
        if (!this.modified || LicenseManager3.getInstance().isReadOnly()) {
            return 1;
        }
        if (b) {
            if (this.file == null) {
                // promptSaveAs's result comes back unchanged: 0 saved, 1 overwrite declined, 2
                // cancelled.
                return SaveAsScriptAction.getInstance().promptSaveAs();
            }
            this.save();
            return 0;
        }
        final int askConfirmWithOptions;
        // Only answer 0 goes on to save; every other answer goes straight back to the caller.
        if ((askConfirmWithOptions = MessageDialogs.askConfirmWithOptions("Save changes to script?", "Save Changes", 1)) != 0) {
            return askConfirmWithOptions;
        }
        if (this.file == null) {
            return SaveAsScriptAction.getInstance().promptSaveAs();
        }
        this.save();
        return 0;
    }
    
    /**
     * n counts only commands that have a manual parameter, so with [A, B*, C*] where * marks one,
     * index 1 returns C. Returns null when n is negative or past the last match.
     */
    public final ScriptCommand getCommandAt(int n) {
        int n2 = 0;
        for (final ScriptCommand scriptCommand : this.commands) {
            final ScriptCommand scriptCommand2 = scriptCommand;
            if (scriptCommand2.hasManualParameter()) {
                if (n == n2) {
                    return scriptCommand2;
                }
                ++n2;
            }
        }
        return null;
    }
}
