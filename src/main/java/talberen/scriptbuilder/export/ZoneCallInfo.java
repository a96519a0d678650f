/*
 * Result of splitting an object command's parameters into zone, element and remaining arguments.
 */
package talberen.scriptbuilder.export;

import talberen.scriptbuilder.ScriptParameter;

import java.util.ArrayList;

final class ZoneCallInfo
{
  public ScriptParameter zone;
  public ScriptParameter element;
  public ArrayList<ScriptParameter> arguments;
}
