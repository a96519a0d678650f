/*
 * Turns a TestScript into the source text of a JUnit test class that drives a device through a
 * MobileWebDriver. generate writes a fixed header, then the statements that appendCommands
 * produces, then a fixed footer. The header holds the imports, the connection fields and a @Before
 * setUp that creates the driver. The footer holds an @After tearDown that writes a report and
 * releases the client. Each command is mapped by its domain and method name to a fluent driver
 * call; a command with no mapping is rolled back and written as a generic driver.client call. The
 * static lastIdentificationMode field carries the current identification mode from one element
 * command to the next during a single appendCommands run.
 */
package talberen.scriptbuilder.export;

/**
 * Generates a JUnit class.
 */
public final class JUnitExporter implements talberen.scriptbuilder.export.ScriptExporter {

  /**
   * {@inheritDoc}
   */
  @java.lang.Override
  public final java.lang.String getMimeType() {
    return "text/java";
  }

  /**
   * {@inheritDoc}
   */
  @java.lang.Override
  public final java.lang.String name() {
    return "Java WebDriver (Selenium)";
  }

  /**
   * {@inheritDoc}
   */
  @java.lang.Override
  public final java.lang.String getHelpFile() {
    return "Export_Code_to_JUnit.htm";
  }

  /**
   * {@inheritDoc}
   */
  @java.lang.Override
  public final java.lang.String generate(final talberen.scriptbuilder.TestScript script) {
    // Appends three parts in order: header, command statements, footer. The statements then land
    // inside the test method body, which the header opens with its "(){" line and the footer
    // closes with its first brace, so any edit to either fixed block must keep that brace pairing.
    final java.lang.StringBuffer buffer = new java.lang.StringBuffer();
    final java.lang.StringBuilder scriptHeader = new java.lang.StringBuilder(1855);
    // The package line is written as a comment, so users must set their own package. The class
    // name comes from ExporterRegistry.toIdentifier applied to the script name, and the same call
    // names the test method below, so both stay in step.
    scriptHeader.append("//").append("package <set your test package>;").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("import com.experitest.selenium.*;").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("import org.openqa.selenium.By;").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("import org.junit.*;").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("/**").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append(" *").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("*/").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("public class ").append(talberen.scriptbuilder.export.ExporterRegistry.toIdentifier(script.getName())).append(" {").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("    private String host = \"localhost\";").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("    private int port = ");
    talberen.model.StudioModel.getInstance();
    // The port is read from the model's agent port when the code is generated. Each backslash in
    // the project directory path is doubled so the path stays a valid Java string literal:
    // C:\work\proj is written as C:\\work\\proj. The report name argument uses
    // escapeForStringLiteral on the script name, while the class and method names use
    // toIdentifier.
    scriptHeader.append(talberen.model.StudioModel.getAgentPort()).append(";").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("    private String projectBaseDirectory = \"").append(talberen.model.StudioModel.getInstance().getOrCreateProject().directory.getAbsolutePath().replaceAll("\\\\", "\\\\\\\\")).append("\";").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("    protected MobileWebDriver driver = null;").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("    @Before").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("    public void setUp(){").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("        driver = new MobileWebDriver( host, port, projectBaseDirectory, \"xml\", \"reports\", \"").append(ExporterRegistry.escapeForStringLiteral(script.getName())).append("\");").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("    }").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("    @Test").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("    public void test").append(talberen.scriptbuilder.export.ExporterRegistry.toIdentifier(script.getName())).append("(){").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).toString();
    final java.lang.StringBuilder scriptFooter = new java.lang.StringBuilder(959);
    // The footer first closes the test method that the header left open, then emits tearDown, and
    // finally closes the class.
    scriptFooter.append("    }").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("    @After").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("    public void tearDown(){").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("        // Generates a report of the test case.").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("        // For more information - ");
    talberen.model.StudioModel.getInstance();
    // The help URL is read from the model when the code is generated and written into a generated
    // comment, with the report help page anchor appended.
    scriptFooter.append(talberen.model.StudioModel.getHelpUrl()).append("#Report_Of_Executed_Script.htm").append(" .").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("        driver.generateReport(false);").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("        // Releases the client so that other clients can approach the agent in the near future. ").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("        driver.releaseClient();").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("    }").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).append("}").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).toString();
    buffer.append(scriptHeader);
    // appendCommands writes into this same buffer, and its rollback deletes only from a position
    // it recorded after the header, so the header text is never touched.
    talberen.scriptbuilder.export.JUnitExporter.appendCommands(script, buffer);
    buffer.append(scriptFooter);
    return buffer.toString();
  }

  /**
   * Mode of the last element command, one of NATIVE, WEB or OBJECT; null means no element command
   * has been seen yet. The field is static, so it is shared by all instances, and it is reset at
   * the start of each appendCommands run.
   */
  private static java.lang.String lastIdentificationMode = null;

  /**
   * Writes one statement per command, in this order of steps: comment handling, the first-command
   * hint, the identification switch, indentation and the disable prefix, the return-type prefix,
   * the call itself, and the closing text. Every branch that writes a call leaves its argument
   * list open, so the closing step at the end must always run to balance the parentheses.
   */
  private static void appendCommands(final talberen.scriptbuilder.TestScript script, final java.lang.StringBuffer buffer) {
    // Reset so the first element command of every script emits its switch. Null never equals a
    // mode, so a script that starts with a WEB element gets driver.useWebIdentification() even if
    // the previous export also ended in WEB mode.
    talberen.scriptbuilder.export.JUnitExporter.lastIdentificationMode = null;
    final talberen.scriptbuilder.TestScript testScript = script;
    final java.util.ArrayList<talberen.scriptbuilder.ScriptCommand> commands = script.commands;
    // One counter numbers every result variable, whatever its type, so names never collide: a
    // String, then an int, then a String[] result become str0, int1 and strArray2.
    int stringArrayCount = 0;
    for (int i = 0; i < commands.size(); i++) {
      final talberen.scriptbuilder.ScriptCommand command = commands.get(i);
      final talberen.scriptbuilder.ScriptCommand scriptCommand = command;
      // A comment command writes only its first parameter as a Java line comment and needs at
      // least one parameter. It skips everything below, including the first-command check, so a
      // script that starts with a comment gets no SetDevice hint, because that check runs only for
      // index 0.
      if ("comment".equals(command.method)) {
        buffer.append("        ");
        buffer.append("// ");
        final talberen.scriptbuilder.ScriptCommand scriptCommand2 = command;
        final java.util.ArrayList<talberen.scriptbuilder.ScriptParameter> parameters = command.parameters;
        final int index = 0;
        final talberen.scriptbuilder.ScriptParameter param = parameters.get(index);
        buffer.append(param.getValue());
        buffer.append(com.experitest.License.LicenseManager3.LINE_SEPARATOR);
        continue;
      }
      // If the first command is not setDevice, setApplicationTitle or waitForDevice, two commented
      // lines suggest putting driver.setDevice at the top of the test.
      if (i == 0) {
        final java.util.List<java.lang.String> list = java.util.Arrays.asList(new java.lang.String[] { "setDevice", "setApplicationTitle", "waitForDevice" });
        final talberen.scriptbuilder.ScriptCommand command2 = command;
        if (!list.contains(command.method)) {
          buffer.append(new java.lang.StringBuilder(147).append("        // it is recommended to start your script with SetDevice command:").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).toString());
          buffer.append(new java.lang.StringBuilder(129).append("        // driver.setDevice( <Device Name>);").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).toString());
        }
      }
      final talberen.scriptbuilder.ScriptCommand scriptCommand3 = command;
      // A command with a null method produces no output at all, not even indentation, and does not
      // advance the result counter.
      if (command.method != null) {
        final talberen.scriptbuilder.ScriptCommand scriptCommand4 = command;
        if (command.driverDomain == talberen.scriptbuilder.CommandDomain.object) {
          final talberen.scriptbuilder.ScriptCommand scriptCommand5 = command;
          final java.util.ArrayList<talberen.scriptbuilder.ScriptParameter> parameters2 = command.parameters;
          final int index2 = 0;
          final java.lang.String value = parameters2.get(index2).getValue();
          // The first parameter's value selects the mode. Any value other than exactly NATIVE or
          // WEB, compared case-sensitively, counts as OBJECT.
          final java.lang.String identificationMode = ("NATIVE".equals(value)) ? "NATIVE" : ("WEB".equals(value)) ? "WEB" : "OBJECT";
          // Switch identification only when the mode differs from the previous element command
          if (!identificationMode.equals(talberen.scriptbuilder.export.JUnitExporter.lastIdentificationMode)) {
            // OBJECT mode writes no switch call but is still recorded below, so a later NATIVE or
            // WEB element command emits its switch again.
            if (identificationMode.equals("NATIVE")) {
              buffer.append("        ");
              buffer.append(new java.lang.StringBuilder(34).append("driver.useNativeIdentification();").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).toString());
            } else if (identificationMode.equals("WEB")) {
              buffer.append("        ");
              buffer.append(new java.lang.StringBuilder(31).append("driver.useWebIdentification();").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).toString());
            }
            talberen.scriptbuilder.export.JUnitExporter.lastIdentificationMode = identificationMode;
          }
        }
        buffer.append("        ");
        final talberen.scriptbuilder.ScriptCommand scriptCommand6 = command;
        // A disabled command gets // right after the indentation, which turns its whole statement
        // line into a comment. For a conditional command the closing brace is commented out as
        // well, further down.
        if (!command.enabled) {
          buffer.append("//");
        }
        boolean deleteToken = false;
        // The return type chooses a prefix: a variable declaration that captures the call result,
        // or an if( that turns the call into a condition. Case numbers are the values that
        // JUnitExporterSwitchMaps assigns, not the enum ordinals themselves.
        switch(talberen.scriptbuilder.export.JUnitExporterSwitchMaps.$SwitchMap$talberen$scriptbuilder$ReturnType[command.returnType.ordinal()]) {
          case 1:
            // Declares a variable named with the shared counter, then increments the counter so
            // the next captured result gets the next number.
            buffer.append(new java.lang.StringBuilder(18).append("String str").append(stringArrayCount).append(" = ").toString());
            stringArrayCount++;
            break;
          case 2:
            buffer.append("if(");
            // deleteToken makes the closing step write ")){" and a block instead of ");".
            deleteToken = true;
            break;
          case 3:
            buffer.append(new java.lang.StringBuilder(16).append("int int").append(stringArrayCount).append(" = ").toString());
            stringArrayCount++;
            break;
          case 4:
            buffer.append(new java.lang.StringBuilder(23).append("String [] strArray").append(stringArrayCount).append(" = ").toString());
            stringArrayCount++;
            break;
          default:
            break;
        }
        // Unsupported commands are rolled back to this point and emitted as raw client calls
        boolean invoked = true;
        // The position is recorded after the prefix, so a rollback removes only the partly written
        // fluent call and keeps the declaration or if(. The generic client call then becomes its
        // right-hand side, for example String str0 = driver.client.someMethod(...);.
        final int length = buffer.length();
        final talberen.scriptbuilder.ScriptCommand scriptCommand7 = command;
        if (command.driverDomain == talberen.scriptbuilder.CommandDomain.object) {
          buffer.append("driver.findElement(");
          final talberen.scriptbuilder.ScriptCommand scriptCommand8 = command;
          final java.util.ArrayList<talberen.scriptbuilder.ScriptParameter> parameters3 = command.parameters;
          final int index3 = 0;
          // param holds the identification zone and magic holds the locator. When the first
          // parameter is of string type, it is itself the locator and the zone is taken as NATIVE.
          // Otherwise the locator is the second parameter, and it stays empty when there is only
          // one parameter.
          String param = parameters3.get(index3).getValue();
          String magic = "";
          final talberen.scriptbuilder.ParameterType rt = (parameters3.get(0)).type;
          if (rt == talberen.scriptbuilder.ParameterType.string) {
            magic = param;
            param = "NATIVE";
          } else {
            if (parameters3.size() > 1) {
              magic = parameters3.get(1).getValue();
            }
          }
          String name = "";
          // With a null zone no locator is written, so driver.findElement( is followed directly by
          // the method call.
          if (param == null) {
            name = "";
          } else {
            final java.lang.String param3 = param;
            final java.lang.String val = magic;
            final java.lang.String index4 = getIndexValue(parameters3);
            // NATIVE and WEB zones become Selenium By locators. Each locator string ends with two
            // closing parentheses, one for the By factory and one for findElement(. Example: zone
            // NATIVE, locator id=login, no index and click count 1 give
            // driver.findElement(By.id("login")).click(1);.
            if (param3.equals("NATIVE") || param3.equals("WEB")) {
              // Without an index, each known prefix maps to its By factory; the prefix is stripped
              // and the double quotes in the rest are escaped.
              if (index4 == null) {
                if (val.startsWith("text=")) {
                  name = new java.lang.StringBuilder(22).append("By.linkText(\"").append(escape(val.substring("text=".length()))).append("\"))").toString();
                } else if (val.startsWith("partial_text=")) {
                  name = new java.lang.StringBuilder(30).append("By.partialLinkText(\"").append(escape(val.substring("partial_text=".length()))).append("\"))").toString();
                } else if (val.startsWith("id=")) {
                  name = new java.lang.StringBuilder(20).append("By.id(\"").append(escape(val.substring("id=".length()))).append("\"))").toString();
                } else if (val.startsWith("css=")) {
                  name = new java.lang.StringBuilder(24).append("By.cssSelector(\"").append(escape(val.substring("css=".length()))).append("\"))").toString();
                } else if (val.startsWith("name=")) {
                  name = new java.lang.StringBuilder(22).append("By.name(\"").append(escape(val.substring("name=".length()))).append("\"))").toString();
                } else if (val.startsWith("xpath=")) {
                  name = new java.lang.StringBuilder(23).append("By.xpath(\"").append(escape(val.substring("xpath=".length()))).append("\"))").toString();
                } else {
                  final int equalIndex = val.indexOf("=");
                  if (equalIndex > 0) {
                    name = new java.lang.StringBuilder(30).append("By.xpath(\"//*[@").append(val.substring(0, equalIndex)).append("='").append(escape(val.substring(equalIndex + 1))).append("']\"))").toString();
                  } else {
                    name = "By.xpath(\"//*\"))";
                  }
                }
              } else {
                // With an index, only xpath= keeps its own expression; every other prefix, id= and
                // css= included, goes through the attribute XPath. The expression is wrapped in
                // parentheses so the position applies to the whole list of matches: xpath=//button
                // with index parameter 2 gives By.xpath("(//button)[3]"), because getIndexValue
                // adds one.
                if (val.startsWith("xpath=")) {
                  name = new java.lang.StringBuilder(22).append("By.xpath(\"(").append(escape(val.substring("xpath=".length()))).append(")[").append(index4).append("]\"))").toString();
                } else {
                  final int equalIndex = val.indexOf("=");
                  if (equalIndex > 0) {
                    name = new java.lang.StringBuilder(37).append("By.xpath(\"(//*[@").append(val.substring(0, equalIndex)).append("='").append(escape(val.substring((equalIndex + 1)))).append("'])[").append(index4).append("]\"))").toString();
                  } else {
                    name = "By.xpath(\"//*\"))";
                  }
                }
              }
            } else {
              // Any other zone is passed through as a ByObject pair of zone and locator, with the
              // double quotes in both escaped.
              name = new java.lang.StringBuilder(15 + param3.length() + val.length()).append("new ByObject(\"").append(escape(param3)).append("\", \"").append(escape(val)).append("\"))").toString();
            }
          }
          buffer.append(name);
          final talberen.scriptbuilder.ScriptCommand scriptCommand9 = command;
          // Element methods read fixed parameter positions. click writes position 3, and only when
          // exactly six parameters are present does it add positions 4 and 5 as further arguments.
          if (command.method.equals("click")) {
            buffer.append(".click(");
            buffer.append(command.parameters.get(3).getValue());
            final talberen.scriptbuilder.ScriptCommand scriptCommand10 = command;
            if (command.parameters.size() == 6) {
              buffer.append(", ");
              buffer.append(command.parameters.get(4).getValue());
              buffer.append(", ");
              buffer.append(command.parameters.get(5).getValue());
            }
          } else {
            final talberen.scriptbuilder.ScriptCommand scriptCommand11 = command;
            // longClick always writes positions 3 to 5, so it needs at least six parameters.
            if (command.method.equals("longClick")) {
              buffer.append(".longClick(");
              buffer.append(command.parameters.get(3).getValue());
              buffer.append(", ");
              buffer.append(command.parameters.get(4).getValue());
              buffer.append(", ");
              buffer.append(command.parameters.get(5).getValue());
            } else {
              final talberen.scriptbuilder.ScriptCommand scriptCommand12 = command;
              // The table-row methods rowCount and scrollToRow read position 2 rather than 3.
              if (command.method.equals("elementGetTableRowsCount")) {
                buffer.append(".rowCount(");
                buffer.append(command.parameters.get(2).getValue());
              } else {
                final talberen.scriptbuilder.ScriptCommand scriptCommand13 = command;
                if (command.method.equals("waitForElement")) {
                  buffer.append(".waitFor(");
                  buffer.append(command.parameters.get(3).getValue());
                } else {
                  final talberen.scriptbuilder.ScriptCommand scriptCommand14 = command;
                  // Only the sendKeys text and the getAttribute name pass through getEscapedValue
                  // before quoting; the setProperty values and the swipe direction are quoted as
                  // they are.
                  if (command.method.equals("elementSendText")) {
                    buffer.append(".sendKeys(\"");
                    buffer.append(command.parameters.get(3).getEscapedValue("\\"));
                    buffer.append("\"");
                  } else {
                    final talberen.scriptbuilder.ScriptCommand scriptCommand15 = command;
                    // verify and verifyNotFound take no arguments, so the closing step produces
                    // .verify(); or .verifyNotFound();.
                    if (command.method.equals("verifyElementFound")) {
                      buffer.append(".verify(");
                    } else {
                      final talberen.scriptbuilder.ScriptCommand scriptCommand16 = command;
                      if (command.method.equals("verifyElementNotFound")) {
                        buffer.append(".verifyNotFound(");
                      } else {
                        final talberen.scriptbuilder.ScriptCommand scriptCommand17 = command;
                        if (command.method.equals("elementScrollToTableRow")) {
                          buffer.append(".scrollToRow(");
                          buffer.append(command.parameters.get(2).getValue());
                        } else {
                          final talberen.scriptbuilder.ScriptCommand scriptCommand18 = command;
                          if (command.method.equals("elementSetProperty")) {
                            buffer.append(".setProperty(");
                            buffer.append("\"");
                            buffer.append(command.parameters.get(3).getValue());
                            buffer.append("\", \"");
                            buffer.append(command.parameters.get(4).getValue());
                            buffer.append("\"");
                          } else {
                            final talberen.scriptbuilder.ScriptCommand scriptCommand19 = command;
                            if (command.method.equals("elementGetProperty")) {
                              buffer.append(".getAttribute(");
                              buffer.append("\"");
                              buffer.append(command.parameters.get(3).getEscapedValue("\\"));
                              buffer.append("\"");
                            } else {
                              final talberen.scriptbuilder.ScriptCommand scriptCommand20 = command;
                              if (command.method.equals("drag")) {
                                buffer.append(".drag(");
                                buffer.append(command.parameters.get(3).getValue());
                                buffer.append(", ");
                                buffer.append(command.parameters.get(4).getValue());
                              } else {
                                final talberen.scriptbuilder.ScriptCommand scriptCommand21 = command;
                                if (command.method.equals("elementSwipe")) {
                                  buffer.append(".swipe(");
                                  buffer.append("\"");
                                  buffer.append(command.parameters.get(3).getValue());
                                  buffer.append("\"");
                                  buffer.append(", ");
                                  buffer.append(command.parameters.get(4).getValue());
                                } else {
                                  // For an element method not listed above, deleting back to the
                                  // recorded length removes findElement and the locator, and the
                                  // generic client call is written in their place.
                                  buffer.delete(length, buffer.length());
                                  invoked = false;
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        } else {
          final talberen.scriptbuilder.ScriptCommand scriptCommand22 = command;
          if (command.driverDomain == talberen.scriptbuilder.CommandDomain.device) {
            // Device commands map to driver.device() calls. sendText quotes its first parameter as
            // it is, while hybridRunJavascript escapes its parameter at position 2.
            buffer.append("driver.").append("device().");
            final talberen.scriptbuilder.ScriptCommand scriptCommand23 = command;
            if (command.method.equals("sendText")) {
              buffer.append("sendText(\"");
              buffer.append(command.parameters.get(0).getValue());
              buffer.append("\"");
            } else {
              final talberen.scriptbuilder.ScriptCommand scriptCommand24 = command;
              // getLog, clearLog, closeKeyboard, release, close and openScreen take no arguments.
              if (command.method.equals("getDeviceLog")) {
                buffer.append("getLog(");
              } else {
                final talberen.scriptbuilder.ScriptCommand scriptCommand25 = command;
                if (command.method.equals("clearDeviceLog")) {
                  buffer.append("clearLog(");
                } else {
                  final talberen.scriptbuilder.ScriptCommand scriptCommand26 = command;
                  if (command.method.equals("closeKeyboard")) {
                    buffer.append("closeKeyboard(");
                  } else {
                    final talberen.scriptbuilder.ScriptCommand scriptCommand27 = command;
                    final talberen.scriptbuilder.ScriptCommand scriptCommand28 = command;
                    // release and releaseDevice both map to the same release() call.
                    if (command.method.equals("release") || command.method.equals("releaseDevice")) {
                      buffer.append("release(");
                    } else {
                      final talberen.scriptbuilder.ScriptCommand scriptCommand29 = command;
                      if (command.method.equals("hybridRunJavascript")) {
                        buffer.append("runJavascript(\"");
                        buffer.append(command.parameters.get(2).getEscapedValue("\\"));
                        buffer.append("\"");
                      } else {
                        final talberen.scriptbuilder.ScriptCommand scriptCommand30 = command;
                        if (command.method.equals("swipe")) {
                          buffer.append("swipe(\"");
                          buffer.append(command.parameters.get(0).getValue());
                          buffer.append("\", ");
                          buffer.append(command.parameters.get(1).getValue());
                          buffer.append(", ");
                          buffer.append(command.parameters.get(2).getValue());
                        } else {
                          final talberen.scriptbuilder.ScriptCommand scriptCommand31 = command;
                          if (command.method.equals("reboot")) {
                            buffer.append("reboot(");
                            buffer.append(command.parameters.get(0).getValue());
                          } else {
                            final talberen.scriptbuilder.ScriptCommand scriptCommand32 = command;
                            if (command.method.equals("closeDevice")) {
                              buffer.append("close(");
                            } else {
                              final talberen.scriptbuilder.ScriptCommand scriptCommand33 = command;
                              if (command.method.equals("openDevice")) {
                                buffer.append("openScreen(");
                              } else {
                                buffer.delete(length, buffer.length());
                                invoked = false;
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          } else {
            final talberen.scriptbuilder.ScriptCommand scriptCommand34 = command;
            if (command.driverDomain == talberen.scriptbuilder.CommandDomain.app) {
              // Application commands open driver.application(" with the first parameter as the
              // name, and each branch closes the quote with ") before its method. Parameters A, B,
              // C on launch give driver.application("A").launch(B, C);. A rollback deletes the
              // open quote too, because it returns to the recorded length.
              buffer.append("driver.");
              buffer.append("application(\"");
              buffer.append(command.parameters.get(0).getValue());
              final talberen.scriptbuilder.ScriptCommand scriptCommand35 = command;
              if (command.method.equals("install")) {
                buffer.append("\").install(");
                buffer.append(command.parameters.get(1).getValue());
              } else {
                final talberen.scriptbuilder.ScriptCommand scriptCommand36 = command;
                if (command.method.equals("uninstall")) {
                  buffer.append("\").uninstall(");
                } else {
                  final talberen.scriptbuilder.ScriptCommand scriptCommand37 = command;
                  if (command.method.equals("launch")) {
                    buffer.append("\").launch(");
                    buffer.append(command.parameters.get(1).getValue());
                    buffer.append(", ");
                    buffer.append(command.parameters.get(2).getValue());
                  } else {
                    final talberen.scriptbuilder.ScriptCommand scriptCommand38 = command;
                    if (command.method.equals("applicationClearData")) {
                      buffer.append("\").clear(");
                    } else {
                      final talberen.scriptbuilder.ScriptCommand scriptCommand39 = command;
                      if (command.method.equals("applicationClose")) {
                        buffer.append("\").close(");
                      } else {
                        buffer.delete(length, buffer.length());
                        invoked = false;
                      }
                    }
                  }
                }
              }
            } else {
              final talberen.scriptbuilder.ScriptCommand scriptCommand40 = command;
              if (command.driverDomain == talberen.scriptbuilder.CommandDomain.utils) {
                buffer.append("driver.");
                final talberen.scriptbuilder.ScriptCommand scriptCommand41 = command;
                // setDevice and setApplicationTitle both become driver.setDevice, with the first
                // parameter quoted as it is.
                if (command.method.equals("setDevice") || command.method.equals("setApplicationTitle")) {
                  buffer.append("setDevice(\"");
                  buffer.append(command.parameters.get(0).getValue());
                  buffer.append("\"");
                } else {
                  final talberen.scriptbuilder.ScriptCommand scriptCommand42 = command;
                  if (command.method.equals("startVideoRecord")) {
                    buffer.append("startVideoRecording(");
                  } else {
                    final talberen.scriptbuilder.ScriptCommand scriptCommand43 = command;
                    if (command.method.equals("stopVideoRecord")) {
                      buffer.append("stopVideoRecording(");
                    } else {
                      buffer.delete(length, buffer.length());
                      invoked = false;
                    }
                  }
                }
              } else {
                // A domain outside the four handled here has written nothing after the prefix, so
                // no rollback is needed before the generic call.
                invoked = false;
              }
            }
          }
        }
        if (invoked == false) {
          // The generic form calls the command's own method name on driver.client and passes every
          // parameter in order, separated by commas; each parameter's type chooses how it is
          // written.
          buffer.append("driver.client.");
          final talberen.scriptbuilder.ScriptCommand scriptCommand44 = command;
          buffer.append(command.method);
          buffer.append("(");
          boolean first = true;
          final talberen.scriptbuilder.ScriptCommand scriptCommand45 = command;
          for (final talberen.scriptbuilder.ScriptParameter param5 : command.parameters) {
            if (first == false) {
              buffer.append(", ");
            }
            first = false;
            switch(talberen.scriptbuilder.export.JUnitExporterSwitchMaps.$SwitchMap$talberen$scriptbuilder$ParameterType[param5.type.ordinal()]) {
              case 1:
                // Percentage values lose one trailing % sign and are wrapped in client.p2cx or
                // client.p2cy, chosen by axis: 50% on the horizontal axis gives client.p2cx(50).
                if (param5.percentage) {
                  java.lang.String value2 = param5.getValue();
                  if (value2 != null && value2.endsWith("%")) {
                    value2 = value2.substring(0, value2.length() - 1);
                  }
                  if (param5.horizontalPercent) {
                    buffer.append(new java.lang.StringBuilder("client.p2cx(").append(value2).append(")").toString());
                  } else {
                    buffer.append(new java.lang.StringBuilder("client.p2cy(").append(value2).append(")").toString());
                  }
                } else {
                  buffer.append(param5.getValue());
                }
                break;
              case 2:
                buffer.append(param5.getValue());
                break;
              default:
                // Every remaining parameter type is written as an escaped, double-quoted string
                // literal.
                buffer.append("\"");
                buffer.append(param5.getEscapedValue("\\"));
                buffer.append("\"");
                break;
            }
          }
        }
        // A conditional command closes both its if( and its own call with ")){", then writes a
        // placeholder comment and a closing brace. When the command is disabled, its opening line
        // already starts with //, so the brace is written as //} to keep the generated braces
        // balanced.
        if (deleteToken == true) {
          buffer.append(new java.lang.StringBuilder(9).append(")){").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).toString());
          buffer.append(new java.lang.StringBuilder(39).append("            // If statement").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).toString());
          final talberen.scriptbuilder.ScriptCommand scriptCommand46 = command;
          if (command.enabled) {
            buffer.append(new java.lang.StringBuilder(11).append("        }").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).toString());
          } else {
            buffer.append(new java.lang.StringBuilder(13).append("        //}").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).toString());
          }
        } else {
          // Every other command ends with ");", which closes the argument list its branch left
          // open.
          buffer.append(new java.lang.StringBuilder(3).append(");").append(com.experitest.License.LicenseManager3.LINE_SEPARATOR).toString());
        }
      }
    }
  }

  /**
   * Returns the one-based value of the index parameter, or null when it is missing or zero.
   * 
   * @param params list of parameters
   * @return the value
   */
  private static java.lang.String getIndexValue(final java.util.ArrayList<talberen.scriptbuilder.ScriptParameter> params) {
    // Uses the first parameter whose name equals index, ignoring case, that has a non-null value.
    // A null list gives null.
    if (params == null) {
      return null;
    }
    for (final talberen.scriptbuilder.ScriptParameter parameter : params) {
      final talberen.scriptbuilder.ScriptParameter param = parameter;
      if (param == null) {
        continue;
      }
      if (!"index".equalsIgnoreCase(param.name)) {
        continue;
      }
      final java.lang.String value = param.getValue();
      if (value == null) {
        continue;
      }
      try {
        // The value is treated as zero-based and converted to a one-based XPath position: 0
        // returns null, so the locator is written with no position filter, and 2 returns "3". Text
        // that does not parse as a number is returned unchanged and written as the position.
        final long index = java.lang.Long.parseLong(value);
        if (index == 0l) {
          return null;
        }
        return new java.lang.StringBuilder().append(index + 1).toString();
      } catch (final java.lang.Exception e) {
        return value;
      }
    }
    return null;
  }

  /**
   * Escapes only double quotes, for use inside generated string literals: a"b becomes a\"b.
   * Backslashes are left as they are, and the input must not be null.
   */
  private static java.lang.String escape(final java.lang.String value) {
    if (value.indexOf('\"') < 0) {
      return value;
    }
    return value.replace("\"", "\\\"");
  }
}
