package talberen;

import java.util.Collection;

/**
 * Supplies completions for a caret offset. A non-null getPrefix replaces the prefix the user
 * typed.
 */
public interface CompletionSource {
	String getPrefix();
	Collection<CompletionItem> getCompletions(int offset, String prefix);
}
