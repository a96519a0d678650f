/*
 * Swing panel that lists the selected device's reservations in a sortable table. Toolbar buttons
 * refresh the list, delete a future reservation and export to CSV, and a checkbox shows past rows.
 * State is kept in package-visible fields that the listener and worker classes read and write
 * directly: reservations backs the table model, selectedDevice picks the device for server calls,
 * and filterStart drives the row filter. The table shows rows through a sorter, so selections are
 * converted to model indices before the list is indexed.
 */
package talberen.panels;

import com.experitest.cloudserver.api.CloudServerReservationInfo;
import com.experitest.cloudserver.api.CloudServerUserInfo;
import com.experitest.image.agent.model.AgentDevice;
import com.experitest.image.agent.cloud.AgentEventRegistry;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.BaseDialog;
import talberen.actions.ActionBase;
import talberen.app.widget.infra.CompactToolBar;
import talberen.app.widget.infra.IconButton;
import talberen.app.widget.infra.ThemedTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

/**
 * Device reservations panel show current reservation and future reservations.
 * You can delete future reservations.
 * {@link CloudServerReservationInfo} is required to delete future reservation.
 * 
 */
public final class ReservationsPanel extends JPanel {

    /**
     * Header texts for the seven reservation columns, in the same order the CSV export writes its
     * fields.
     */
    static final String[] COLUMN_NAMES = { "Username", "Start", "End", "Host", "First Name", "Last Name", "Email", };

    static final Color LIGHT_GRAY = Color.decode("#E5E5E5");
    static final Color WHITE = Color.decode("#FFFFFF");

    static Logger log = Logger.getLogger(RemoteDevicePanel.class);

    /**
     * Device whose reservations are loaded and deleted. It must be set before reloadReservations
     * or a delete, because the workers read its connectionId and serial number.
     */
    AgentDevice selectedDevice;

    /**
     * Null until a load finishes, and null again after a refresh or delete clears it. The update
     * and delete code checks for null before indexing by model row.
     */
    List<CloudServerReservationInfo> reservations = null;

    private JLabel statusLabel;

    private IconButton refreshButton;

    private IconButton deleteButton;

    private IconButton exportButton;

    private JTable table;

    TableRowSorter<TableModel> rowSorter;

    RowFilter<Object, Object> pastFilter;

    private CompactToolBar toolBar;

    JCheckBox showPastCheckBox;

    AbstractTableModel tableModel;

    /**
     * Set by reloadReservations and cleared by ReservationsLoader.done() once a list is published.
     */
    AtomicBoolean loading = new AtomicBoolean(false);

    String suffix = "csv";

    /**
     * Fixed when the panel is built, so until the past checkbox is toggled, rows are judged
     * against that moment rather than the current time.
     */
    DateTime filterStart = new DateTime(); // current date

    public ReservationsPanel () {
        super();
        this.table = new ThemedTable();
        this.table.setPreferredScrollableViewportSize(new Dimension(550, 250));
        this.table.setFillsViewportHeight(true);
        this.table.setBorder(BaseDialog.emptyBorder);
        this.tableModel = new ReservationTableModel(this);
        this.table.setModel(this.tableModel);
        this.table.setDefaultRenderer(String.class, new ReservationCellRenderer(this));
        this.table.setDefaultRenderer(DateTime.class, new ReservationCellRenderer(this));
        // The sorter wraps the model, so view row numbers differ from list indices once rows are
        // sorted or filtered.
        this.rowSorter = new TableRowSorter<TableModel>(this.table.getModel());
        this.table.setRowSorter(this.rowSorter);
        // Starts sorted ascending on column 1.
        this.rowSorter.toggleSortOrder(1);
        this.pastFilter = new PastReservationFilter(this);
        this.rowSorter.setRowFilter(this.pastFilter);
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.table.getColumnModel().getColumn(1).setPreferredWidth(100);
        this.table.getColumnModel().getColumn(2).setPreferredWidth(100);
        this.toolBar = new CompactToolBar();
        this.toolBar.setFloatable(false);
        this.toolBar.setRollover(true);
        this.toolBar.setOpaque(false);
        this.refreshButton = new IconButton();
        this.refreshButton.setToolTipText("Refresh");
        this.refreshButton.setIcon(ActionBase.loadIcon("/talberen/resources/RefreshAction.24"));
        this.toolBar.add(this.refreshButton);
        this.deleteButton = new IconButton();
        deleteButton.setToolTipText("Delete Future Reservation");
        deleteButton.setIcon(ActionBase.loadIcon("/talberen/resources/delete2"));
        this.toolBar.add(deleteButton);
        this.exportButton = new IconButton();
        exportButton.setToolTipText("Export to CSV file");
        exportButton.setIcon(ActionBase.loadIcon("/talberen/resources/SelectNextObjectAction"));
        this.toolBar.add(exportButton);
        this.showPastCheckBox = new JCheckBox("Show past reservations");
        setLayout(new BorderLayout());
        setBorder(BaseDialog.emptyBorder);
        JScrollPane tableScroll = new JScrollPane(this.table);
        tableScroll.setBorder(new MatteBorder(1, 0, 0, 0, BaseDialog.lineBorder.getLineColor()));
        tableScroll.setViewportBorder(BaseDialog.emptyBorder);
        this.table.getTableHeader().setBackground(BaseDialog.textColor);
        this.table.setBackground(BaseDialog.textColor);
        JPanel contentPanel = new JPanel();
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new FormLayout("default:grow", "$lgap, default, $lgap, fill:default:grow, $lgap, default"));
        contentPanel.add(this.toolBar, CC.xy(1, 2));
        contentPanel.add(tableScroll, CC.xy(1, 4));
        contentPanel.add(this.showPastCheckBox, CC.xy(1, 6));
        add(contentPanel, BorderLayout.CENTER);
        JPanel statusLabelPanel = new JPanel();
        statusLabelPanel.setBorder(BaseDialog.emptyBorder);
        add(statusLabelPanel, BorderLayout.SOUTH);
        statusLabelPanel.setPreferredSize(new Dimension(getWidth(), 16));
        statusLabelPanel.setLayout(new BoxLayout(statusLabelPanel, BoxLayout.X_AXIS));
        this.statusLabel = new JLabel("                                     ");
        this.statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
        statusLabelPanel.add(this.statusLabel);
        // Listeners are attached after all widgets exist, and updateDeleteButton runs once so the
        // button starts disabled with nothing selected.
        this.table.getSelectionModel().addListSelectionListener(new ReservationSelectionListener(this));
        this.refreshButton.addActionListener(new RefreshActionListener(this));
        this.deleteButton.addActionListener(new DeleteActionListener(this));
        this.exportButton.addActionListener(new ExportActionListener(this));
        this.showPastCheckBox.addActionListener(new PastToggleListener(this));
        updateDeleteButton();
    }

    /**
     * Maps the selected view row to its model row; for example, view row 0 may be list index 3
     * after sorting. Returns -1 when nothing is selected.
     */
    final int getSelectedModelRow() {
        int selectedRow = this.table.getSelectedRow();
        if (selectedRow >= 0) {
            return this.table.convertRowIndexToModel(selectedRow);
        }
        return -1;
    }

    final void updateDeleteButton() {
        // Disabling first means every early return below leaves the button disabled.
        this.deleteButton.setEnabled(false);
        int selectedModelRow = getSelectedModelRow();
        if (selectedModelRow >= 0 && this.reservations != null) {
            CloudServerReservationInfo reservation = this.reservations.get(selectedModelRow);
            DateTime reservationStartDate = reservation.getOwnershipStart();
            DateTime now = new DateTime();
            AgentEventRegistry eventRegistry = AgentEventRegistry.getInstance();
            String currentUser = eventRegistry.getCurrentUser();
            CloudServerUserInfo user = eventRegistry.getUserInfo(currentUser);
            /* Future reservation only. */
            if (!reservationStartDate.isAfter(now)) {
                return;
            }
            // The role must equal Admin exactly, and owner matching compares the key from
            // AgentEventRegistry.toUserKey with the reservation's owner username.
            String currentUsername = AgentEventRegistry.toUserKey(currentUser);
            if ((user != null && user.getRole().equals("Admin"))
                    || (currentUsername.equals(reservation.getOwnerUsername()))) {
                /* Only the reservation owner or an admin can delete a future reservation. */
                this.deleteButton.setEnabled(true);
            }
        }
    }

    /**
     * Starts an asynchronous load and returns at once; the table updates when the loader's done()
     * runs.
     */
    public final void reloadReservations() {
        log.debug("Updating reservations model");
        // The flag is set before the worker starts, so it is already true while the load runs.
        this.loading.set(true);
        new ReservationsLoader(this).execute();
    }

    /**
     * Probes whether a file can be created at this path. A new file is created and deleted again,
     * an existing file counts as writable without being touched, and only an IOException yields
     * false.
     */
    static boolean isWritableFile(File file) {
        boolean result = false;
        try {
            if (file.createNewFile()) {
                file.delete();
            }
            result = true;
        } catch (IOException e) {/* Ignore. */
        }
        return result;
    }

}
