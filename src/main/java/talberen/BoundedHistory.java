/*
 * Holds past console scripts in a linked list that callers cap at MAX_SIZE, 20, by trimming it
 * themselves.
 */
package talberen;

import java.util.LinkedList;

public final class BoundedHistory<T> {

  /** Variables */
  final LinkedList<T> list;
  final int           MAX_SIZE = 20;

  /** Constructor */
  public BoundedHistory(ScriptConsoleDialog aScriptConsoleDialog, int size) {
    this.list = new LinkedList<T>();
  }

}
