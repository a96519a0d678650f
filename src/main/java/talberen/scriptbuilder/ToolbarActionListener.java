/*
 * Passes every action event unchanged to the shared OpenScriptAction instance.
 */
package talberen.scriptbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToolbarActionListener implements ActionListener { ToolbarActionListener(ScriptBuilder2 gui) { } @Override public void actionPerformed(ActionEvent e) { OpenScriptAction.getInstance().performAction(e); } }
