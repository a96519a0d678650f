/*
 * Turns a test script into VBScript for the UFT add-on: a header connects to the local agent and
 * sets the project directory, each command becomes one line or an If block, and a footer releases
 * the device. generate walks the commands in order, swaps an overloaded command for the widest
 * overload the project version allows, and prefixes a result variable or an if from the return
 * type. buildInvocation then writes the call, using splitZoneArguments to pull zone and element
 * out of object commands and joinArguments to render the values.
 */
package talberen.scriptbuilder.export;

import com.experitest.License.LicenseManager3;
import talberen.model.StudioModel;
import talberen.scriptbuilder.CommandManager;
import talberen.scriptbuilder.ParameterType;
import talberen.scriptbuilder.ScriptCommand;
import talberen.scriptbuilder.ScriptParameter;
import talberen.scriptbuilder.TestScript;

import java.util.ArrayList;
import java.util.HashMap;

public final class UftAddOnScriptExporter
  implements ScriptExporter
{
  @Override
  public final String generate(TestScript testScript)
  {
    StringBuffer buffer = new StringBuffer();
    // replaceAll doubles every backslash in the project path, so C:\work\proj is written as
    // C:\\work\\proj inside the string literal.
    String header = "STUtils(\"Globals\").Connect \"127.0.0.1\", " + StudioModel.getInstance().getAgentPort() + ", 30000" + LicenseManager3.NEW_LINE + "STUtils(\"Globals\").SetProjectBaseDirectory \"" + StudioModel.getInstance().getOrCreateProject().directory.getAbsolutePath().replaceAll("\\\\", "\\\\\\\\") + "\"" + LicenseManager3.NEW_LINE;
    String footer = "STUtils(\"Globals\").ReleaseDevice \"\", true, false, true";
    buffer.append(header);
    HashMap commandsByMethod = CommandManager.getInstance().commandsByMethod;
    // One counter numbers results of all types, so STRING, INT, STRING commands give str0, int1,
    // str2; BOOL commands also advance it without writing a variable.
    int i = 0;
    for (ScriptCommand command : (ArrayList<ScriptCommand>) testScript.commands)
    {
      if (command.method == null) {
        continue;
      }
      // A comment command needs at least one parameter; its first value becomes a VBScript comment
      // line, and its enabled flag is not consulted.
      if ("comment".equals(command.method))
      {
        buffer.append("' ");
        buffer.append(command.parameters.get(0).getValue());
        buffer.append(LicenseManager3.NEW_LINE);
        continue;
      }
      if (commandsByMethod.containsKey(command.method))
      {
        if (((ArrayList) commandsByMethod.get(command.method)).size() > 1)
        {
          // Pick the overload with the most parameters that the project version supports
          ArrayList<ScriptCommand> overloads = (ArrayList<ScriptCommand>) commandsByMethod.get(command.method);
          ScriptCommand bestMatch = command;
          int k = 0;
          for (ScriptCommand overload : overloads)
          {
            // The strict greater-than keeps the first of equally wide overloads; an overload
            // counts only if its version is at least the project's, and if none does the recorded
            // command stays in place.
            if (overload.parameters.size() > k)
            {
              if (overload.version >= StudioModel.getInstance().getOrCreateProject().getVersion())
              {
                k = overload.parameters.size();
                bestMatch = overload;
              }
            }
          }
          // Values are copied by parameter name into the chosen overload's own parameter objects,
          // so parameters the recorded command lacks keep the overload's existing values; the
          // enabled flag is carried over too.
          if (!bestMatch.name.equals(command.name))
          {
            for (ScriptParameter parameter : command.parameters)
            {
              for (ScriptParameter bestParameter : bestMatch.parameters)
              {
                if (parameter.name.equals(bestParameter.name)) {
                  bestParameter.setValue(parameter.getValue());
                }
              }
            }
            bestMatch.enabled = command.enabled;
            command = bestMatch;
          }
        }
      }
      if (!command.enabled) {
        buffer.append("'");
      }
      boolean noParentheses = false;
      boolean isCondition = false;
      // VOID calls drop the parentheses, as VBScript statement calls are written without them; the
      // other types assign to a numbered variable or open an if.
      switch (command.returnType)
      {
      case STRING: 
        buffer.append("str" + i + " = ");
        i++;
        break;
      case STRING_ARRAY: 
        buffer.append("strArray" + i + " = ");
        i++;
        break;
      case BOOL: 
        buffer.append("if (");
        isCondition = true;
        i++;
        break;
      case INT: 
        buffer.append("int" + i + " = ");
        i++;
        break;
      case VOID: 
        noParentheses = true;
        break;
      default: 
        break;
      }
      buffer.append(buildInvocation(command, noParentheses));
      if (isCondition)
      {
        buffer.append(") Then" + LicenseManager3.NEW_LINE);
        buffer.append("'<If statement>" + LicenseManager3.NEW_LINE);
        // A disabled command's End if is commented like its If line, so the block stays balanced
        // either way.
        if (command.enabled)
        {
          buffer.append("End if" + LicenseManager3.NEW_LINE);
          continue;
        }
        buffer.append("'End if" + LicenseManager3.NEW_LINE);
        continue;
      }
      buffer.append(LicenseManager3.NEW_LINE);
    }
    buffer.append(footer);
    return buffer.toString();
  }
  
  /**
   * Writes the receiver, the method name with an upper-cased first letter, and the arguments,
   * inside "( " and " )" unless noParentheses is set, else after a single space. Device and
   * utility commands go to STDevice("ActiveDevice") and STUtils("Globals"); object commands are
   * routed by their zone value.
   */
  private String buildInvocation(ScriptCommand command, boolean noParentheses)
  {
    StringBuffer invocation = new StringBuffer();
    switch (command.domain)
    {
    case device: 
      invocation.append("STDevice(\"ActiveDevice\").");
      invocation.append(firstCharToUpper(command.getQtpMethod()));
      if (noParentheses) {
        invocation.append(" ");
      } else {
        invocation.append("( ");
      }
      invocation.append(joinArguments(command.parameters));
      break;
    case utils: 
      invocation.append("STUtils(\"Globals\").");
      invocation.append(firstCharToUpper(command.getQtpMethod()));
      if (noParentheses) {
        invocation.append(" ");
      } else {
        invocation.append("( ");
      }
      invocation.append(joinArguments(command.parameters));
      break;
    case object: 
      ZoneCallInfo zoneCall = splitZoneArguments(command.parameters);
      if (zoneCall.zone != null)
      {
        // TEXT, NATIVE and WEB zones skip down to STDynamic with that zone name; runtime uses
        // STDynamic("ANY"); any other zone becomes an STZone and STElement pair.
        if (!zoneCall.zone.getValue().equals("TEXT") && !zoneCall.zone.getValue().equals("NATIVE") && !zoneCall.zone.getValue().equals("WEB"))
        {
          if (zoneCall.zone.getValue().equals("runtime"))
          {
            invocation.append("STDynamic(\"ANY\")." + firstCharToUpper(command.getQtpMethod()));
            if (noParentheses) {
              invocation.append(" ");
            } else {
              invocation.append("( ");
            }
            // The element goes first and the zone last; this path returns early, so it closes its
            // own parentheses instead of using the shared step at the end.
            zoneCall.arguments.add(0, zoneCall.element);
            zoneCall.arguments.add(zoneCall.zone);
            invocation.append(joinArguments(zoneCall.arguments));
            if (!noParentheses) {
              invocation.append(" )");
            }
            return invocation.toString();
          }
          // GetText on a named zone passes only the zone name, dropping the element and any other
          // arguments.
          if (command.method.equalsIgnoreCase("getText"))
          {
            // Written without parentheses, so the closing one is skipped
            invocation.append("STDynamic(\"ANY\").GetText \"" + zoneCall.zone.getValue() + "\"");
            return invocation.toString();
          }
          if (zoneCall.element != null)
          {
            invocation.append("STZone(\"");
            invocation.append(zoneCall.zone.getValue());
            invocation.append("\").");
            invocation.append("STElement(\"");
            invocation.append(zoneCall.element.getValue());
            invocation.append("\").");
            invocation.append(firstCharToUpper(command.getQtpMethod()));
            if (noParentheses) {
              invocation.append(" ");
            } else {
              invocation.append("( ");
            }
            invocation.append(joinArguments(zoneCall.arguments));
          }
          break;
        }
        // For a VOID command with zone NATIVE whose getQtpMethod is click, this gives
        // STDynamic("NATIVE").Click followed by the quoted element value and the remaining
        // arguments.
        invocation.append("STDynamic(\"");
        invocation.append(zoneCall.zone.getValue());
        invocation.append("\").");
        if (zoneCall.element != null) {
          zoneCall.arguments.add(0, zoneCall.element);
        }
        invocation.append(firstCharToUpper(command.getQtpMethod()));
        if (noParentheses) {
          invocation.append(" ");
        } else {
          invocation.append("( ");
        }
        invocation.append(joinArguments(zoneCall.arguments));
      }
      break;
    default: 
      break;
    }
    if (!noParentheses) {
      invocation.append(" )");
    }
    return invocation.toString();
  }
  
  /**
   * Integer and bool values are written raw and other typed values quoted after getEscapedValue is
   * given the quote character. A nameless parameter writes a comma and an empty quoted string and
   * does not clear first; a parameter with a null type gets its comma but no value.
   */
  private static String joinArguments(ArrayList<ScriptParameter> parameters)
  {
    boolean first = true;
    StringBuffer arguments = new StringBuffer();
    for (ScriptParameter parameter : parameters)
    {
      if (parameter.name == null)
      {
        arguments.append(" ,\"\"");
        continue;
      }
      if (!first) {
        arguments.append(", ");
      }
      first = false;
      if (parameter.type != null)
      {
        switch (parameter.type)
        {
        case integer: 
        case bool: 
          arguments.append(parameter.getValue());
          break;
        default: 
          arguments.append("\"");
          arguments.append(parameter.getEscapedValue("\""));
          arguments.append("\"");
          break;
        }
      }
    }
    return arguments.toString();
  }
  
  // The first zone parameter and the first element parameter after it are taken out; the rest stay arguments
  private static ZoneCallInfo splitZoneArguments(ArrayList<ScriptParameter> parameters)
  {
    ZoneCallInfo zoneCall = new ZoneCallInfo();
    zoneCall.arguments = new ArrayList<ScriptParameter>();
    boolean zoneFound = false;
    boolean elementFound = false;
    // The element is sought only after the zone, so for [element A, zone Z, element B, other T]
    // the result is zone Z, element B and arguments [A, T].
    for (ScriptParameter parameter : parameters)
    {
      if (!zoneFound)
      {
        if (parameter.type == ParameterType.zone)
        {
          zoneFound = true;
          zoneCall.zone = parameter;
          continue;
        }
      }
      else if (!elementFound)
      {
        if (parameter.type == ParameterType.element)
        {
          elementFound = true;
          zoneCall.element = parameter;
          continue;
        }
      }
      zoneCall.arguments.add(parameter);
    }
    return zoneCall;
  }
  
  /**
   * Null and empty text come back unchanged; getText becomes GetText.
   */
  private static String firstCharToUpper(String text)
  {
    if ((text == null) || (text.length() == 0)) {
      return text;
    }
    if (text.length() == 1) {
      return text.toUpperCase();
    }
    return text.substring(0, 1).toUpperCase() + text.substring(1);
  }
  
  @Override
  public final String getHelpFile()
  {
    return "QTP_Code_&_Object_Repository_Export.htm";
  }
  
  @Override
  public final String name()
  {
    return "UFT(QTP) add-on";
  }
  
  /**
   * Both UFT exporters report the text/vb MIME type.
   */
  @Override
  public final String getMimeType()
  {
    return "text/vb";
  }
}
