/*
 * Provides the shared base for the application's dialogs. Each instance gets a logger named after
 * its concrete class, an OK button set as the root pane's default button, and a window listener
 * built around the dialog. createRootPane supplies the root pane that getRootPane returns, with
 * Escape and Enter bound to actions that receive the dialog. The cancelled, confirmed and accepted
 * flags are public and are written by listeners such as those of LicenseDialog, and callers read
 * them once the dialog closes. The static borders and colour are shared by all subclasses.
 */
package talberen;

import talberen.lookandfeel.LookAndFeelConfig;

import com.experitest.logging.LogFactory;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

public abstract class BaseDialog extends RestorableDialog
{
	public Logger _log=null;
	public boolean cancelled=false;
	public boolean confirmed=false;
	public JButton okButton;
	private JRootPane rootPane;
	public boolean accepted=false;
	/**
	 * Cleared by lockClosing(true) and read through isClosable.
	 */
	private boolean closable=true;
	
	public final boolean isAccepted() {
		return this.accepted;
	}
	public static final Color textColor = UIManager.getColor("text");

	
	/**
	 * Empty Border
	 */
	public static final EmptyBorder emptyBorder = new EmptyBorder(0, 0, 0, 0);
	
	/**
	 * Content of dialog Border
	 */
	public static final EmptyBorder contentBorder = new EmptyBorder(0,0,0,0);
	
	/**
	 * Static fields initialise in declaration order, so config must stay above lineBorder, which
	 * reads its lineColor.
	 */
	private static LookAndFeelConfig config=LookAndFeelConfig.getInstance();	
	public static final LineBorder lineBorder = new LineBorder(config.lineColor);
	/**
	 * Frames panel content with the line border plus 11 pixels of inner padding on every side.
	 */
	public static final CompoundBorder panelBorder = new CompoundBorder(lineBorder,new EmptyBorder(11, 11, 11, 11));
	public static final EmptyBorder paddingBorder = new EmptyBorder(3, 0, 3, 3);
	public static final EmptyBorder buttonPanelBorder = new EmptyBorder(7, 0, 0, 0);
	/**
	 * Returns the pane stored by createRootPane, so the constructors' setDefaultButton call
	 * depends on that method having already run.
	 */
	public JRootPane getRootPane()
	{
		return rootPane;
	}

	/** A modeless dialog with no owner, for the subclasses that declare no constructor. */
	public BaseDialog() {
		// The Frame cast selects the Frame overload; a bare null would match both two-argument
		// constructors.
		this((Frame) null, false);
	}

	public BaseDialog(Frame parent, boolean modal) {
		super(parent, modal);
		_log=LogFactory.getLogger(this.getClass());
		okButton=new JButton("OK");
		this.getRootPane().setDefaultButton(okButton);
		addCloseListener();
		// Dialogs stay above other windows whenever TalbeRenApp.uftAddon is set.
		this.setAlwaysOnTop(TalbeRenApp.uftAddon);
	}
	
	public BaseDialog(Window parent, boolean modal) {
		// A modal value of true maps to APPLICATION_MODAL and false maps to MODELESS.
		super(parent, (modal) ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
		_log=LogFactory.getLogger(this.getClass());
		okButton=new JButton("OK");
		this.getRootPane().setDefaultButton(okButton);
		addCloseListener();
		this.setAlwaysOnTop(TalbeRenApp.uftAddon);
	}
	
	
	
	@Override
	public void setModal(boolean modal) {
		super.setModal(modal);
	}
	
	@Override
	public void setModalityType(ModalityType type) {
		super.setModalityType(type);
	}
	
	private void addCloseListener()
	{
	  WindowListener windowListener = new BaseDialogClosableQueryListener(this);

	  addWindowListener(windowListener);
	}

	protected JRootPane createRootPane()
	{
		rootPane = new JRootPane();
		Action cancelAction = new CancelDialogAction(this);
		Action clickButton = new ClickButtonAction(this);

		// Key code 27 is Escape, and the trailing true fires the binding on key release. Input map
		// 2 is WHEN_IN_FOCUSED_WINDOW, so the key works whichever child has focus.
		KeyStroke keyStroke = KeyStroke.getKeyStroke(27, 0, true);
		rootPane.getInputMap(2).put(keyStroke, "escape");
		rootPane.getActionMap().put("escape",cancelAction);
		
		// Enter fires on key press and runs ClickButtonAction with this dialog.
		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		rootPane.getInputMap(2).put(enterKeyStroke, "enter");
		rootPane.getActionMap().put("enter", clickButton);

		rootPane.setOpaque(true);
		return rootPane;
	}
	
	public boolean isCancelled()
	{
		return this.cancelled;
	}

	public boolean isConfirmed()
	{
		return this.confirmed;
	}
	
	public final JButton getOkButton()
	{
		return okButton;
	}
	
	public final boolean isClosable() {
		return closable;
	}
	
	/**
	 * The flag is inverted: passing true makes isClosable return false.
	 */
	public final void lockClosing(boolean flag) {
		closable = !flag;
	}
}
