/*
 * Singleton holding the current list of script commands. setItems stores copy() results in reverse
 * order and notifies each ItemsListener with the internal list. getItems hands back a new list of
 * copy() results, so callers never receive the stored list. Closing and project changes set the
 * list to null and notify the listeners again.
 */
package talberen.scriptbuilder;

import java.util.ArrayList;
import java.util.List;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.utils.ChangeEvent2;

import talberen.model.ModelListener;
import talberen.model.Project;
import talberen.model.Scene;

public final class ScriptBuilderState implements ModelListener
{
	private static ScriptBuilderState instance = new ScriptBuilderState();
	/**
	 * Package code adds listeners to this list directly; they are notified in the order they were
	 * added.
	 */
	ArrayList<ItemsListener> listeners = new ArrayList<ItemsListener>();
	/**
	 * Null means no commands are loaded; getItems then returns an empty list.
	 */
	private ArrayList<ScriptCommand> items = null;

	private ScriptBuilderState()
	{
	}

	public static ScriptBuilderState getInstance()
	{
		return instance;
	}

	public List<ScriptCommand> getItems()
	{
		// A new list is built on every call and is empty when items is null.
		ArrayList<ScriptCommand> ret = new ArrayList<ScriptCommand>();
		if (items != null)
		{
			for (ScriptCommand item : items)
			{
				ret.add(item.copy());
			}
		}
		return ret;
	}

	public void setItems(ArrayList<ScriptCommand> items)
	{
		this.items = new ArrayList<ScriptCommand>();
		
		// The order is reversed: input [a, b, c] is stored as copies [c, b, a]. A null argument
		// throws NullPointerException at items.size().
		for (int i = items.size() -1 ; 0 <= i ; i-- )
		{
		  this.items.add(items.get(i).copy());
		}
		notifyListeners();
	}

	private void notifyListeners()
	{
		for (ItemsListener listener : listeners)
		{
			// Listeners receive the internal list itself, which is null after a clear.
			listener.onItemsChanged(items);
		}
	}

	///////////////////////////////////////////////////////////////////////////////
	// ModelListener implementation
	///////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean onClosing(boolean confirmed)
	{
		// Returns true whatever confirmed is, so this listener never holds up closing.
		items = null;
		notifyListeners();
		return true;
	}

	@Override
	public void onImageChanged(ImageDocument image)
	{
	}

	@Override
	public void onSelectionChanged(ImageElement[] selectionChanged)
	{
	}

	@Override
	public void onProjectChanged(Project project, ChangeEvent2 change)
	{
		// A project change drops the commands of the previous project.
		items = null;
		notifyListeners();
	}

	@Override
	public void onSceneChanged(Scene scene)
	{
	}

	@Override
	public void onImageUpdated(ImageDocument image)
	{
	}

	@Override
	public void onStatus(String status)
	{
	}
}
