/*
 * Callbacks a script run sends to its listeners: reset, onStart, onResult with a result map,
 * onFinish and stop.
 */
package talberen.scriptbuilder;

import java.util.Map;

public abstract interface ScriptResultListener {

	public abstract boolean reset();

	public abstract void onStart();

	public abstract void onResult(Map<String, Object> map);

	public abstract void onFinish();

	public abstract void stop();

}
