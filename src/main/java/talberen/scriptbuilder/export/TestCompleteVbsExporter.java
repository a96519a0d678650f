/*
 * Turns a TestScript into one VBScript file for TestComplete. The file holds a Run sub that
 * creates the .NET client, connects it to the local agent port and sets the project directory,
 * then one statement per command, followed by a Report sub. Each enabled call is followed by
 * Report client, which reads logLine, outFile and status from the client and writes a log message
 * or error, attaching outFile when it is set. Disabled commands stay in the file behind a leading
 * apostrophe, so VBScript treats them as comments.
 */
package talberen.scriptbuilder.export;

import static com.experitest.License.LicenseManager3.NEW_LINE;

import talberen.model.StudioModel;
import talberen.scriptbuilder.ScriptCommand;
import talberen.scriptbuilder.ScriptParameter;
import talberen.scriptbuilder.TestScript;

/**
 * Export common-code statements for use in TestComplete using vbScript.
 */
public final class TestCompleteVbsExporter implements ScriptExporter
{
    @Override
    public final String generate(final TestScript script)
    {
        final StringBuffer sb = new StringBuffer();
        // Backslashes in the project path are doubled: the regex matches one backslash and the
        // replacement writes two, so C:\proj becomes C:\\proj.
        final String init = new StringBuilder("Sub Run()").append(NEW_LINE)
                .append("  Set client = dotNET.experitestClient.VBClient.zctor()").append(NEW_LINE)
                .append("  client.Connect \"127.0.0.1\", ").append(StudioModel.getInstance().getAgentPort()).append(NEW_LINE)
                .append("  client.SetProjectBaseDirectory \"").append(StudioModel.getInstance().getOrCreateProject().directory.getAbsolutePath().replaceAll("\\\\", "\\\\\\\\")).append("\"").append(NEW_LINE)
                .toString();
        final String end = new StringBuilder("End Sub").append(NEW_LINE)
                .append(NEW_LINE)
                .append(NEW_LINE)
                .append("Sub Report(client)").append(NEW_LINE)
                .append("  Set logLine = client.GetResultValue (\"logLine\")").append(NEW_LINE)
                .append("  Set outFile = client.GetResultValue(\"outFile\")").append(NEW_LINE)
                .append("  Set status = client.GetResultValue(\"status\")").append(NEW_LINE)
                .append("  If StrComp (status, \"True\") = 0 then").append(NEW_LINE)
                .append("    If outFile Is Nothing Then").append(NEW_LINE)
                .append("      Call Log.Message (logLine, , 300)").append(NEW_LINE)
                .append("    else ").append(NEW_LINE)
                .append("      Call Log.Message (logLine, , 300, , CStr(outFile))").append(NEW_LINE)
                .append("    end if").append(NEW_LINE)
                .append("  else ").append(NEW_LINE)
                .append("    Set errorMessage = client.GetResultValue(\"errorMessage\")").append(NEW_LINE)
                .append("    If outFile Is Nothing Then").append(NEW_LINE)
                .append("      Call Log.Error (logLine, , 300)").append(NEW_LINE)
                .append("    else ").append(NEW_LINE)
                .append("      Call Log.Error (logLine, , 300, ,CStr(outFile))").append(NEW_LINE)
                .append("    end if").append(NEW_LINE)
                .append("  end if").append(NEW_LINE)
                .append("End Sub").append(NEW_LINE)
                .toString();

        sb.append(init);

        // one counter shared by all result variables
        int varIndex = 0;
        for (final ScriptCommand command : script.commands)
        {
            // A command without a method produces no output at all.
            if (command.method != null)
            {
                // A comment command becomes a VBScript comment line holding its first parameter's
                // text, with no result variable and no Report line.
                if ("comment".equals(command.method))
                {
                    sb.append("  ' ");
                    String comment = command.parameters.get(0).getValue();
                    sb.append(comment);
                    sb.append(NEW_LINE);
                }
                else
                {
                    sb.append("  ");
                    boolean isVoid = false;
                    // The apostrophe comes before any assignment, so the whole statement is
                    // commented out.
                    if (!command.enabled)
                    {
                        sb.append("'");
                    }
                    // Non-void results are assigned to a typed variable; for example, a BOOL
                    // command followed by a STRING command gives bool0 and then str1.
                    switch (command.returnType)
                    {
                        case VOID:
                            isVoid = true;
                            break;
                        case BOOL:
                            sb.append("bool" + varIndex + " = ");
                            varIndex++;
                            break;
                        case INT:
                            sb.append("int" + varIndex + " = ");
                            varIndex++;
                            break;
                        case STRING:
                            sb.append("str" + varIndex + " = ");
                            varIndex++;
                            break;
                        case STRING_ARRAY:
                            sb.append("strArray" + varIndex + " = ");
                            varIndex++;
                            break;
                    }

                    sb.append("client.");
                    String m = command.getScriptMethod();

                    // Capitalizes the first letter, so click becomes Click; a null or empty name
                    // is passed on unchanged.
                    sb.append((m == null || m.length() == 0) ? m : m.length() == 1 ? m.toUpperCase() : m.substring(0, 1).toUpperCase() + m.substring(1));
                    sb.append(" ");
                    // VBScript wants parentheses around the arguments when a result is assigned,
                    // and not on a plain sub call with several arguments, so isVoid decides
                    // whether they are written.
                    if (!isVoid)
                    {
                        sb.append("( ");
                    }
                    boolean firstParam = true;
                    for (ScriptParameter param : command.parameters)
                    {
                        if (!firstParam) { sb.append(", "); }
                        firstParam = false;
                        switch (param.type)
                        {
                            case integer:
                                // A percentage integer loses a trailing % and is converted at run
                                // time. For example, 50% with horizontalPercent set gives
                                // client.p2cx(50), and without it gives client.p2cy(50).
                                if (param.percentage)
                                {
                                    String val = param.getValue();
                                    if (val != null && val.endsWith("%"))
                                    {
                                        val = val.substring(0, val.length() - 1);
                                    }

                                    if (param.horizontalPercent)
                                    {
                                        sb.append("client.p2cx(" + val + ")");
                                    }
                                    else
                                    {
                                        sb.append("client.p2cy(" + val + ")");
                                    }
                                    break;
                                }
                            // A non-percentage integer falls through from the case above, so plain
                            // integers and booleans are both written bare, without quotes.
                            case bool:
                                sb.append(param.getValue());
                                break;
                            // Every other type is written in double quotes, with getEscapedValue
                            // given the quote character to escape within the value.
                            default:
                                sb.append("\"");
                                sb.append(param.getEscapedValue("\""));
                                sb.append("\"");

                        }
                    }
                    if (!isVoid)
                    {
                        sb.append(" )");
                    }
                    // A disabled command gets a commented-out Report line as well, so its report
                    // is not run either.
                    if (command.enabled)
                    {
                        sb.append(NEW_LINE + "  Report client" + NEW_LINE);
                    }
                    else
                    {
                        sb.append(NEW_LINE + "  'Report client" + NEW_LINE);

                    }

                }
            }

        }
        // The end text closes Run and then defines the Report sub that the statements above call.
        sb.append(end);
        return sb.toString();

    }

    @Override
    public final String name()
    {
        return "TestComplete Vbscript";
    }

    @Override
    public final String getHelpFile()
    {
        return "Export_Code_to_TestComplete.htm";
    }

    @Override
    public final String getMimeType()
    {
        return "text/vb";
    }
}
