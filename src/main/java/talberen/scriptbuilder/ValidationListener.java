/*
 * Callbacks for events after which command validity may change. CommandValidator handles every one
 * by rerunning its full validation.
 */
package talberen.scriptbuilder;

public abstract interface ValidationListener {
	public abstract void onCommandsChanged();

	public abstract void onSelectionChanged(int paramInt);

	public abstract void onSceneLoaded();

	public abstract void onInputEdited(String paramString);

	public abstract void onParameterChanged();

	public abstract void onSessionReset();
}
