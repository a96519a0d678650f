/*
 * A completion entry pairing a property name with its JavaScript typeof string.
 */
package talberen;

import javax.swing.JMenuItem;

public final class SuggestionMenuItem extends JMenuItem implements
    CompletionItem {

  /** Variables */
  private final String      value;
  private final String      type;

  /** Constructor */
  public SuggestionMenuItem(ScriptConsoleDialog aScriptConsoleDialog,
      String value, String type) {
    this.value = value;
    this.type = type;
  }

  /** Overriding toString method */
  @Override
  public final String toString() {
    // Shows name and type, for example "body : object", while getValue returns only the name.
    return value + " : " + type;
  }

  @Override
  public final String getValue() {
    return value;
  }
}
