/*
 * Swing table listing the device manager's devices, with a renderer per column type and a row
 * sorter that opens sorted by status. The constructor hands this table or its model to the shared
 * device actions, and selection changes drive their enablement and, in manual mode, a redraw of
 * the application table. Right-click menus come from the static buildPopupMenu, which replaces the
 * shared popupMenu and calls the add...Item methods; each of those reads the current selection, so
 * rows must be selected before the menu is built.
 */
package talberen.panels;

import talberen.CloudServerInfo;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.actions.AddDeviceAction;
import talberen.actions.DeviceSelectionListener;
import talberen.actions.DeviceActionEnablementListener;
import talberen.actions.EditDeviceAction;
import talberen.actions.ExchangeAction;
import talberen.actions.JavascriptConsoleAction;
import talberen.actions.OpenDeviceAction;
import talberen.actions.RemoveDeviceAction;
import talberen.app.widget.infra.ThemedTable;

import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;
import com.experitest.image.agent.remote.RemoteAgentManager;

import java.awt.event.KeyEvent;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

public final class
DevicesTable
extends ThemedTable
{

   public
   DevicesTable()
   {
      Logger.getLogger(this.getClass());

      setName("DevicesTable");

      // tableModel is static, so each new DevicesTable replaces the model that
      // SelectionRestoreRunnable fires updates on.
      tableModel = new DeviceTableModel();

      setModel(tableModel);

      // Widths assume at least four columns. Column 0 is sorted with the device comparator and
      // column 3 with the status comparator below, so the model must keep Device2 values in column
      // 0 and status text in column 3.
      getColumnModel().getColumn(1).setPreferredWidth(50);
      getColumnModel().getColumn(2).setPreferredWidth(40);
      getColumnModel().getColumn(3).setPreferredWidth(70);

      // JTable picks default renderers by the class each column reports, so these apply only to
      // columns whose getColumnClass returns these types.
      setDefaultRenderer(ImageIcon.class, new ImageIconCellRenderer(this));

      setDefaultRenderer(Device2.class, new DeviceCellRenderer(this));

      setDefaultRenderer(String.class, ThemedTable.centerRenderer);

      setDefaultRenderer(DeviceStatus.class, new LabelCellRenderer(this));

      addMouseListener(new DeviceTableMouseListener(this));
      DeviceManager.getInstance().addListener(new DeviceTableListener(this));

      final TableRowSorter<javax.swing.table.TableModel> tablerowsorter = new TableRowSorter<javax.swing.table.TableModel>(getModel());
      final Comparator<Device2> comparator = new DeviceNameComparator(this);
      final Comparator<String> statusComparator = new DeviceStatusComparator(this);

      tablerowsorter.setComparator(0, comparator);
      tablerowsorter.setComparator(3, statusComparator);
      setRowSorter(tablerowsorter);

      AddDeviceAction.getInstance();
      // The shared actions are singletons that keep a reference to this table or its model, so
      // they act on whichever DevicesTable was constructed last.
      AddDeviceAction.setTableModel((AbstractTableModel)getModel());

      final RemoveDeviceAction removedeviceaction = RemoveDeviceAction.getInstance();


      final OpenDeviceAction opendeviceaction = OpenDeviceAction.getInstance();

      opendeviceaction.deviceTable = this;
      // These two selection listeners update the enablement of the open and remove actions as rows
      // are selected.
      getSelectionModel().addListSelectionListener(new DeviceActionEnablementListener(opendeviceaction));

      AddDeviceAction.getInstance();
      AddDeviceAction.setTable(this);
      removedeviceaction.deviceTable = this;
      getSelectionModel().addListSelectionListener(new DeviceSelectionListener(removedeviceaction,                    this));

      final EditDeviceAction editdeviceaction = EditDeviceAction.getInstance();

      editdeviceaction.table = this;

      final ExchangeAction exchangeaction = ExchangeAction.getInstance();

      exchangeaction.table = this;

      final KeyStroke keystroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);

      // The Delete key runs the remove action; the key string only links the input map entry to
      // the action map entry.
      getInputMap().put(keystroke, "Name");
      getActionMap().put("Name", RemoveDeviceAction.getInstance());
      // The first toggle on a column sorts it ascending, so the table opens ordered by status.
      tablerowsorter.toggleSortOrder(3);
      getSelectionModel().addListSelectionListener(new SelectionSyncListener(this));
   }

   public static
   DevicesTable
   getInstance()
   {
      // The static field already holds an instance once the class has loaded, so this normally
      // returns it as is.
      if (instance == null) {
         instance = new DevicesTable();
      }

      return instance;
   }

   public final String
   getSelectedDeviceName()
   {
      String s;

      final int i = getSelectedRow();

      // getValueAt takes view indexes, like getSelectedRow, so no conversion to the model is
      // needed.
      if (i != -1) {
         final Device2 deviceimpl = (Device2)getValueAt(i, 0);
         final String s1 = deviceimpl.getScreenFrame().getName();
         // Returns the text after the first colon. With no colon indexOf gives -1 and adding 1
         // gives 0, so the whole name comes back; "adb:Pixel 7" gives "Pixel 7". Returns null when
         // no row is selected.
         final int j = s1.indexOf(":") + 1;

         s = s1.substring(j);
      }
      else {
         s = null;
      }

      return s;
   }

   public final Set<Device2>
   getSelectedDevices()
   {
      final int ai[] = getSelectedRows();
      // Empty when nothing is selected.
      final Set<Device2> hashset = new HashSet<Device2>();
      final int ai1[] = ai;
      final int i = ai.length;

      for (int j = 0; j < i; j++) {
         final int k = ai1[j];
         // Selected rows are view indexes. Converting them gives model indexes, which are then
         // used as positions in the device manager's list, so model row n must hold device n.
         final int l = convertRowIndexToModel(k);
         final Device2 deviceimpl = DeviceManager.getInstance().getDevice(l);

         hashset.add(deviceimpl);
      }

      return hashset;
   }

   final void
   addRebootItem()
   {
      boolean enabled = false;

      rebootItem = new JMenuItem("Reboot Device");

      rebootItem.setAction(new RebootDevicesAction(this, "Reboot Device", "Reboot Device"));

      final Iterator<Device2> iterator = getSelectedDevices().iterator();

      while (iterator.hasNext()) {
         final Device2 deviceimpl = (Device2)iterator.next();

         // Enabled if at least one selected device is rebootable, not all of them; the item is
         // added to the menu even when disabled.
         if (deviceimpl != null && deviceimpl.isRebootable()) {
            enabled = true;
         }
      }

      rebootItem.setEnabled(enabled);
      popupMenu.add(rebootItem);
   }

   final void
   addGetLogItem()
   {
      boolean enabled = false;

      logItem = new JMenuItem("Get Log");

      logItem.setAction(new LicenseDeviceAction(this, "Get Log", "Reboot Device"));

      final Iterator<Device2> iterator = getSelectedDevices().iterator();

      while (iterator.hasNext() == true) {
         final Device2 deviceimpl = (Device2)iterator.next();

         // Enabled when any selected device is not an emulator, has an unrestricted frame and is
         // IN_USE or ONLINE; the item is added even when disabled.
         if (deviceimpl != null &&
             deviceimpl.isEmulator() == false &&
             deviceimpl.getScreenFrame().isRestricted() == false &&
             (deviceimpl.status.equals(DeviceStatus.IN_USE) == true ||
              deviceimpl.status.equals(DeviceStatus.ONLINE) == true)) {
            enabled = true;
         }
      }

      logItem.setEnabled(enabled);
      popupMenu.add(logItem);
   }

   final void
   addBandwidthItem()
   {
      boolean flag = false;

      bandwidthItem = new JMenuItem(UiUtils.getString("show.device.bandwidth"));

      bandwidthItem.setAction(new DeviceBandwidthAction(this,
                                                        UiUtils.getString("show.device.bandwidth"),
                                                        UiUtils.getString("show.device.bandwidth")));

      final Iterator<Device2> iterator = getSelectedDevices().iterator();

      while (iterator.hasNext()) {
         final Device2 deviceimpl = (Device2)iterator.next();

         if (deviceimpl != null &&
             deviceimpl.status == DeviceStatus.ONLINE &&
             deviceimpl.getScreenFrame().isRemote()) {
            flag = true;
         }
      }

      // Offered only for exactly one selected online remote device. With two or more selected the
      // flag is cleared, and unlike the other items it is left off the menu rather than disabled.
      if (getSelectedDevices().size() > 1) {
         flag = false;
      }

      if (flag) {
         popupMenu.add(bandwidthItem);
      }
   }

   final void
   addAlwaysOnTopItem(final Set<Device2> devices)
   {
      boolean alwaysontop = false;
      boolean allScreensOpen = true;
      final Iterator<Device2> iterator = devices.iterator();

      while (iterator.hasNext()) {
         final Device2 deviceimpl = (Device2)iterator.next();

         // One missing or closed screen stops the scan and disables the item; the label then
         // depends only on the devices checked before it.
         if (deviceimpl == null ||
             deviceimpl.isScreenOpen() == false) {
            allScreensOpen = false;
            break;
         }

         // Any device not yet on top makes a mixed selection offer "always on top" for all of
         // them. Only when every device is already on top does the item offer to cancel.
         if (deviceimpl.isAlwaysOnTop() == false) {
            alwaysontop = true;
         }
      }

      String cancelalwaysontop = UiUtils.getString("cancelAlwaysOnTop.Action.text");
      String s1 = UiUtils.getString("alwaysOnTop.Action.text");
      String s;

      if (!alwaysontop) {
         s = cancelalwaysontop;
      }
      else {
         s = s1;
      }

      alwaysOnTopItem = new JMenuItem(s);
      // The chosen state goes to AlwaysOnTopAction, which applies it to each device in this set.
      alwaysOnTopItem.setAction(new AlwaysOnTopAction(this, s, "AlwaysOnTop", devices, alwaysontop));
      alwaysOnTopItem.setEnabled(allScreensOpen);
      popupMenu.add(alwaysOnTopItem);
   }

   // Rebuilds the context menu for the current selection.
   static void
   buildPopupMenu(final DevicesTable table)
   {
      // A new popup replaces the static one on each call, so callers must read popupMenu after
      // this returns; with no selected row the menu stays empty.
      popupMenu = new JPopupMenu();

      if (table.getSelectedRow() >= 0) {
         final Set<Device2> devices = table.getSelectedDevices();

         // Items are added in this order: copy, always on top, reboot, get log, JavaScript
         // console, bandwidth, then release when it applies.
         copyItem = new JMenuItem();
         popupMenu.add(copyItem);
         copyItem.setAction(new CopySerialAction(table, UiUtils.getString("copy.Action.text"), "CopyDeviceAction"));

         releaseItem = new JMenuItem();
         releaseItem.setIcon(ActionBase.loadIcon("/talberen/resources/checkin"));
         releaseItem.setToolTipText(UiUtils.getString("remoteDevice.ReleaseDevice.tooltip"));
         releaseItem.setAction(new ReleaseDeviceAction(table,
                                                       UiUtils.getString("remoteDevice.ReleaseDevice.tooltip"),
                                                       "Release Device"));

         table.addAlwaysOnTopItem(devices);
         table.addRebootItem();
         table.addGetLogItem();
         // The console action is a shared singleton. Pointing it at the lead selected row's device
         // means it acts on that one device even when several rows are selected.
         JavascriptConsoleAction.getInstance().device = (Device2)table.getValueAt(table.getSelectedRow(), 0);
         popupMenu.add(JavascriptConsoleAction.getInstance());
         table.addBandwidthItem();

         final String serverurl = RemoteAgentManager.getInstance().getServerUrl();
         final CloudServerInfo server = new CloudServerInfo(serverurl);

         RemoteAgentManager.getInstance();

         // Release needs a live connection to the current cloud server. It is then enabled only if
         // no selected device is in ERROR or OFFLINE status.
         final boolean connected = RemoteAgentManager.getConnection(server).isConnected();
         boolean allremote = true;
         boolean releasable = connected;

         for (final Device2 deviceimpl : table.getSelectedDevices()) {
            // allremote stays true only if every selected frame is remote; a mixed selection
            // leaves the release item off the menu.
            allremote &= deviceimpl.getScreenFrame().isRemote();
            releasable = releasable & (deviceimpl.status != DeviceStatus.ERROR &&
                                       deviceimpl.status != DeviceStatus.OFFLINE);
         }

         releaseItem.setEnabled(releasable);

         if (allremote) {
            popupMenu.add(releaseItem);
         }
      }
   }

   /**
    * Static so that SelectionRestoreRunnable can fire updates without holding a table reference;
    * the constructor assigns it.
    */
   static AbstractTableModel tableModel;
   static JPopupMenu popupMenu = new JPopupMenu();
   static JMenuItem copyItem;
   private static JMenuItem alwaysOnTopItem;
   private static JMenuItem rebootItem;
   private static JMenuItem logItem;
   private static JMenuItem bandwidthItem;
   static JMenuItem releaseItem;
   static String columnNames[] = UiUtils.getStringArray("deviceTableColumnNames[]");
   /**
    * Declared last, so the static fields above it, such as popupMenu and columnNames, are already
    * set when this constructor runs during class loading.
    */
   private static DevicesTable instance = new DevicesTable();
   static int selectedIndex = -1;

}
