/*
 * Forwards a click to the shared ViewResultAction, passing it a null event instead of the received
 * one.
 */
package talberen.scriptbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ViewResultListener implements ActionListener { ViewResultListener(ScriptBuilder2 gui) { } @Override public void actionPerformed(ActionEvent e) { ViewResultAction.getInstance().performAction((ActionEvent) null); } }
