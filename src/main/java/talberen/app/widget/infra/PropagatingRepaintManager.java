package talberen.app.widget.infra;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.RepaintManager;

import talberen.lookandfeel.LookAndFeelSetup;

/**
 * A repaint manager that also marks the outermost component as dirty.
 */
final public class PropagatingRepaintManager extends RepaintManager {

    @Override
    final public void addDirtyRegion(JComponent comp, int x, int y, int w, int h) {
        super.addDirtyRegion(comp, x, y, w, h);
        // Each dirty region also dirties the full bounds of the topmost JComponent ancestor, so
        // any change repaints that whole ancestor.
        JComponent outermost = findOutermostComponent(comp);
        if (comp != outermost) {
            super.addDirtyRegion(outermost, 0, 0, outermost.getWidth(), outermost.getHeight());
        }
    }

    /**
     * Returns the outermost component.
     */
    private JComponent findOutermostComponent(JComponent comp) {
        // Climbs while the parent is a JComponent and stops below a non-Swing container, so the
        // result is never null and is comp itself when it has no JComponent parent.
        for (Container parent; (parent = comp.getParent()) instanceof JComponent; comp = (JComponent)parent);

        return comp;
    }

    /**
     * Adds the desktop rendering hints, if any, to the given graphics.
     */
    public static void applyRenderingHints(Graphics g) {
        // The cast assumes a Graphics2D; any other Graphics throws ClassCastException.
        Graphics2D g2d = (Graphics2D) g;
        if (LookAndFeelSetup.desktopHints != null) {
            g2d.addRenderingHints (LookAndFeelSetup.desktopHints);
        }
    }
}
