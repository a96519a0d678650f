/*
 * Tracks the Alt key across press and release events through static state shared by every
 * instance. A first press either closes an open menu and remembers that, or shows mnemonics. The
 * release then either hides the mnemonics again or selects the first menu of the window's menu
 * bar. The menu bar is looked up in three steps: the root pane's, then the JFrame's, then the
 * menuBar field of MainFrame2. Any other key resets the pressed flag, so Alt used as a modifier
 * never selects a menu.
 */
package talberen.app.widget.infra;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.KeyEventPostProcessor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.ComboPopup;

import talberen.app.frame.MainFrame2;

import sun.awt.SunToolkit;

/**
 * Windows-style handling of the Alt key: pressing Alt shows the mnemonics or
 * closes an open menu, and releasing it selects the first menu of the
 * window's menu bar, unless the window was deactivated meanwhile.
 */
public final class AltKeyPostProcessor implements KeyEventPostProcessor {
  /**
   * Set by the first Alt press and cleared by release or any other key; repeated press events
   * while Alt is held skip the press handling.
   */
  static private boolean altKeyPressed = false;
  /**
   * Records that the press closed a menu, so the matching release only hides mnemonics instead of
   * selecting the menu bar again.
   */
  static private boolean menuCanceledOnPress = false;
  static private JRootPane root = null;
  static private Window winAncestor = null;

  AltKeyPostProcessor() {
  }

  @Override
  public final boolean postProcessKeyEvent(final KeyEvent e) {
    if (!e.isConsumed()) {
      if (e.getKeyCode() == KeyEvent.VK_ALT) {
        // Recomputed on every Alt event, so the values left after a press, which returns before
        // they are cleared, are never read by the release.
        root = SwingUtilities.getRootPane(e.getComponent());
        winAncestor = (null == root) ? null : SwingUtilities.getWindowAncestor(root);
        if (e.getID() == KeyEvent.KEY_PRESSED) {
          if (!altKeyPressed) {
            final MenuSelectionManager menuManager = MenuSelectionManager.defaultManager();
            final MenuElement [] path = menuManager.getSelectedPath();
            // A ComboPopup at the head of the path is an open combo box list, not a menu, so it
            // stays open and only mnemonics are shown.
            if (path.length > 0 && !(path[0] instanceof ComboPopup)) {
              menuManager.clearSelectedPath();
              menuCanceledOnPress = true;
              e.consume();
            } else if (path.length > 0) {
              menuCanceledOnPress = false;
              WindowsLookAndFeel.setMnemonicHidden(false);
              e.consume();
            } else { // path.length <= 0
              menuCanceledOnPress = false;
              WindowsLookAndFeel.setMnemonicHidden(false);
              JMenuBar jMenuBar = (null == root) ? null : root.getJMenuBar();
              if (null == jMenuBar) {
                // Handle the case where we don't have
                // a reference to a root pane
                if (winAncestor instanceof JFrame) {
                  jMenuBar = ((JFrame) winAncestor).getJMenuBar();
                }
              }
              
              // MainFrame2 keeps its menu bar in its own field
              if(null == jMenuBar) {
                  if (winAncestor instanceof MainFrame2) {
                    jMenuBar = ((MainFrame2) winAncestor).menuBar;
                  }                  
              }
              
              final JMenu menu = (null == jMenuBar) ? null : jMenuBar.getMenu(0);
              if (menu != null) {
                // Consumed only when there is a first menu to select on release; the repaint draws
                // the now visible mnemonics.
                e.consume();
                jMenuBar.repaint();
              }
            }
          }
          altKeyPressed = true;
          return(true);
        }
        if (e.getID() == KeyEvent.KEY_RELEASED) {
          if (altKeyPressed) {
            if (menuCanceledOnPress) {
              WindowsLookAndFeel.setMnemonicHidden(true);
            } else {
              final MenuSelectionManager menuManager = MenuSelectionManager.defaultManager();
              if (menuManager.getSelectedPath().length == 0) {
                JMenuBar jMenuBar = (null == root) ? null : root.getJMenuBar();
                if (null == jMenuBar) {
                  // Handle the case where we don't have a
                  // reference to a root pane
                  if (winAncestor instanceof JFrame) {
                    jMenuBar = ((JFrame) winAncestor).getJMenuBar();
                  }
                }
                
                // MainFrame2 keeps its menu bar in its own field
                if(null == jMenuBar) {
                    if (winAncestor instanceof MainFrame2) {
                      jMenuBar = ((MainFrame2) winAncestor).menuBar;
                    }                  
                }
                
                final JMenu menu = (null == jMenuBar) ? null : jMenuBar.getMenu(0);
                final Toolkit toolkit = Toolkit.getDefaultToolkit();
                boolean deactivatedRecently = false;
                if (toolkit instanceof SunToolkit) {
                  final SunToolkit sunToolkit = (SunToolkit)toolkit;
                  // True when the window lost activation at or after the release time, for example
                  // when focus left the window while Alt was held; the menu is then not selected.
                  deactivatedRecently = (e.getWhen() <= sunToolkit.getWindowDeactivationTime(winAncestor));
                }                 
                if (menu != null && !deactivatedRecently) {
                  // Makes the first menu of the bar the selected menu element; the repaint shows
                  // the change.
                  menuManager.setSelectedPath(new MenuElement[] { jMenuBar, menu });
                  jMenuBar.repaint();
                } else if (!WindowsLookAndFeel.isMnemonicHidden()) {
                  WindowsLookAndFeel.setMnemonicHidden(true);
                }
              } else if (menuManager.getSelectedPath()[0] instanceof ComboPopup) {
                WindowsLookAndFeel.setMnemonicHidden(true);
              }
            }
          } else {
            final MenuSelectionManager menuManager = MenuSelectionManager.defaultManager();
            // A release without a recorded press, for example after another key reset the flag,
            // hides mnemonics unless a menu is open.
            if (menuManager.getSelectedPath().length <= 0) {
              WindowsLookAndFeel.setMnemonicHidden(true);
            }
          }
          altKeyPressed = false;
        }
        root = null;
        winAncestor = null;
      } else {
        // Any other key between press and release cancels the release action, so Alt+F leaves the
        // menu bar unselected.
        altKeyPressed = false;
      }
    } else if (e.getKeyCode() != KeyEvent.VK_ALT) {
      // Consumed non-Alt keys also reset the flag, while consumed Alt events leave all state
      // unchanged.
      altKeyPressed = false;
    }
    return(false);
  }
}
