/*
 * Builds CSV text from the panel's reservation list on a background thread, writes it to the
 * chosen file and asks the system to reveal that file, then hides the progress frame in done() on
 * the event thread. Each reservation becomes one line of seven fields with no header row. Text
 * fields go through csvField, while start and end are appended in their string form.
 */
package talberen.panels;

import com.experitest.cloudserver.api.CloudServerReservationInfo;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingWorker;

import org.apache.commons.io.FileUtils;

final class CsvExportWorker extends SwingWorker {

    private ReservationsPanel panel;
    private File file;
    private JFrame frame;

    CsvExportWorker(ReservationsPanel panel, File file, JFrame frame) {
        super();
        this.panel = panel;
        this.file = file;
        this.frame = frame;
    }

    /**
     * Quotes a field only when it holds a comma, double quote, CR or LF, and doubles any inner
     * quotes: a,"b becomes "a,""b". A null value becomes the text null.
     */
    private static String csvField(Object value) {
        String s = String.valueOf(value);
        if (s.indexOf(',') < 0 && s.indexOf('"') < 0 && s.indexOf('\n') < 0 && s.indexOf('\r') < 0) {
            return s;
        }
        return "\"" + s.replace("\"", "\"\"") + "\"";
    }

    private Void exportCsv() {
        try {
            StringBuffer content = new StringBuffer();
            for (CloudServerReservationInfo reservation : this.panel.reservations) {
                content.append(csvField(reservation.getOwnerUsername()));
                content.append(",");
                content.append(reservation.getOwnershipStart());
                content.append(",");
                content.append(reservation.getOwnershipEnd());
                content.append(",");
                content.append(csvField(reservation.getOwnerHost()));
                content.append(",");
                content.append(csvField(reservation.getOwnerFirstName()));
                content.append(",");
                content.append(csvField(reservation.getOwnerLastName()));
                content.append(",");
                content.append(csvField(reservation.getOwnerEmail()));
                content.append(System.lineSeparator());
            }
            // A failed write is only logged as a warning, so the file is still revealed below.
            try {
                FileUtils.writeStringToFile(this.file, content.toString());
            } catch (Exception e1) {
                ReservationsPanel.log.warn("Failed to write to path: " + this.file, e1);
            }
            talberen.model.FileUtils.revealInExplorer(this.file.getAbsolutePath());
        } catch (Exception e) {
            ReservationsPanel.log.error("Cannot export reservations to CSV file", e);
        }
        return null;
    }

    /**
     * Runs on the event thread after the export, whether it succeeded or not.
     */
    public void done() {
        this.frame.setVisible(false);
    }

    public final Object doInBackground() {
        return this.exportCsv();
    }

}
