/*
 * Maximizes the listener's title pane when run; TitleWindowListener posts it through invokeLater.
 */
package talberen.app.widget.infra;

final class MaximizeRunnable implements Runnable {
  private TitleWindowListener handler;

  MaximizeRunnable(TitleWindowListener handler) {
    this.handler = handler;
  }

  public final void run() {
    handler.titlePane.maximize();
  }
}
