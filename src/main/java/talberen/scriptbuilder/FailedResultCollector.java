/*
 * Lazily created singleton script-run listener that keeps the result maps reporting failure.
 * onResult collects them during a run and reset starts a fresh empty list. onFinish reads each
 * one's outFile entry and then empties the list.
 */
package talberen.scriptbuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class FailedResultCollector implements ScriptResultListener {
	private static FailedResultCollector instance = null;
	private ArrayList<Map<String, Object>> failedResults;

	public static FailedResultCollector getInstance() {
		if (instance == null) {
			instance = new FailedResultCollector();
		}
		return instance;
	}

	private FailedResultCollector() {
		this.failedResults = new ArrayList();
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final boolean reset() {
		this.failedResults = new ArrayList<Map<String, Object>>();
		return true;
	}

	@Override
	public final void onFinish() {
		ArrayList<String> resultsData = new ArrayList();
		if (this.failedResults.size() > 0) {
			Iterator<Map<String, Object>> resultIterator = this.failedResults.iterator();
			while (resultIterator.hasNext()) {
				Map<String, Object> result = (Map) resultIterator.next();
				// Results without an outFile entry add nothing to the list.
				if (result.containsKey("outFile")) {
					resultsData.add(result.get("outFile").toString());
				}
			}
			this.failedResults.clear();
		}
	}

	@Override
	public final void onResult(Map<String, Object> result) {
		if (result == null) {
			return;
		}
		// Boolean.FALSE.equals means a missing or non-Boolean status is never counted as a
		// failure.
		if (Boolean.FALSE.equals(result.get("status"))) {
			this.failedResults.add(result);
		}
	}

	@Override
	public final void stop() {
	}
}
