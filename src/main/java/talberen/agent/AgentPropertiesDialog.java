/*
 * An empty BaseDialog subclass with a main method that does nothing.
 */
package talberen.agent;

import talberen.BaseDialog;

public class AgentPropertiesDialog extends BaseDialog {
	
	
	public static void main(String... args) {
	}
}
