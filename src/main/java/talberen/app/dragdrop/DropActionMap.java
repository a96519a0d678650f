package talberen.app.dragdrop;

/**
 * Maps a drop action (index = action - 1) to its case in {@link ImageDropListener#drop}.
 */
final class DropActionMap {
    /**
     * One slot per DropAction value, indexed by action minus 1.
     */
    final static int[] dropActionValues = new int[DropAction.copyValues().length];

    static {
        try {
            // A slot left unset stays 0, which drop sends to its default case.
            dropActionValues[DropAction.ACTION_MOVE - 1] = 1;
        }
        catch (NoSuchFieldError nsfe_move) {}

        try {
            dropActionValues[DropAction.ACTION_PANEL - 1] = 2;
        }
        catch (NoSuchFieldError nsfe_panel) {}
    }
}
