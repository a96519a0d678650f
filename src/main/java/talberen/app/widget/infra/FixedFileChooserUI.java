package talberen.app.widget.infra;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

public class FixedFileChooserUI extends MetalFileChooserUI {

    /**
     * Private, so instances come only from createUI, which Swing calls reflectively through the UI
     * defaults.
     */
    private FixedFileChooserUI(JFileChooser filechooser) {
        super(filechooser);
    }

    // Implements the static creation method required by the
    // components UI delegate design pattern

    public static ComponentUI createUI(JComponent c) {
        return new FixedFileChooserUI((JFileChooser) c);
    }

    // Replace the "Go Up One Directory" Action
    @Override
    protected ActionMap createActionMap() {
        ActionMap map = super.createActionMap();
        // This overwrites the stock entry only if the key equals the one the superclass
        // registered.
        map.put("Go Up", goUpAction);
        return map;
    }

    /**
     * Built once per UI instance and holds this UI, so it is not shared between choosers.
     */
    private Action goUpAction = new FixedParentDirectoryAction(this);
}
