/*
 * Keeps the title pane's active state in step with window activation. On macOS with Java 1.7 or
 * later, it also maximizes the pane again after deiconifying when restoreMaximized is set.
 */
package talberen.app.widget.infra;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

import org.apache.commons.lang3.JavaVersion;
import org.apache.commons.lang3.SystemUtils;

/**
 * Tracks window activation and, on macOS, maximizes the title pane again after deiconifying.
 */

public final class TitleWindowListener extends WindowAdapter {
  final TitlePane titlePane;

  protected TitleWindowListener(TitlePane titlePane) {
    this.titlePane = titlePane;
  }

  public final void windowDeiconified(WindowEvent event) {
    if (SystemUtils.IS_OS_MAC) {
      if (SystemUtils.isJavaVersionAtLeast(JavaVersion.JAVA_1_7)) {
        if (titlePane.restoreMaximized) {
          // invokeLater defers the maximize until the current window event has been handled.
          SwingUtilities.invokeLater(new MaximizeRunnable(this));
        }
      }
    }
  }

  public final void windowActivated(WindowEvent event) {
    titlePane.setActive(true);
  }

  public final void windowDeactivated(WindowEvent event) {
    titlePane.setActive(false);
  }
}
