/*
 * Dialog subclass with no members besides an empty entry point.
 */
package talberen;

public class ObjectDeleteConfirmDialog extends BaseDialog {

	public static void main(String... args) {
	}
}
