/*
 * A named worker thread that runs AppManagerDialog.installApp off the caller's thread. It passes
 * the file, the overwrite flag and the progress dialog, all fixed at construction and never
 * changed afterwards.
 */
package talberen;

import java.io.File;

final class InstallFileThread extends Thread {
  private File file;
  private boolean overwrite;
  private ProgressDialog progress;
  private AppManagerDialog controller;

  InstallFileThread(AppManagerDialog controller, final String name, final File file,
      final boolean overwrite, final ProgressDialog progress) {
    super(name);
    this.controller = controller;
    this.file = file;
    this.overwrite = overwrite;
    this.progress = progress;
  }
  
  @Override
  public final void run() {
    this.controller.installApp(this.file, this.overwrite, this.progress);
  }

}
