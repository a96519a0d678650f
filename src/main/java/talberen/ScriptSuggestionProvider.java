/*
 * Supplies completions for the script editor by running a small script on the device that lists
 * the properties of the expression before the last dot, each with its typeof. Names that start
 * with the typed fragment are returned as SuggestionMenuItem entries. After the first failure
 * connected is set to false, and lookups stop until a successful run sets it back.
 */
package talberen;

import com.experitest.utils.JSResult;
import com.google.gson.Gson;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

final class ScriptSuggestionProvider implements CompletionSource {
  /**
   * Holds the fragment after the last dot from the most recent lookup, so getPrefix means
   * something only after getCompletions has run.
   */
  private String prefix;
  private ScriptConsoleDialog aScriptConsoleDialog;

  ScriptSuggestionProvider(ScriptConsoleDialog aScriptConsoleDialog) {
    this.aScriptConsoleDialog = aScriptConsoleDialog;
  }

  /** @see #getCompletions(int, String) */
  private List<CompletionItem> suggest(String text) {

    // Returning null here skips the device call entirely while the console is marked as not
    // connected.
    if (!aScriptConsoleDialog.connected) return null;

    List<CompletionItem> result = new LinkedList<CompletionItem>();

    try {
      String prefix = "";
      // Example: "document.bo" gives the expression "document" and fragment "bo"; "bo" with no dot
      // gives index -1, so the expression becomes "this" and the fragment is all of "bo".
      int index = text.lastIndexOf('.');
      if (index > 0) prefix = text.substring(0, index);
      this.prefix = text.substring(index + 1);

      if (prefix.isEmpty())
        prefix = "this";
      String script = "";
      script += "result={};succeed=false;";
      // The expression text goes into the script as typed, and a falsy value leaves succeed false
      // and the result empty.
      script += "var evalExp=" + prefix + ";";
      script += "succeed=true;";
      script += "if(!evalExp){succeed=false;}";
      script += "else{";
      script += "for(var attrib in evalExp){";
      script += "result[attrib]=typeof(evalExp[attrib]);";
      script += "}";
      script += "}";

      String strResult = aScriptConsoleDialog.device.executeScript(
          aScriptConsoleDialog.webElement, 0, script, 100L);
      JSResult jSResult = JSResult.createJSResult(strResult);
      if (jSResult.isSucceed()) {
        String json_result = jSResult.getResult();
        Gson gson = new Gson();
        HashMap map = gson.fromJson(json_result, HashMap.class);
        for (Object obj : map.entrySet()) {
          @SuppressWarnings("unchecked")
          Map.Entry<String, String> attr = (Map.Entry<String, String>) obj;
          // An attribute that equals the typed prefix is not offered
          if (attr.getKey().startsWith(this.prefix)
              && !attr.getKey().equals(this.prefix))
            result.add(new SuggestionMenuItem(aScriptConsoleDialog, attr
                .getKey(), attr.getValue()));
        }
      }

    } catch (Exception e) {
      ScriptConsoleDialog.log.error("Can't get suggestion list.", e);
      // Marking the console as not connected makes every later lookup return null at once.
      aScriptConsoleDialog.connected = false;
      return null;
    }

    // An empty list becomes null, so the caller sees no matches the same way as a failure.
    if (result.size() <= 0)
      return null;

    return result;
  }

  @Override
  public final String getPrefix() {
    return this.prefix;
  }

  @Override
  public final Collection getCompletions(int pos, String text) {
    return suggest(text);
  }
}
