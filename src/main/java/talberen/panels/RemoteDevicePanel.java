/*
 * Shows the devices of the current cloud server in a sortable, single-selection table. A toolbar
 * lets the user reserve or release a device, list its reservations, check its network, open the
 * server's web portal and edit the server settings. The devices list is indexed by table model row
 * and is null while a refresh runs, so every action first maps the view selection through
 * getSelectedModelRow and checks for null. Slow work goes to workers or a thread, while a progress
 * dialog is queued on the event thread. Status text is built here and posted back through
 * invokeLater.
 */
package talberen.panels;

import com.experitest.License.LicenseManager3;
import com.experitest.cloudserver.api.CloudServerDeviceInfo;
import com.experitest.cloudserver.api.CloudServerUserInfo;
import com.experitest.device.DeviceListener;
import com.experitest.device.debug.session.DebugSessionManager;
import com.experitest.image.agent.cloud.AgentEventRegistry;
import com.experitest.image.agent.cloud.AgentMode;
import com.experitest.image.agent.cloud.CloudAgentListener;
import com.experitest.image.agent.cloud.CloudServerSettings;
import com.experitest.image.agent.cloud.ConnectionState;
import com.experitest.image.agent.cloud.ConnectionStatus;
import com.experitest.image.agent.cloud.DeviceConnection;
import com.experitest.image.agent.cloud.VersionCompatibility;
import com.experitest.image.agent.model.AgentDevice;
import com.experitest.image.agent.model.DeviceEvent;
import com.experitest.logging.LogFactory;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.BaseDialog;
import talberen.CloudServerInfo;
import talberen.CloudServerPropertiesDialog;
import talberen.DeviceProfile;
import talberen.DeviceReservationDialog;
import talberen.MessageDialogs;
import talberen.TalbeRenApp;
import talberen.ProgressDialog;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.controller.ApplicationController;
import talberen.app.frame.MainFrame2;
import talberen.app.widget.infra.CompactToolBar;
import talberen.app.widget.infra.IconButton;
import talberen.app.widget.infra.ThemedTable;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

/**
 * The four device callbacks of DeviceListener do nothing here. The status and profile callbacks
 * queue their work on the Swing event thread.
 */
public class RemoteDevicePanel extends JPanel implements DeviceListener, CloudAgentListener {
   static Logger log = LogFactory.getLogger(RemoteDevicePanel.class);
   /**
    * Header texts come from a localized string array, not from literals.
    */
   static final String[] columnNames = UiUtils.getStringArray("remoteDevice.ColumnNames[]");
   /**
    * Icons are instance fields, loaded again for each panel. The tooltip strings below are static
    * and are loaded once per class.
    */
   final ImageIcon warningIcon = ActionBase.loadIcon("/talberen/resources/exclamation_small");
   final ImageIcon onlineIcon = ActionBase.loadIcon("/talberen/resources/online");
   final ImageIcon offlineIcon = ActionBase.loadIcon("/talberen/resources/offline");
   final ImageIcon unauthorizedIcon = ActionBase.loadIcon("/talberen/resources/unauthorized");
   final ImageIcon errorIcon = ActionBase.loadIcon("/talberen/resources/errorRemoteDevice");
   final ImageIcon reservedIcon = ActionBase.loadIcon("/talberen/resources/reserved");
   final ImageIcon unreservedIcon = ActionBase.loadIcon("/talberen/resources/unreserved");
   final ImageIcon androidIcon = ActionBase.loadIcon("/talberen/resources/android");
   final ImageIcon androidWearableIcon = ActionBase.loadIcon("/talberen/resources/ico_wear_android");
   final ImageIcon iosIcon = ActionBase.loadIcon("/talberen/resources/ios2");
   final ImageIcon cloudIcon = ActionBase.loadIcon("/talberen/resources/cloud.connect");
   final ImageIcon windowsPhoneIcon = ActionBase.loadIcon("/talberen/resources/wp8");
   static final String unsupportedTooltip = UiUtils.getString("remoteDevice.Unsupported.tooltip");
   static final String onlineTooltip = UiUtils.getString("remoteDevice.Online.tooltip");
   static final String offlineTooltip = UiUtils.getString("remoteDevice.Offline.tooltip");
   static final String unauthorizedTooltip = UiUtils.getString("remoteDevice.Unauthorized.tooltip");
   static final String errorTooltip = UiUtils.getString("remoteDevice.Error.tooltip");
   static final String reservedTooltip = UiUtils.getString("remoteDevice.Reserved.tooltip");
   static final String unreservedTooltip = UiUtils.getString("remoteDevice.Unreserved.tooltip");
   static final String androidTooltip = UiUtils.getString("remoteDevice.Android.tooltip");
   static final String androidWearableTooltip = UiUtils.getString("remoteDevice.AndroidWearable.tooltip");
   static final String windowsPhoneTooltip = UiUtils.getString("remoteDevice.WindowsPhone.tooltip");
   static final String iosTooltip = UiUtils.getString("remoteDevice.Ios.tooltip");
   static Logger _log = Logger.getLogger(RemoteDevicePanel.class);
   /**
    * Static, so the check of license version against server version runs at most once per class
    * load and is shared by every panel. It is not retried even when the license version could not
    * be read.
    */
   private static boolean versionChecked = false;
   /**
    * Indexed by table model row, not view row, everywhere below. It is null before the first load
    * and during refreshDeviceList, which is why each action checks it before indexing.
    */
   List<AgentDevice> devices = null;
   JLabel statusLabel;
   private IconButton configureServerButton;
   private IconButton refreshButton;
   JTable deviceTable;
   private CompactToolBar toolBar;
   private IconButton reserveButton;
   private IconButton releaseButton;
   private IconButton reservationsButton;
   private IconButton networkCheckButton;
   private IconButton webPortalButton;
   AbstractTableModel tableModel;
   /**
    * Set to true by refreshDeviceInfo before its background thread starts.
    */
   AtomicBoolean updating = new AtomicBoolean(false);
   /**
    * Holds the last dialog opened by reserveDevice and is replaced on each reserve.
    */
   DeviceReservationDialog reservationDialog;

   public RemoteDevicePanel() {
      super();
      deviceTable = new ThemedTable();
      this.deviceTable.setPreferredScrollableViewportSize(new Dimension(700, 300));
      this.deviceTable.setFillsViewportHeight(true);
      this.deviceTable.setBorder(BaseDialog.emptyBorder);
      // The model must be installed before the calls below that address columns by index. A model
      // with fewer than 11 columns would make getColumn(10) throw.
      this.tableModel = new RemoteDeviceTableModel(this);
      this.deviceTable.setModel(this.tableModel);
      // JTable picks a renderer by the model's column class. Object cells are centered, and
      // columns whose class is ImageIcon go to DeviceIconRenderer instead.
      this.deviceTable.setDefaultRenderer(Object.class, ThemedTable.centerRenderer);
      this.deviceTable.setDefaultRenderer(ImageIcon.class, new DeviceIconRenderer(this));
      this.deviceTable.getColumnModel().getColumn(10).setCellRenderer(new LatencyRenderer(this));
      // The sorter reorders only the view, so view rows stop matching devices indexes.
      // getSelectedModelRow converts them back.
      TableRowSorter sorter = new TableRowSorter(this.deviceTable.getModel());
      this.deviceTable.setRowSorter(sorter);
      // Two toggles on column 6: the first sorts ascending and the second flips it to descending,
      // so the table opens sorted descending.
      sorter.toggleSortOrder(6);
      sorter.toggleSortOrder(6);
      // Single selection means each action works on exactly one row, the one given by
      // getSelectedModelRow.
      this.deviceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      this.deviceTable.getColumnModel().getColumn(0).setPreferredWidth(30);
      this.deviceTable.getColumnModel().getColumn(1).setPreferredWidth(150);
      this.deviceTable.getColumnModel().getColumn(2).setPreferredWidth(30);
      this.deviceTable.getColumnModel().getColumn(3).setPreferredWidth(60);
      this.deviceTable.getColumnModel().getColumn(10).setPreferredWidth(50);
      this.deviceTable.getColumnModel().getColumn(6).setPreferredWidth(80);
      this.toolBar = new CompactToolBar();
      this.toolBar.setBorder(BaseDialog.emptyBorder);
      this.toolBar.setFloatable(false);
      this.toolBar.setRollover(true);
      this.toolBar.setOpaque(false);
      this.reserveButton = new IconButton();
      this.reserveButton.setToolTipText(UiUtils.getString("remoteDevice.ReserveDevice.tooltip"));
      this.reserveButton.setIcon(ActionBase.loadIcon("/talberen/resources/checkout"));
      // Reserve and release start disabled. updateButtonStates enables them once a suitable row is
      // selected.
      this.reserveButton.setEnabled(false);
      this.toolBar.add(this.reserveButton);
      this.releaseButton = new IconButton();
      this.releaseButton.setToolTipText(UiUtils.getString("remoteDevice.ReleaseDevice.tooltip"));
      this.releaseButton.setIcon(ActionBase.loadIcon("/talberen/resources/checkin"));
      this.releaseButton.setEnabled(false);
      this.toolBar.add(this.releaseButton);
      this.toolBar.addSeparator();
      this.configureServerButton = new IconButton();
      this.configureServerButton.setToolTipText(UiUtils.getString("remoteDevice.ConfigureServer.tooltip"));
      this.configureServerButton.setIcon(ActionBase.loadIcon("/talberen/resources/add2"));
      this.configureServerButton.setText((String)null);
      // The configure button is shown only in CONFIGURABLE mode. Its listener is still attached
      // below, and configureServer can still be reached through the fallback in openWebPortal.
      if(AgentDevice.mode == AgentMode.CONFIGURABLE) {
         this.toolBar.add(this.configureServerButton);
      }

      this.refreshButton = new IconButton();
      this.refreshButton.setToolTipText(UiUtils.getString("refresh.Action.text"));
      this.refreshButton.setIcon(ActionBase.loadIcon("/talberen/resources/RefreshAction.24"));
      this.toolBar.add(this.refreshButton);
      this.reservationsButton = new IconButton();
      this.reservationsButton.setToolTipText(UiUtils.getString("show.Device.Reservations.Action.text"));
      this.reservationsButton.setIcon(ActionBase.loadIcon("/talberen/resources/ico_Device_Reservations_02"));
      this.toolBar.add(this.reservationsButton);
      this.networkCheckButton = new IconButton();
      this.networkCheckButton.setToolTipText("Check network connectivity");
      this.networkCheckButton.setIcon(ActionBase.loadIcon("/talberen/resources/cloud.connect"));
      this.toolBar.add(this.networkCheckButton);
      this.toolBar.addSeparator();
      this.webPortalButton = new IconButton();
      this.webPortalButton.setToolTipText("Open Cloud Web Portal in Browser");
      this.webPortalButton.setIcon(ActionBase.loadIcon("/talberen/resources/ico_web"));
      this.toolBar.add(this.webPortalButton);
      this.setLayout(new BorderLayout());
      this.setBorder(BaseDialog.emptyBorder);
      JScrollPane scrollPane = new JScrollPane(this.deviceTable);
      scrollPane.setViewportBorder(BaseDialog.emptyBorder);
      scrollPane.setBorder(new LineBorder(BaseDialog.lineBorder.getLineColor()));
      this.deviceTable.getTableHeader().setBackground(BaseDialog.textColor);
      this.deviceTable.setBackground(BaseDialog.textColor);
      JPanel container = new JPanel();
      container.setOpaque(false);
      container.setLayout(new FormLayout("default:grow", "$lgap, default, $lgap, fill:default:grow"));
      container.add(this.toolBar, CC.xy(1, 2));
      container.add(scrollPane, CC.xy(1, 4));
      this.add(container, "Center");
      JPanel statusPanel = new JPanel();
      statusPanel.setBorder(BaseDialog.emptyBorder);
      this.add(statusPanel, "South");
      // getWidth is still 0 during construction, so only the 27-pixel height matters here.
      statusPanel.setPreferredSize(new Dimension(this.getWidth(), 27));
      // Axis 0 is BoxLayout.X_AXIS, so the status label is laid out horizontally.
      statusPanel.setLayout(new BoxLayout(statusPanel, 0));
      // The label starts with spaces only, so it has width before the first StatusTextUpdater
      // writes real text. The 2 passed below is SwingConstants.LEFT.
      this.statusLabel = new JLabel("                                     ");
      this.statusLabel.setHorizontalAlignment(2);
      statusPanel.add(this.statusLabel);
      // Each listener below receives this panel and calls back into it.
      this.deviceTable.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));
      JPopupMenu menu = new JPopupMenu();
      menu.add(new JMenuItem(new NetworkInfoAction(this, "Network info")));
      this.deviceTable.setComponentPopupMenu(menu);
      this.configureServerButton.addActionListener(new ConfigureServerListener(this));
      this.refreshButton.addActionListener(new RefreshListener(this));
      this.reserveButton.addActionListener(new ReserveListener(this));
      this.releaseButton.addActionListener(new ReleaseListener(this));
      this.reservationsButton.addActionListener(new ReservationsListener(this));
      this.networkCheckButton.addActionListener(new NetworkCheckListener(this));
      this.webPortalButton.addActionListener(new OpenWebPortalListener(this));
      // Nothing is selected yet, so this disables reserve, release, reservations and network
      // check.
      this.updateButtonStates();
   }

   /**
    * Builds the status-bar text for the current server and posts it to the event thread. status
    * must be non-null whenever a server is set. An UNKNOWN state triggers a live checkConnection
    * on the calling thread, CONNECTED and DISCONNECTED are taken as given, and any other state
    * counts as not connected.
    */
   final void updateStatusLabel(ConnectionStatus status) {
      AgentEventRegistry registry = AgentEventRegistry.getInstance();
      String ip = registry.getCurrentServer();
      CloudServerInfo info = new CloudServerInfo(ip);
      String statusText;
      // With no current server, the passed status is ignored and the fixed status2 text is shown.
      if(ip != null) {
         boolean connected = false;
         if(status.state == ConnectionState.UNKNOWN) {
            AgentEventRegistry.getInstance();
            ConnectionStatus currentStatus = AgentEventRegistry.checkConnection(info);
            connected = currentStatus.isConnected();
         } else if(status.state == ConnectionState.CONNECTED) {
            connected = true;
         } else if(status.state == ConnectionState.DISCONNECTED) {
            connected = false;
         }

         // deviceCount counts every loaded device. When devices is null, both counts passed below
         // are 0.
         int deviceCount = 0;
         if(this.devices != null) {
            deviceCount = this.devices.size();
         }

         String versionMessage = "";
         String version = status.serverVersion;
         if(version != null) {
            versionMessage = UiUtils.getString("licenceCheck.Dialog.versionMessage", version);
            // The license version is read inside a try. If that read throws, licenseVersion stays
            // null, nothing is reported, and the flag is still set, so the check does not run
            // again.
            if(!versionChecked) {
               String licenseVersion = null;

               try {
                  licenseVersion = LicenseManager3.getInstance().getVersion();
               } catch (Exception e) {
                  ;
               }

               // Only a readable license version that fails isCompatible against the server
               // version is reported. A compatible pair reports nothing.
               if(licenseVersion != null && !VersionCompatibility.isCompatible(licenseVersion, version)) {
                  VersionCompatibility.reportIncompatible(licenseVersion, version);
               }

               versionChecked = true;
            }
         }

         // The arguments are host, user name, connected flag, version message, total devices and
         // online devices. A device counts as online when its status contains the localized online
         // text: for example, 5 devices with 3 such statuses give 5 and 3.
         statusText = UiUtils.getString("licenceCheck.Dialog.status1", new Object[]{info.host, info.userName, connected, versionMessage, deviceCount, this.devices == null?0:(int)this.devices.stream().filter((device) -> {
            return device.getDeviceStatus() != null && device.getDeviceStatus().contains(UiUtils.getString("remoteDevice.Online.status"));
         }).count()});
      } else {
         statusText = UiUtils.getString("licenceCheck.Dialog.status2");
      }

      // The label is written only on the event thread, whatever thread called this method.
      SwingUtilities.invokeLater(new StatusTextUpdater(this, statusText));
   }

   /**
    * These device callbacks ignore their events. The table changes only through the refresh paths
    * below.
    */
   public final void onDeviceAdded(String name, DeviceEvent event) {
   }

   public final void onDeviceRemoved(String name, DeviceEvent event) {
   }

   public final void onDeviceChanged(String name, DeviceEvent event) {
   }

   public final void onDeviceStatusChanged(String name, DeviceEvent event) {
   }

   /**
    * Clears devices first, so actions and button updates treat the table as unloaded until
    * RefreshDevicesWorker finishes. Showing the progress dialog is queued on the event thread and
    * the worker starts right after, so this method returns without waiting for either.
    */
   final void refreshDeviceList() {
      this.devices = null;
      ProgressDialog progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(this), true);
      progressDialog.setTitle(UiUtils.getString("updateDeviceList.Dialog.title"));
      progressDialog.setIndeterminate(true);
      SwingUtilities.invokeLater(new DialogShowRunnable(this, progressDialog));
      AgentEventRegistry registry = AgentEventRegistry.getInstance();
      String ip = registry.getCurrentServer();
      CloudServerInfo info = new CloudServerInfo(ip);
      new RefreshDevicesWorker(this, progressDialog).execute();
   }

   /**
    * JTable reports view rows, which differ from model rows once the sorter reorders them. With a
    * descending sort, view row 0 may be model row 4, and devices is indexed by the model row. -1
    * means no selection.
    */
   final int getSelectedModelRow() {
      int viewIndex = this.deviceTable.getSelectedRow();
      return viewIndex >= 0?this.deviceTable.convertRowIndexToModel(viewIndex):-1;
   }

   /**
    * A cancelled dialog changes nothing. With loggedOut the device list is only refreshed;
    * otherwise the new settings go into a fresh CloudServerInfo, which a worker applies.
    */
   final void configureServer() {
      // The saved settings seed the dialog. Only what the dialog writes into newInfo is applied.
      CloudServerSettings settings = new CloudServerSettings();
      CloudServerInfo currentInfo = settings.load();
      CloudServerPropertiesDialog dialog = new CloudServerPropertiesDialog(currentInfo, this);
      dialog.setVisible(true);
      if(!dialog.isCancelled()) {
         if(dialog.loggedOut) {
            this.refreshDeviceList();
         } else {
            CloudServerInfo newInfo = new CloudServerInfo();
            dialog.saveSettings(newInfo);
            ProgressDialog progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(this), true);
            progressDialog.setTitle(UiUtils.getString("updateDeviceList.Dialog.title"));
            progressDialog.setIndeterminate(true);
            // As in refreshDeviceList, the progress dialog is shown through the event queue while
            // the worker runs with the new settings.
            SwingUtilities.invokeLater(new ShowConfigureServerProgressRunnable(this, progressDialog));
            new ConfigureServerWorker(this, newInfo, progressDialog).execute();
         }
      }
   }

   /**
    * With no selection or no loaded devices, all four selection buttons are disabled. Otherwise
    * reservations and network check are enabled, and reserve and release follow the device status
    * and the user's role.
    */
   public final void updateButtonStates() {
      boolean rowSelected = this.getSelectedModelRow() >= 0;
      if(rowSelected && this.devices != null) {
         this.reservationsButton.setEnabled(true);
         this.networkCheckButton.setEnabled(true);
         AgentDevice device = this.devices.get(this.getSelectedModelRow());
         String deviceStatus = device.getDeviceStatus();
         AgentEventRegistry registry = AgentEventRegistry.getInstance();
         String server = registry.getCurrentServer();
         CloudServerUserInfo userInfo = registry.getUserInfo(server);
         DeviceConnection connection = registry.getConnection(server);
         // A null status, or one containing unauthorized or error in any letter case, disables
         // both reserve and release.
         if(deviceStatus != null && (deviceStatus == null || !deviceStatus.toLowerCase().contains("unauthorized") && !deviceStatus.toLowerCase().contains("error"))) {
            // startsWith is case-sensitive, unlike the checks above, so only a lowercase reserved
            // prefix counts. Reserve stays enabled for reserved devices as well.
            if(deviceStatus != null && deviceStatus.startsWith("reserved")) {
               this.reserveButton.setEnabled(true);
               // A role of exactly Admin may release any reserved device. A null userInfo falls
               // through to the owner check.
               if(userInfo != null && userInfo.getRole().equals("Admin")) {
                  this.releaseButton.setEnabled(true);
               } else {
                  // non-admins may release only devices reserved by themselves
                  boolean ownedByUser = false;
                  // The owner check needs a non-null connection and serial number. It looks for a
                  // cloud device whose id equals the serial and whose owner equals the
                  // connection's userName. Serial S reserved by the same user enables release;
                  // reserved by another user, release stays disabled.
                  String serialNumber = device.deviceInfo.getSerialNumber();
                  Iterator iterator = connection.getDevices().iterator();

                  while(iterator.hasNext()) {
                     CloudServerDeviceInfo cloudDevice = (CloudServerDeviceInfo)iterator.next();
                     if(serialNumber.equals(cloudDevice.getDeviceId()) && connection.userName.equals(cloudDevice.getOwnerUsername())) {
                        ownedByUser = true;
                        break;
                     }
                  }

                  this.releaseButton.setEnabled(ownedByUser);
               }
            } else {
               // Any other status allows reserving but not releasing.
               this.reserveButton.setEnabled(true);
               this.releaseButton.setEnabled(false);
            }
         } else {
            this.reserveButton.setEnabled(false);
            this.releaseButton.setEnabled(false);
         }
      } else {
         this.reserveButton.setEnabled(false);
         this.releaseButton.setEnabled(false);
         this.reservationsButton.setEnabled(false);
         this.networkCheckButton.setEnabled(false);
      }

   }

   /**
    * Sets updating first, then queues the progress dialog and starts a plain thread, not a
    * SwingWorker, for the device at deviceIndex. The call returns at once.
    */
   public final void refreshDeviceInfo(int deviceIndex) {
      _log.debug("Updating remote device model");
      this.updating.set(true);
      ProgressDialog progressDialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, false);
      progressDialog.setTitle(UiUtils.getString("getInfoFromCloudServer.Dialog.title"));
      progressDialog.setIndeterminate(true);
      SwingUtilities.invokeLater(new ShowDialogThread(this, "Process Screen", progressDialog));
      new DeviceInfoRefreshThread(this, deviceIndex, progressDialog).start();
   }

   /**
    * The refresher is queued first, but the label update runs now on the calling thread. Passing
    * UNKNOWN makes updateStatusLabel check the connection live.
    */
   public final void onStatusRefresh() {
      SwingUtilities.invokeLater(new RemoteStatusRefresher(this));
      this.updateStatusLabel(new ConnectionStatus(ConnectionState.UNKNOWN));
   }

   /**
    * The profile argument is not passed on; the runnable receives only this panel.
    */
   public final void onProfileAdded(DeviceProfile profile) {
      SwingUtilities.invokeLater(new ProfileAddedRunnable(this));
   }

   /**
    * As with onProfileAdded, the removed profile is dropped and only the panel reaches the
    * runnable.
    */
   public final void onProfileRemoved(DeviceProfile profile) {
      SwingUtilities.invokeLater(new ProfileRemovedRunnable(this));
   }

   /**
    * Each static helper below takes the panel explicitly and does nothing without a selected row
    * and loaded devices. The worker is started before the dialog is shown, so the work is already
    * scheduled when the dialog appears.
    */
   static void checkNetwork(RemoteDevicePanel panel) {
      int row = panel.getSelectedModelRow();
      if(row >= 0 && panel.devices != null) {
         ProgressDialog progressDialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, true);
         AgentDevice device = panel.devices.get(row);
         new NetworkInfoWorker(panel, device, progressDialog).execute();
         progressDialog.setVisible(true);
      }
   }

   static void reserveDevice(RemoteDevicePanel panel, ActionEvent event) {
      int row = panel.getSelectedModelRow();
      if(row >= 0 && panel.devices != null) {
         AgentDevice device = panel.devices.get(row);
         // A new dialog replaces reservationDialog each time. Toolkit modality makes setVisible
         // block until the dialog closes, so isCancelled below reads the user's final choice.
         panel.reservationDialog = new DeviceReservationDialog(ApplicationController.getInstance().getFrame(), device);
         panel.reservationDialog.setSize(500, 150);
         panel.reservationDialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
         panel.reservationDialog.setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
         panel.reservationDialog.setVisible(true);
         if(!panel.reservationDialog.isCancelled()) {
            // The worker gets the model row captured before the dialog opened; it is not read
            // again after the dialog closes.
            new DeviceReservationWorker(panel, device, row).execute();
         }
      }
   }

   static void releaseDevice(RemoteDevicePanel panel, ActionEvent event) {
      int row = panel.getSelectedModelRow();
      if(row >= 0 && panel.devices != null) {
         AgentDevice device = panel.devices.get(row);
         // When the debugger feature is on, a device in a debug session cannot be released. The
         // user is warned and nothing else happens.
         if(TalbeRenApp.isDebuggerEnabled()) {
            DebugSessionManager debugManager = DebugSessionManager.getInstance();
            if(debugManager.isUnderDebug(device.deviceInfo.getSerialNumber())) {
               MessageDialogs.showWarning("This device is under debug, please stop it's debugging using the 'Stop Debug' button before releasing it", "Debug Status Alert");
               return;
            }
         }

         int answer = MessageDialogs.askConfirmWithOptions(UiUtils.getString("licenceCheck.Dialog.message4", new Object[]{device.deviceInfo.getName()}), UiUtils.getString("confirmation.Dialog.title"), 0);
         // Only an answer of 0 starts the release worker. Any other answer leaves the device as it
         // is.
         if(answer == 0) {
            new ReleaseDeviceWorker(panel, device, row).execute();
         }
      }
   }

   static void showReservations(RemoteDevicePanel panel, ActionEvent event) {
      int row = panel.getSelectedModelRow();
      if(row >= 0 && panel.devices != null) {
         AgentDevice device = panel.devices.get(row);
         MainFrame2 frame = ApplicationController.getInstance().getFrame();
         ReservationsDialog dialog = new ReservationsDialog(frame, true);
         dialog.setLocationRelativeTo(frame);
         // Showing the dialog is queued on the event thread, while selectedDevice is set and
         // reloadReservations is called right away on this thread, in that order.
         SwingUtilities.invokeLater(new ShowWindowRunnable(panel, dialog));
         dialog.reservationsPanel.selectedDevice = device;
         dialog.reservationsPanel.reloadReservations();
      }
   }

   static void openWebPortal(RemoteDevicePanel panel) {
      AgentEventRegistry registry = AgentEventRegistry.getInstance();
      String server = registry.getCurrentServer();
      CloudServerInfo info = new CloudServerInfo(server);
      String url = null;
      if(info.host != null && info.port != 0) {
         String scheme = info.enabled?"https://":"http://";
         url = scheme + info.host + ":" + info.port;
      }

      if(url != null) {
         Desktop desktop = null;
         if(Desktop.isDesktopSupported()) {
            desktop = Desktop.getDesktop();
         }

         // Without desktop browse support the method returns silently, without falling back to
         // configureServer.
         if(desktop == null || !desktop.isSupported(Desktop.Action.BROWSE)) {
            return;
         }

         // Both a successful and a failed browse return here, so the configureServer fallback is
         // reached only when url is null.
         try {
            desktop.browse(new URI(url));
            return;
         } catch (Exception e) {
            log.warn("Cannot open web page in browser", e);
            return;
         }
      }

      panel.configureServer();
   }

   /**
    * With no current server, the result is a DISCONNECTED status with a null second argument, and
    * no network check is made.
    */
   static ConnectionStatus checkServerConnection(RemoteDevicePanel panel) {
      String server = AgentEventRegistry.getInstance().getCurrentServer();
      CloudServerInfo info = new CloudServerInfo(server);
      if(server != null) {
         AgentEventRegistry.getInstance();
         return AgentEventRegistry.checkConnection(info);
      }
      return new ConnectionStatus(ConnectionState.DISCONNECTED, null);
   }
}
