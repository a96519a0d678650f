/*
 * One shared instance lays out many content panes by passing each layout call to a BorderLayout
 * kept per container. Calls that name a component find that layout through the component's parent,
 * and sizing and layout calls use the target. The WeakHashMap lets an entry go once its container
 * is no longer reachable.
 */
package talberen.app.widget.infra;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The BorderLayout that every ContentPane shares: it keeps a separate BorderLayout for each
 * container it lays out, so one instance can serve many content panes.
 */
final class ContentBorderLayout extends BorderLayout {
	private final Map<Container, BorderLayout> layouts = new WeakHashMap<Container, BorderLayout>();

	/**
	 * Synchronized because one instance is shared; the first call for a container creates its
	 * empty BorderLayout.
	 */
	private synchronized BorderLayout layoutOf(Container parent) {
		BorderLayout layout = layouts.get(parent);
		if (layout == null) {
			layout = new BorderLayout();
			layouts.put(parent, layout);
		}
		return layout;
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
		// A component with no parent is skipped, since no per-container layout can be chosen for
		// it.
		if (comp.getParent() != null) {
			layoutOf(comp.getParent()).addLayoutComponent(comp, constraints);
		}
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		if (comp.getParent() != null) {
			layoutOf(comp.getParent()).removeLayoutComponent(comp);
		}
	}

	@Override
	public Object getConstraints(Component comp) {
		return comp.getParent() == null ? null : layoutOf(comp.getParent()).getConstraints(comp);
	}

	@Override
	public Component getLayoutComponent(Container target, Object constraints) {
		return layoutOf(target).getLayoutComponent(target, constraints);
	}

	@Override
	public Dimension minimumLayoutSize(Container target) {
		return layoutOf(target).minimumLayoutSize(target);
	}

	@Override
	public Dimension preferredLayoutSize(Container target) {
		return layoutOf(target).preferredLayoutSize(target);
	}

	@Override
	public void layoutContainer(Container target) {
		layoutOf(target).layoutContainer(target);
	}
}
