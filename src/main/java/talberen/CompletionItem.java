/*
 * A completion entry; the popup inserts its getValue text past the prefix.
 */
package talberen;

public abstract interface CompletionItem {
	public String getValue();
}
