package talberen.app.widget.infra;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.DefaultEditorKit;

/**
 * Text area UI that binds copy, paste and cut to the platform's menu shortcut key.
 */
public class MacTextAreaUI extends BasicTextAreaUI
{
    public MacTextAreaUI() {
        super();
    }
    /**
     * Swing calls this factory for each text area using this UI class, so every component gets its
     * own delegate.
     */
    public static ComponentUI createUI(JComponent c) {
        return new MacTextAreaUI();
    }
    
    @Override
    protected void installKeyboardActions() {
        super.installKeyboardActions();
        InputMap keyMap;
        KeyStroke keys;
        
        // Bind C, V and X with the menu shortcut modifier (Command on Mac).
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        // The modifier is Command on macOS and Control elsewhere.
        int modifier = toolkit.getMenuShortcutKeyMask();
        // This focus input map comes from UIManager and is shared by every text area of the look
        // and feel, so the bindings reach all of them. The look and feel must define the map.
        keyMap = (InputMap)UIManager.get(getPropertyPrefix()+".focusInputMap");
        keys = KeyStroke.getKeyStroke(KeyEvent.VK_C, modifier);
        keyMap.put(keys, DefaultEditorKit.copyAction);
        keys = KeyStroke.getKeyStroke(KeyEvent.VK_V, modifier);
        keyMap.put(keys, DefaultEditorKit.pasteAction);
        keys = KeyStroke.getKeyStroke(KeyEvent.VK_X, modifier);
        keyMap.put(keys, DefaultEditorKit.cutAction);
    }
}
