/*
 * Shows a progress bar, a status label and a cancel button, and a long task drives it through the
 * ChangeEvent2 callbacks setRange, reportProgress and isStopped. Setting a range or a value takes
 * the bar out of indeterminate mode, and updateProgress also replaces the label text when it gets
 * a name. Cancel sets the shared cancelled flag and disposes the window; isStopped reports that
 * flag to the task. setVisible(true) packs, centres and shows the dialog directly on the event
 * dispatch thread. From any other thread it queues a ShowDialogRunnable that does the same.
 */
package talberen;

import com.experitest.utils.ChangeEvent2;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ProgressDialog extends BaseDialog implements ChangeEvent2 
{
  /**
   * Read only in initComponents, so it must be set before that call, as the first constructor
   * does; the second constructor keeps the default true.
   */
  private boolean cancelEnabled=true;
  
  // dialog components - progress bar, label, cancel button
  private JButton cancelButton;
  private JProgressBar progressBar;
  private JLabel label;
  
  /**
   * init the dialog and its components  
   */
  public ProgressDialog(final Frame parentFrame, boolean modal, boolean cancelEnabled)
  {      
    super(parentFrame, modal);
    // Must come before initComponents, which uses it to enable or disable the cancel button.
    this.cancelEnabled=cancelEnabled;
    initComponents();
    buildLayout();
    bindListeners();
    
    // placement of progress dialog
    
    setLocationRelativeTo(ApplicationController.getInstance().getFrame());    
  }
  
  /**
   * Leaves cancelEnabled at true, so the cancel button starts enabled.
   */
  public ProgressDialog(final Window owner, boolean shouldBlock)
  {
    super(owner,true);
    
    initComponents();
    buildLayout();
    bindListeners();
 
    // placement of progress dialog
    
    setLocationRelativeTo(ApplicationController.getInstance().getFrame());    
  }  
  
  private void initComponents()
  {
    progressBar=new JProgressBar();    
    // Two spaces give the label a text line's height in the packed layout before any name is set.
    label=new JLabel("  "); //$NON-NLS-1$
    cancelButton=new JButton();
    cancelButton.setText(UiUtils.getString("cancel.Action.text"));     //$NON-NLS-1$
    cancelButton.setEnabled(cancelEnabled);
  }
  
  private void buildLayout()
  {
    final Container contents=getContentPane();
    
    final JPanel mainPanel=(JPanel)contents;
    mainPanel.setBorder(contentBorder);
    mainPanel.setLayout(new BorderLayout());
    
    FormLayout layout = new FormLayout(
        "default:grow",  //$NON-NLS-1$
        "default, $pgap"); //$NON-NLS-1$
    JPanel panel=new JPanel(layout);
    panel.setBorder(panelBorder);
    panel.setBackground(textColor);
    
    // Widens the bar to 400 pixels and keeps its natural height.
    progressBar.setPreferredSize(new Dimension(400, (int) progressBar.getPreferredSize().height));
    panel.add(progressBar,CC.xy(1,1));
    panel.add(label,CC.xy(1,2));
    
    mainPanel.add(panel,BorderLayout.CENTER);
    
    FormLayout bottomLayout = new FormLayout(
        "$glue, $button", //$NON-NLS-1$
        "pref"); //$NON-NLS-1$
    
    final JPanel bottomPanel=new JPanel(bottomLayout);
    bottomPanel.setBorder(buttonPanelBorder);
    bottomPanel.add(cancelButton, CC.xy(2,1));
    
    mainPanel.add(bottomPanel,BorderLayout.SOUTH);
    
    setResizable(false);
  }
  
  private void bindListeners()
  {
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      
    // As the default button, cancel fires when Enter is pressed in the dialog.
    getRootPane().setDefaultButton(cancelButton);
    cancelButton.addActionListener(new ProgressCancelListener(this));     
  }  

  @Override
  public void setVisible(boolean b)
  {
    // Packing at show time sizes in any label or bar changes made earlier. Centring on screen here
    // replaces the placement beside the application frame done in the constructor.
    if(b)
    {
      // pack on show
          
        if(SwingUtilities.isEventDispatchThread())        
        {                  
          pack();

          // placement of progress dialog
          
          setLocationRelativeTo(null);    
          
          super.setVisible(true);
        }
        else
        {
          // Off the event dispatch thread, the show is queued and this call returns at once,
          // before the dialog appears.
          SwingUtilities.invokeLater(new ShowDialogRunnable(this));
        }   
    }
    else
    {
      super.setVisible(false);      
    }
  }

  // shows the dialog without the packing done in setVisible
  final void showWithoutPacking()
  {
    // Goes straight to the base setVisible; calling this class's setVisible(true) would pack and
    // centre a second time.
    super.setVisible(true);
  }

  public final boolean isCancelled2()
  {
    // The base-dialog flag that ProgressCancelListener sets to true.
    return cancelled;
  }

  @Override
  public final boolean isStopped()
  {
    return isCancelled2();
  }

  public final void hideCancelButton()
  {
    cancelButton.setVisible(false);  
  }

  @Override
  public final void setRange(int min, int max)
  {
    setProgressRange(min, max);
  }

  public final void setProgressRange(int min, int max)
  {
    // A known range ends indeterminate mode, so a task can start indeterminate and switch once it
    // knows its total.
    setIndeterminate(false);
    progressBar.setMinimum(0);
    progressBar.setMaximum(max);
  }
  
  @Override
  public final void reportProgress(int progress)
  {
    setProgress(progress);
  }

  public final void setProgress(int progress)
  {
    // A null name keeps the current label text.
    updateProgress(progress, null);    
  }
  
  /**
   * Returns the base dialog's isCancelled result, so a loop can report progress and check for a
   * stop in one call. For example, a loop breaks when updateProgress(i, name) returns true.
   */
  public final boolean updateProgress(int progress, final String name)
  {
    setIndeterminate(false);
    progressBar.setValue(progress);
    if(null!= name)
    {
      label.setText(name);
    }
    return isCancelled();
  }

  public final void setIndeterminate(boolean indeterminate)
  {
    progressBar.setIndeterminate(indeterminate);    
  }
}
