/*
 * Runs off the event thread to ask the selected device for its installed packages with a shell
 * command, then hands the raw text back to the event thread to fill the dialog's parallel
 * packageNames and displayNames lists and notify its table model. If connecting or running the
 * command throws, both lists are cleared and one localized message row is shown in place of the
 * applications.
 */
package talberen.app.androidimport;

import talberen.UiUtils;

import javax.swing.SwingUtilities;

final class ApplicationListThread extends Thread {

    private AndroidImportDialog panel;

    ApplicationListThread(AndroidImportDialog value) {
        super();
        this.panel = value;
    }

    @Override
    public final void run() {
        String cmd = "";
        try {
            panel.selectedDevice.connect();
            cmd = "pm list packages -f";
            cmd = panel.selectedDevice.runShellCommand(cmd, 10000);
        } catch (Exception e) {
            e.printStackTrace();
            SwingUtilities.invokeLater(() -> {
                panel.packageNames.clear();
                panel.displayNames.clear();
                panel.displayNames.add(UiUtils.getString("importFromAndroid.ApplicationsList.message2"));
                panel.appTableModel.fireTableDataChanged();
            });
            return;
        }
        // The lists and the table are filled on the event thread, which paints the table.
        final String listing = cmd;
        SwingUtilities.invokeLater(() -> {
            panel.packageNames.clear();
            panel.displayNames.clear();
            // Splitting on the prefix gives one chunk per listed entry, each of the form
            // path=name; the chunk before the first prefix fails the startsWith check below and is
            // skipped.
            String[] packages = listing.split("package:");
            panel.appTableModel.fireTableDataChanged();
            for (String str : packages) {
                try {
                    // Only entries under /data/app/ that contain '=' are kept, and any whose path
                    // part ends in test-1.apk is left out.
                    if (str.startsWith("/data/app/") && str.indexOf('=') >= 0
                            && !str.split("=")[0].endsWith("test-1.apk")) {
                        String packageName = str.split("=")[0];
                        System.out.print("add: " + str);
                        panel.packageNames.add(packageName);
                        // Example: for "/data/app/com.example.foo-1.apk=com.example.foo",
                        // packageNames gets "/data/app/com.example.foo-1.apk" and the display name
                        // is "com.example.foo", the text between the directory and the first '-'.
                        panel.displayNames.add(packageName.split("/data/app/")[1].split("-")[0]);
                        // Each row is announced at the last index right after both lists grow, so
                        // the model sees a row count matching the lists.
                        panel.appTableModel.fireTableRowsInserted(panel.displayNames.size() - 1, panel.displayNames.size() - 1);
                        panel.appTable.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
