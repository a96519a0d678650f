/*
 * Turns a test script into standalone VBScript that drives a .NET client object: a header loads
 * the client library from the working directory, connects to the local agent and sets the project
 * directory, and a footer defines a Report Sub that logs each step through Reporter.ReportEvent.
 * generate emits one client call per command in order, prefixed by a result variable or an If from
 * the return type, and follows each call with Report, plus a copy loop for string-array results.
 * No overload resolution is done here; each command is written with its recorded method and
 * parameters.
 */
package talberen.scriptbuilder.export;

import com.experitest.License.LicenseManager3;
import talberen.model.StudioModel;
import talberen.scriptbuilder.ScriptCommand;
import talberen.scriptbuilder.ScriptParameter;
import talberen.scriptbuilder.TestScript;

import java.util.ArrayList;

public final class UftVbscriptExporter
  implements ScriptExporter
{
  @Override
  public final String generate(TestScript testScript)
  {
    StringBuffer buffer = new StringBuffer();
    // Backslashes in the working and project directories are doubled, and the fixed part already
    // holds doubled ones, so the library path ends in \\clients\\C#\\imageClient.dll in the
    // generated literal.
    String header = "Set client = DotNetFactory.CreateInstance(\"experitestClient.Client\", \"" + System.getProperty("user.dir").replaceAll("\\\\", "\\\\\\\\") + "\\\\clients\\\\C#\\\\imageClient.dll\")" + LicenseManager3.NEW_LINE + "client.Connect \"127.0.0.1\", " + StudioModel.getInstance().getAgentPort() + LicenseManager3.NEW_LINE + "client.SetProjectBaseDirectory \"" + StudioModel.getInstance().getOrCreateProject().directory.getAbsolutePath().replaceAll("\\\\", "\\\\\\\\") + "\"" + LicenseManager3.NEW_LINE;
    // Report reads status, log line and output file from the client after each call, reporting
    // micPass when status is True, else micFail with the client's error message.
    String footer = LicenseManager3.NEW_LINE + LicenseManager3.NEW_LINE + LicenseManager3.NEW_LINE + "Sub Report()" + LicenseManager3.NEW_LINE + "Dim logLine, outFile, status, errorMessage" + LicenseManager3.NEW_LINE + "logLine = client.GetResultValue (\"logLine\")" + LicenseManager3.NEW_LINE + "outFile = client.GetResultValue(\"outFile\")" + LicenseManager3.NEW_LINE + "status = client.GetResultValue(\"status\")" + LicenseManager3.NEW_LINE + "If StrComp (status, \"True\") = 0 then" + LicenseManager3.NEW_LINE + "\tReporter.ReportEvent micPass, logLine, \"\", outFile" + LicenseManager3.NEW_LINE + "Else " + LicenseManager3.NEW_LINE + "\terrorMessage = client.GetResultValue(\"errorMessage\")" + LicenseManager3.NEW_LINE + "\tReporter.ReportEvent micFail, logLine, errorMessage, outFile" + LicenseManager3.NEW_LINE + "End If" + LicenseManager3.NEW_LINE + "End Sub" + LicenseManager3.NEW_LINE;
    buffer.append(header);
    // BOOL advances the counter too, though only STRING and INT write numbered variables.
    int i = 0;
    for (ScriptCommand command : (ArrayList<ScriptCommand>) testScript.commands)
    {
      if (command.method == null) {
        continue;
      }
      if ("comment".equals(command.method))
      {
        buffer.append("' ");
        buffer.append(command.parameters.get(0).getValue());
        buffer.append(LicenseManager3.NEW_LINE);
        continue;
      }
      if (!command.enabled) {
        buffer.append("'");
      }
      boolean noParentheses = false;
      boolean isCondition = false;
      // STRING_ARRAY results are not assigned here; the loop written after the call copies them
      // into StrArr.
      boolean isStringArray = false;
      switch (command.returnType)
      {
      case STRING: 
        buffer.append("str" + i + " = ");
        i++;
        break;
      case STRING_ARRAY: 
        isStringArray = true;
        break;
      case BOOL: 
        buffer.append("If StrComp (");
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
      buffer.append("client.");
      String methodName;
      // release is emitted as ReleaseDevice, matched case-insensitively; other names only get
      // their first letter upper-cased.
      if ("release".equalsIgnoreCase(command.method)) {
        methodName = "ReleaseDevice";
      } else {
        methodName = command.method;
      }
      buffer.append(methodName != null && methodName.length() != 0 ? methodName.length() == 1 ? methodName.toUpperCase() : methodName.substring(0, 1).toUpperCase() + methodName.substring(1) : methodName);
      buffer.append(" ");
      if (!noParentheses) {
        buffer.append("( ");
      }
      boolean first = true;
      for (ScriptParameter parameter : command.parameters)
      {
        if (!first) {
          buffer.append(", ");
        }
        first = false;
        // Integer percentages drop a trailing % and are wrapped in P2cx or P2cy by axis, so a
        // horizontal 50% becomes client.P2cx(50). Bool values go in raw and all other types are
        // quoted.
        switch (parameter.type)
        {
        case integer: 
          if (parameter.percentage)
          {
            // Percentages are converted to coordinates by the client
            String value = parameter.getValue();
            if ((value != null) && (value.endsWith("%"))) {
              value = value.substring(0, value.length() - 1);
            }
            if (parameter.horizontalPercent) {
              buffer.append("client.P2cx(" + value + ")");
            } else {
              buffer.append("client.P2cy(" + value + ")");
            }
          }
          else
          {
            buffer.append(parameter.getValue());
          }
          break;
        case bool: 
          buffer.append(parameter.getValue());
          break;
        default: 
          buffer.append("\"");
          buffer.append(parameter.getEscapedValue("\""));
          buffer.append("\"");
          break;
        }
      }
      if (!noParentheses) {
        buffer.append(" )");
      }
      if (isCondition)
      {
        // StrComp compares the call's result with "True" as text; Report follows in the Then
        // branch, then a commented placeholder marks where the If body belongs.
        buffer.append(", \"True\") = 0 Then" + LicenseManager3.NEW_LINE);
        if (command.enabled) {
          buffer.append("\tReport" + LicenseManager3.NEW_LINE);
        } else {
          buffer.append("\t'Report" + LicenseManager3.NEW_LINE);
        }
        buffer.append("\t'If statement" + LicenseManager3.NEW_LINE);
        // For a disabled command the Else, Report and End If lines are commented as well, so the
        // block matches its commented If line.
        if (command.enabled)
        {
          buffer.append("Else" + LicenseManager3.NEW_LINE);
          buffer.append("\tReport" + LicenseManager3.NEW_LINE);
          buffer.append("End If" + LicenseManager3.NEW_LINE);
          continue;
        }
        buffer.append("'Else" + LicenseManager3.NEW_LINE);
        buffer.append("\t'Report" + LicenseManager3.NEW_LINE);
        buffer.append("'End If" + LicenseManager3.NEW_LINE);
        continue;
      }
      if (isStringArray)
      {
        // Each line carries its own apostrophe when disabled, since a VBScript comment ends at the
        // line break; the loop reads GetLastStringArrayLength values into StrArr starting at index
        // 0.
        buffer.append(LicenseManager3.NEW_LINE + (command.enabled ? "" : "'") + "Report" + LicenseManager3.NEW_LINE);
        buffer.append((command.enabled ? "" : "'") + "ArraySize = Cint (client.GetLastStringArrayLength) - 1" + LicenseManager3.NEW_LINE);
        buffer.append((command.enabled ? "" : "'") + "ReDim StrArr(ArraySize)" + LicenseManager3.NEW_LINE);
        buffer.append((command.enabled ? "" : "'") + "For Iterator = 0 To (ArraySize)" + LicenseManager3.NEW_LINE);
        buffer.append((command.enabled ? "" : "'") + "    StrArr(Iterator) = client.GetLastStringFromArray(Iterator)" + LicenseManager3.NEW_LINE);
        buffer.append((command.enabled ? "" : "'") + "Next" + LicenseManager3.NEW_LINE);
        continue;
      }
      // Every other call is followed by Report so its outcome is logged through the footer's Sub.
      if (command.enabled)
      {
        buffer.append(LicenseManager3.NEW_LINE + "Report" + LicenseManager3.NEW_LINE);
        continue;
      }
      buffer.append(LicenseManager3.NEW_LINE + "'Report" + LicenseManager3.NEW_LINE);
    }
    buffer.append(footer);
    return buffer.toString();
  }
  
  @Override
  public final String name()
  {
    return "UFT(QTP) Vbscript";
  }
  
  @Override
  public final String getHelpFile()
  {
    return "Export_Code_to_QTP1.htm";
  }
  
  @Override
  public final String getMimeType()
  {
    return "text/vb";
  }
}
