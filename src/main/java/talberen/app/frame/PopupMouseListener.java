/*
 * Shows a context menu of application commands when a popup trigger occurs over the shared
 * application table with at least one row selected. Each trigger builds a new menu with uninstall,
 * clear data, close and delete items. Each item copies the enabled state and all action listeners
 * of the matching AppManagerDialog button, so choosing it runs the same handlers as pressing that
 * button. The menu and its items are stored in package fields of the owning MainFrame, replacing
 * those from the previous popup. The same steps appear in all three mouse handlers because
 * platforms report the popup trigger on different mouse events.
 */
package talberen.app.frame;

import talberen.UiUtils;
import com.experitest.License.LicenseManager3;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

final class PopupMouseListener extends MouseAdapter {
	private MainFrame owner;

	PopupMouseListener(final MainFrame frame) {
		this.owner = frame;
	}

	@Override
	public final void mousePressed(final MouseEvent e) {
		// The trigger is checked here on press, and again on release and on click. Nothing happens
		// unless at least one row is selected.
		if (e.isPopupTrigger() && MainFrame.applicationTable.getSelectedRows().length > 0) {
			final MainFrame owner = this.owner;
			// A new menu is built for every trigger. Each item's enabled state is a snapshot of
			// its button at this moment and does not change while the menu is open.
			owner.appPopupMenu = new JPopupMenu();
			owner.appPopupMenu.setName("appPopupMenu");
			owner.uninstallItem = new JMenuItem();
			owner.uninstallItem.setText(UiUtils.getString("uninstallApplicationButton.text"));
			owner.uninstallItem.setToolTipText(UiUtils.getString("uninstallApplicationButton.tooltip"));
			owner.uninstallItem.setEnabled(owner.appManagerDialog.uninstallButton.isEnabled());
			final ActionListener[] uninstallActions = owner.appManagerDialog.uninstallButton.getActionListeners();
			// Every listener of the dialog's button is added, so the item fires the same handlers
			// as the button. The event those handlers receive has the menu item, not the button,
			// as its source.
			for (final ActionListener actionListener : uninstallActions) {
				owner.uninstallItem.addActionListener(actionListener);
			}
			owner.appPopupMenu.add(owner.uninstallItem);
			owner.clearDataItem = new JMenuItem();
			owner.clearDataItem
					.setText(UiUtils.getString("clearDataButton.text"));
			owner.clearDataItem
					.setToolTipText(UiUtils.getString("clearDataButton.tooltip"));
			// The clear data item follows the dialog's clearDataButton for both its enabled state
			// and its handlers.
			owner.clearDataItem.setEnabled(
					owner.appManagerDialog.clearDataButton.isEnabled());
			final ActionListener[] clearDataActions = owner.appManagerDialog.clearDataButton
					.getActionListeners();
			for (final ActionListener actionListener : clearDataActions) {
				owner.clearDataItem.addActionListener(actionListener);
			}
			owner.appPopupMenu.add(owner.clearDataItem);
			owner.closeAppItem = new JMenuItem();
			owner.closeAppItem
					.setText(UiUtils.getString("closeApplicationButton.text"));
			owner.closeAppItem.setToolTipText(
					UiUtils.getString("closeApplicationButton.tooltip"));
			// The close item mirrors the dialog's stopButton.
			owner.closeAppItem.setEnabled(owner.appManagerDialog.stopButton.isEnabled());
			final ActionListener[] closeAppActions = owner.appManagerDialog.stopButton.getActionListeners();
			for (final ActionListener actionListener : closeAppActions) {
				owner.closeAppItem.addActionListener(actionListener);
			}
			owner.appPopupMenu.add(owner.closeAppItem);
			owner.deleteAppItem = new JMenuItem();
			owner.deleteAppItem
					.setText(UiUtils.getString("deleteApplicationButton.text"));
			owner.deleteAppItem.setToolTipText(
					UiUtils.getString("deleteApplicationButton.tooltip"));
			owner.deleteAppItem.setEnabled(owner.appManagerDialog.deleteButton.isEnabled());
			final ActionListener[] deleteAppActions = owner.appManagerDialog.deleteButton.getActionListeners();
			for (final ActionListener actionListener : deleteAppActions) {
				owner.deleteAppItem.addActionListener(actionListener);
			}
			owner.appPopupMenu.add(owner.deleteAppItem);

			// The load-version item is added only when the major part of the version from
			// LicenseManager3 is below 8. For example, 7.5 splits into [7, 5] and adds it, and 8.1
			// does not. A version without a dot, such as 9, has one part and skips the check. The
			// major part must parse as an int.
			String version = LicenseManager3.getInstance().getVersion();
			String[] versions = version.split("\\.");
			if (versions.length >= 2) {
				if (Integer.parseInt(versions[0]) < 8) {
					// loadVersionItem is one shared item owned by the table. Adding it to this new
					// menu removes it from any earlier popup.
					owner.appPopupMenu.add(MainFrame.applicationTable.loadVersionItem);
				}
			}
			// The menu appears at the mouse position, relative to the component that received the
			// event.
			owner.appPopupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	@Override
	public final void mouseReleased(final MouseEvent e) {
		// Builds the same menu as mousePressed, for platforms that report the popup trigger on
		// release. Any change to the menu has to be made in all three handlers.
		if (e.isPopupTrigger() && MainFrame.applicationTable.getSelectedRows().length > 0) {
			final MainFrame owner = this.owner;
			owner.appPopupMenu = new JPopupMenu();
			owner.appPopupMenu.setName("appPopupMenu");
			owner.uninstallItem = new JMenuItem();
			owner.uninstallItem.setText(UiUtils.getString("uninstallApplicationButton.text"));
			owner.uninstallItem.setToolTipText(UiUtils.getString("uninstallApplicationButton.tooltip"));
			owner.uninstallItem.setEnabled(owner.appManagerDialog.uninstallButton.isEnabled());
			final ActionListener[] uninstallActions = owner.appManagerDialog.uninstallButton.getActionListeners();
			for (final ActionListener actionListener : uninstallActions) {
				owner.uninstallItem.addActionListener(actionListener);
			}
			owner.appPopupMenu.add(owner.uninstallItem);
			owner.clearDataItem = new JMenuItem();
			owner.clearDataItem.setText(UiUtils.getString("clearDataButton.text"));
			owner.clearDataItem.setToolTipText(UiUtils.getString("clearDataButton.tooltip"));
			owner.clearDataItem.setEnabled(owner.appManagerDialog.clearDataButton.isEnabled());
			final ActionListener[] clearDataActions = owner.appManagerDialog.clearDataButton.getActionListeners();
			for (final ActionListener actionListener : clearDataActions) {
				owner.clearDataItem.addActionListener(actionListener);
			}
			owner.appPopupMenu.add(owner.clearDataItem);
			owner.closeAppItem = new JMenuItem();
			owner.closeAppItem.setText(UiUtils.getString("closeApplicationButton.text"));
			owner.closeAppItem.setToolTipText(UiUtils.getString("closeApplicationButton.tooltip"));
			owner.closeAppItem.setEnabled(owner.appManagerDialog.stopButton.isEnabled());
			final ActionListener[] closeAppActions = owner.appManagerDialog.stopButton.getActionListeners();
			for (final ActionListener actionListener : closeAppActions) {
				owner.closeAppItem.addActionListener(actionListener);
			}
			owner.appPopupMenu.add(owner.closeAppItem);
			owner.deleteAppItem = new JMenuItem();
			owner.deleteAppItem.setText(UiUtils.getString("deleteApplicationButton.text"));
			owner.deleteAppItem.setToolTipText(UiUtils.getString("deleteApplicationButton.tooltip"));
			owner.deleteAppItem.setEnabled(owner.appManagerDialog.deleteButton.isEnabled());
			final ActionListener[] deleteAppActions = owner.appManagerDialog.deleteButton.getActionListeners();
			for (final ActionListener actionListener : deleteAppActions) {
				owner.deleteAppItem.addActionListener(actionListener);
			}
			owner.appPopupMenu.add(owner.deleteAppItem);

			// The same version gate applies: majors below 8 get the load-version item.
			String version = LicenseManager3.getInstance().getVersion();
			String[] versions = version.split("\\.");
			if (versions.length >= 2) {
				if (Integer.parseInt(versions[0]) < 8) {
					owner.appPopupMenu.add(MainFrame.applicationTable.loadVersionItem);
				}
			}
			owner.appPopupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	@Override
	public final void mouseClicked(final MouseEvent e) {
		// A third copy of the menu construction, for a trigger reported on a click. It follows
		// mousePressed step for step.
		if (e.isPopupTrigger() && MainFrame.applicationTable.getSelectedRows().length > 0) {
			final MainFrame owner = this.owner;
			owner.appPopupMenu = new JPopupMenu();
			owner.appPopupMenu.setName("appPopupMenu");
			owner.uninstallItem = new JMenuItem();
			owner.uninstallItem.setText(UiUtils.getString("uninstallApplicationButton.text"));
			owner.uninstallItem.setToolTipText(UiUtils.getString("uninstallApplicationButton.tooltip"));
			// The item again takes a snapshot of the uninstall button's enabled state at popup
			// time.
			owner.uninstallItem.setEnabled(owner.appManagerDialog.uninstallButton.isEnabled());
			final ActionListener[] uninstallActions = owner.appManagerDialog.uninstallButton.getActionListeners();
			for (final ActionListener actionListener : uninstallActions) {
				owner.uninstallItem.addActionListener(actionListener);
			}
			owner.appPopupMenu.add(owner.uninstallItem);
			owner.clearDataItem = new JMenuItem();
			owner.clearDataItem.setText(UiUtils.getString("clearDataButton.text"));
			owner.clearDataItem.setToolTipText(UiUtils.getString("clearDataButton.tooltip"));
			owner.clearDataItem.setEnabled(owner.appManagerDialog.clearDataButton.isEnabled());
			final ActionListener[] clearDataActions = owner.appManagerDialog.clearDataButton.getActionListeners();
			for (final ActionListener actionListener : clearDataActions) {
				owner.clearDataItem.addActionListener(actionListener);
			}
			owner.appPopupMenu.add(owner.clearDataItem);
			owner.closeAppItem = new JMenuItem();
			owner.closeAppItem.setText(UiUtils.getString("closeApplicationButton.text"));
			owner.closeAppItem.setToolTipText(UiUtils.getString("closeApplicationButton.tooltip"));
			owner.closeAppItem.setEnabled(owner.appManagerDialog.stopButton.isEnabled());
			final ActionListener[] closeAppActions = owner.appManagerDialog.stopButton.getActionListeners();
			for (final ActionListener actionListener : closeAppActions) {
				owner.closeAppItem.addActionListener(actionListener);
			}
			owner.appPopupMenu.add(owner.closeAppItem);
			owner.deleteAppItem = new JMenuItem();
			owner.deleteAppItem.setText(UiUtils.getString("deleteApplicationButton.text"));
			owner.deleteAppItem.setToolTipText(UiUtils.getString("deleteApplicationButton.tooltip"));
			owner.deleteAppItem.setEnabled(owner.appManagerDialog.deleteButton.isEnabled());
			final ActionListener[] deleteAppActions = owner.appManagerDialog.deleteButton.getActionListeners();
			for (final ActionListener actionListener : deleteAppActions) {
				owner.deleteAppItem.addActionListener(actionListener);
			}
			owner.appPopupMenu.add(owner.deleteAppItem);

			// As in the other handlers, a version such as 7.2 adds the load-version item and 8.0
			// does not.
			String version = LicenseManager3.getInstance().getVersion();
			String[] versions = version.split("\\.");
			if (versions.length >= 2) {
				if (Integer.parseInt(versions[0]) < 8) {
					owner.appPopupMenu.add(MainFrame.applicationTable.loadVersionItem);
				}
			}
			owner.appPopupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}
}
