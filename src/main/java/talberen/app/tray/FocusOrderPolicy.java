/*
 * Cycles keyboard focus through a fixed list of components copied at construction, wrapping from
 * last to first and from first to last. An editor text field inside a combo box is treated as that
 * combo box, so focus moves over the combo as one stop. The default and first component are both
 * the first list entry.
 */
package talberen.app.tray;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

final class FocusOrderPolicy extends FocusTraversalPolicy {

    private Vector<Component> components;

    public FocusOrderPolicy(Vector<Component> focusOrder) {
        components = new Vector<Component>(focusOrder.size());
        components.addAll(focusOrder);
    }

    @Override
    public final Component getComponentAfter(Container root, Component comp) {
        comp = unwrapComboEditor(comp);
        // With three components, index 2 gives (2 + 1) % 3 = 0, wrapping to the first; a component
        // not in the list has indexOf -1 and so also maps to 0. An empty list makes the modulo
        // throw ArithmeticException.
        int idx = (components.indexOf(comp) + 1) % components.size();
        return components.get(idx);
    }

    @Override
    public final Component getComponentBefore(Container root,
            Component comp) {
        comp = unwrapComboEditor(comp);
        // Index 0 gives -1, and a component not in the list gives -2; both wrap to the last entry.
        int idx = components.indexOf(comp) - 1;
        if (idx < 0) {
            idx = components.size() - 1;
        }
        return components.get(idx);
    }

    @Override
    public final Component getDefaultComponent(Container root) {
        return components.get(0);
    }

    @Override
    public final Component getLastComponent(Container root) {
        return components.lastElement();
    }

    @Override
    public final Component getFirstComponent(Container root) {
        return components.get(0);
    }

    private static Component unwrapComboEditor(Component comp) {
        if (comp instanceof JTextField
                && comp.getParent() instanceof JComboBox) {
            return comp.getParent();
        } else {
            return comp;
        }
    }
}
