package talberen.app.dragdrop;

public final class DropAction {
    /**
     * Selects the tab of the dropped selectable.
     */
    public static final int ACTION_PANEL = 1;

    /**
     * Shows the dropped selectable next to the selected tab in a split pane.
     */
    public static final int ACTION_MOVE = 2;


    /**
     * Order here sets the size of DropActionMap's table.
     */
    private static final int[] VALUES = {ACTION_PANEL, ACTION_MOVE};

    public static int[] copyValues() {
        // Returns a copy so callers cannot change the shared array.
        return VALUES.clone();
    }
}
