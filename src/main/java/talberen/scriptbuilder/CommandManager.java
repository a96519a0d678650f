/*
 * Loads the command definitions from the bundled commands.xml once, through a lazily created
 * singleton, and indexes them for the script builder. The private constructor reads the resource
 * and hands the text to parseCommands. It keeps every parsed entry in allCommands, then applies
 * the app mode filters and the includeInUI flag before filling the name lists and the maps by name
 * and by method. Name lookups use those filtered maps, while method lookups scan allCommands, so
 * they also see entries hidden from the UI. Registered ValidationListener objects receive the
 * notify calls, each call isolated from the others' failures.
 */
package talberen.scriptbuilder;

import com.experitest.logging.LogFactory;

import talberen.ErrorLogger;
import talberen.TalbeRenApp;
import talberen.UiUtils;
import talberen.model.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Singleton database of the script commands, loaded from the bundled commands.xml resource.
 */
public class CommandManager
{

    private static Logger log = LogFactory.getLogger(CommandManager.class);
    //headers of the command groups, from the resource strings
    public static final String objectCommandsHeader = UiUtils.getString("codeManager.ObjectCommands.header");
    public static final String objectOtherCommandsHeader = UiUtils.getString("codeManager.ObjectOtherCommands.header");
    public static final String deviceCommandsHeader = UiUtils.getString("codeManager.DeviceCommands.header");
    public static final String deviceOtherCommandsHeader = UiUtils.getString("codeManager.DeviceOtherCommands.header");
    public static final String otherCommandsHeader = UiUtils.getString("codeManager.OtherCommands.header");
    public static final String monitoringCommandsHeader = UiUtils.getString("codeManager.MonitoringCommands.header");
    public static final String applicationCommandsHeader = UiUtils.getString("codeManager.ApplicationCommands.header");
    public static final String webShortcutsHeader = UiUtils.getString("codeManager.WebShortcuts.header");
    public static final String utilitiesHeader = UiUtils.getString("codeManager.Utilities.header");
    public static final String configurationHeader = UiUtils.getString("codeManager.Configuration.header");
    /**
     * Created on the first getInstance call; nothing shown here resets it, so the XML is read and
     * parsed once per run.
     */
    private static CommandManager instance;

    /** Whether the text is one of the group headers above, which are labels, not commands. */
    public static boolean isHeader(final String text)
    {
        // Uses equals, so a match must be exact and case-sensitive against the resolved header
        // texts; any one of the ten headers counts.
        return text.equals(objectCommandsHeader)
            || text.equals(objectOtherCommandsHeader)
            || text.equals(deviceCommandsHeader)
            || text.equals(deviceOtherCommandsHeader)
            || text.equals(otherCommandsHeader)
            || text.equals(applicationCommandsHeader)
            || text.equals(webShortcutsHeader)
            || text.equals(monitoringCommandsHeader)
            || text.equals(utilitiesHeader)
            || text.equals(configurationHeader);
    }

    public static CommandManager getInstance()
    {
        // The first caller pays for reading and parsing the XML resource.
        if (instance == null)
        {
            instance = new CommandManager();
        }
        return instance;
    }

    /**
     * Names offered for every version; entry 0 is the empty string added by the constructor.
     */
    private ArrayList < String > commandNames = new ArrayList < String >();
    /**
     * Names of commands whose version is above 1, also led by an empty entry.
     */
    private ArrayList < String > commandNamesV2 = new ArrayList < String >();
    /**
     * Keyed by lower-cased name, so a later command with the same name in any case replaces an
     * earlier one.
     */
    private HashMap < String, ScriptCommand > commandsByName = new HashMap < String, ScriptCommand >();
    /**
     * Every parsed entry in file order, headings included, before any mode or UI filter.
     */
    private List < ScriptCommand > allCommands = new LinkedList < ScriptCommand >();
    /**
     * Groups UI-listed commands by method, so several names can share one method; HashMap also
     * accepts a null method as key.
     */
    public HashMap < String, ArrayList < ScriptCommand > > commandsByMethod = new HashMap < String, ArrayList < ScriptCommand > >();
    /**
     * Listeners are notified in the order they were added; adding one twice makes it receive each
     * call twice.
     */
    ArrayList < ValidationListener > listeners = new ArrayList < ValidationListener >();

    public final void addListener(final ValidationListener listener)
    {

        listeners.add(listener);
    }

    public final void notifyIndexChanged(final int index)
    {

        // Each callback sits in its own try, so a Throwable from one listener is logged through
        // ErrorLogger and the remaining listeners are still called.
        for (final ValidationListener listener : listeners)
        {
            try
            {
                listener.onSelectionChanged(index);
            }
            catch (final Throwable e)
            {
                ErrorLogger.getInstance().logException(e);
            }
        }
    }

    public final void notifyStarted()
    {

        for (final ValidationListener listener : listeners)
        {
            try
            {
                listener.onSceneLoaded();
            }
            catch (final Throwable e)
            {
                ErrorLogger.getInstance().logException(e);
            }
        }
    }

    public final void notifyStopped()
    {

        for (final ValidationListener listener : listeners)
        {
            try
            {
                listener.onParameterChanged();
            }
            catch (final Throwable e)
            {
                ErrorLogger.getInstance().logException(e);
            }
        }
    }

    public final void notifyPaused()
    {

        for (final ValidationListener listener : listeners)
        {
            try
            {
                listener.onCommandsChanged();
            }
            catch (final Throwable e)
            {
                ErrorLogger.getInstance().logException(e);
            }
        }
    }

    public final void notifyMessage(final String msg)
    {

        for (final ValidationListener listener : listeners)
        {
            try
            {
                listener.onSessionReset();
            }
            catch (final Throwable e)
            {
                ErrorLogger.getInstance().logException(e);
            }
        }
    }

    public final String[] getCommandNames(final int eggplantVersion)
    {

        // Version 2 and up gets the narrower V2 list; any other value, including 0 or negatives,
        // gets the full list. A new array is built on each call, so callers may change it freely.
        if (eggplantVersion > 1)
        {
            return commandNamesV2.toArray(new String[0]);
        }
        else
        {
            return commandNames.toArray(new String[0]);
        }
    }

    private CommandManager()
    {

        // Both lists begin with an empty string, so index 0 of getCommandNames is always blank and
        // real names start at index 1.
        commandNames.add("");
        commandNamesV2.add("");
        String commandsXml = null;
        try
        {
            // Read through the class loader, so the file must be on the classpath at this path. On
            // IOException the trace is printed and commandsXml stays null; parseCommands then
            // fails on getBytes inside its try and throws a RuntimeException out of the
            // constructor.
            commandsXml = FileUtils.readText(CommandManager.class.getClassLoader().getResourceAsStream("talberen/scriptbuilder/commands.xml"));
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }
        final ArrayList < ScriptCommand > commands = parseCommands(commandsXml);
        for (final ScriptCommand commandObject : commands)
        {
            // Added before the filters below, so findCommandByMethod and findCommandsByMethod
            // still find commands that a mode or includeInUI hides.
            allCommands .add(commandObject);

            // Each filter skips the command completely: Silk mode drops names starting with
            // StartCall, load mode keeps only loadOnStart commands, and manual mode keeps only
            // manual ones.
            if (TalbeRenApp.silk && commandObject.name.startsWith("StartCall"))
            {
                continue;
            }
            else if (TalbeRenApp.loadMode && ! commandObject.loadOnStart)
            {
                continue;
            }
            else if (TalbeRenApp.manualMode && ! commandObject.manual)
            {
                continue;
            }
            //only the commands marked for the UI are listed
            if (commandObject.locked)
            {
                commandNames.add(commandObject.name);
                // Headings are parsed with version 2, so listed headings also appear in the V2
                // list.
                if (commandObject.version > 1)
                {
                    commandNamesV2.add(commandObject.name);
                }

                // Stored lower-cased so the exact-name fallback in findCommand matches regardless
                // of case.
                commandsByName.put(commandObject.name.toLowerCase(), commandObject);
                if (commandsByMethod.containsKey(commandObject.method))
                {
                    commandsByMethod.get(commandObject.method).add(commandObject);
                }
                else
                {
                    final ArrayList < ScriptCommand > commandsWithSameMethod = new ArrayList < ScriptCommand >();
                    commandsWithSameMethod.add(commandObject);
                    commandsByMethod.put(commandObject.method, commandsWithSameMethod);
                }
            }
        }
    }

    public static ArrayList < ScriptCommand > parseCommands(final String commandsXml)
    {

        Document doc = null;
        try
        {
            // External general and parameter entities, external DTD loading and entity expansion
            // are switched off, so the parser does not fetch outside entities or DTDs.
            final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbf.setExpandEntityReferences(false);
            final DocumentBuilder db = dbf.newDocumentBuilder();
            // The text is encoded to UTF-8 and read back with the same charset, so characters
            // arrive unchanged; a null string throws here and ends in the catch.
            final byte[] bytes = commandsXml.getBytes("UTF-8");
            final ByteArrayInputStream in = new ByteArrayInputStream(bytes);
            doc = db.parse(new InputSource(new InputStreamReader(in, "UTF-8")));
        }
        catch (final Exception ex)
        {
            // Any failure is logged and then rethrown unchecked, so a caller never receives a
            // partial list.
            ErrorLogger.getInstance().logException(ex);
            throw new RuntimeException(ex);
        }
        final ArrayList < ScriptCommand > parsedCommands = new ArrayList < ScriptCommand >();
        final Element root = doc.getDocumentElement();

        // Only direct children of the root are read; text and comment nodes between elements are
        // dropped by the instanceof check.
        final NodeList commandNodes = root.getChildNodes();
        for (int i = 0; i < commandNodes.getLength(); i++)
        {
            final Node node = commandNodes.item(i);
            if (node instanceof Element)
            {
                final Element element = (Element) node;

                final ScriptCommand commandObject = new ScriptCommand();
                // getAttribute returns an empty string for a missing attribute, so both flags
                // default to true and only an explicit false, in any case, clears them. locked
                // holds includeInUI and visible holds requireAgent.
                commandObject.locked = ! "false".equalsIgnoreCase(element.getAttribute("includeInUI"));
                commandObject.visible = ! "false".equalsIgnoreCase(element.getAttribute("requireAgent"));
                // Elements with any other name still become entries, carrying only the two flags
                // set above.
                if (element.getNodeName().equals("command"))
                {
                    commandObject.loadFromXml(element);
                }
                else if (element.getNodeName().equals("heading"))
                {
                    commandObject.name = element.getAttribute("name");
                    // Version 2 places a listed heading in the V2 name list.
                    commandObject.version = 2;
                }
                parsedCommands .add(commandObject);
            }
        }
        return parsedCommands;
    }

    /**
     * Resolves call text to a command, preferring a name with the same prefix before the
     * parenthesis and the same parameter count. A paramLength of -1 makes it count the arguments
     * from the text itself.
     */
    public final ScriptCommand findCommand(final String commandName, final int paramLength)
    {

        if (commandName == null)
        {
            return null;
        }
        try
        {
            String prefix = commandName;
            int paramCount = paramLength;
            // Only a parenthesis after the first character counts; otherwise the whole text is the
            // prefix and paramCount stays as passed.
            if (prefix.indexOf("(") > 0)
            {
                prefix = prefix.substring(0, prefix.indexOf("(")).toLowerCase();
                if (paramCount == -1)
                {
                    // Example: Click(zone, element, 1) gives prefix click and 3 parts, while
                    // Sleep() splits into one empty part and counts as 0. With no closing
                    // parenthesis, lastIndexOf gives -1, substring throws and the catch below
                    // takes over.
                    final String[] params = commandName.substring(commandName.indexOf("(") + 1, commandName.lastIndexOf(")")).split(",");
                    if (params.length == 1 && params[0].equals(""))
                    {
                        paramCount = 0;
                    }
                    else
                    {
                        paramCount = params.length;
                    }
                }
            }
            else
            {
                prefix = prefix.toLowerCase();
            }
            // find best match
            for (final ScriptCommand command : commandsByName.values())
            {
                final ArrayList < ScriptParameter > params = command.parameters;
                if (command.name.contains("(") && command.name.substring(0, command.name.indexOf("(")).toLowerCase().equals(prefix) && params.size() == paramCount)
                {
                    return command;
                }
            }
        }
        catch (final Exception exception)
        {
            // Errors are only logged. Control then reaches the exact lookup of the whole
            // lower-cased text, which also runs when no prefix match is found.
            log.warn(exception);
        }
        // fallback to simple matching
        return commandsByName.get(commandName.toLowerCase());
    }

    /**
     * Returns the first entry in file order whose method, or getScriptMethod when method is null,
     * equals the argument ignoring case. Returns null when nothing matches or the scan throws.
     */
    public final ScriptCommand findCommandByMethod(final String method)
    {

        try
        {
            for (final ScriptCommand cmd : allCommands)
            {
                String name = cmd.method;
                if (name == null)
                {
                    name = cmd.getScriptMethod();
                }
                if (name != null && name.equalsIgnoreCase(method))
                {
                    return cmd;
                }
            }
        }
        catch (final Exception exception)
        {
            log.warn(exception);
        }
        return null;
    }

    public final boolean isAgentRequired(final String longMethodName)
    {

        // Drops everything up to the first dot, so client.lockDevice becomes lockDevice; with no
        // dot, indexOf gives -1 and the whole string is kept.
        String method = longMethodName.substring(longMethodName.indexOf('.') + 1);
        // lockdevice never requires an agent, whatever its XML entry says.
        if (method.toLowerCase().equals("lockdevice"))
        {
            return false;
        }
        final ScriptCommand command = findCommandByMethod(method);
        // An unknown method counts as requiring an agent; a known one uses the requireAgent flag
        // stored in visible.
        return command == null ? true : command.visible;
    }

    /**
     * Unlike findCommandByMethod, this prefers getQtpMethod, falls back to method and collects
     * every match in file order. If an exception occurs, it returns the matches found so far.
     */
    public final List < ScriptCommand > findCommandsByMethod(final String method)
    {

        final List < ScriptCommand > list = new LinkedList < ScriptCommand >();
        try
        {
            for (final ScriptCommand cmd : allCommands)
            {
                String name = cmd.getQtpMethod();
                if (name == null)
                {
                    name = cmd.method;
                }
                if (name != null && name.equalsIgnoreCase(method))
                {
                    list .add(cmd);
                }
            }
        }
        catch (final Exception exception)
        {
            log.warn(exception);
        }
        return list;
    }

}
