package talberen.app.dialogs;

/**
 * Base class of an action whose work is done in {@link #execute()}.
 */
public abstract class Command {
    /**
     * Does the command's work on the calling thread.
     */
    public abstract void execute();
}
