package talberen.panels;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.BaseDialog;
import talberen.UiUtils;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Frame;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A dialog for the size tolerance values
 */
public class SizeToleranceDialog extends BaseDialog {

    /** A label for the maximum tolerance */
    private JLabel maxLabel;

    /** A label for the minimum tolerance */
    private JLabel minLabel;

    /** A label for the jumps */
    private JLabel jumpsLabel;

    /** A field for the maximum tolerance */
    private JFormattedTextField maxField;

    /** A field for the minimum tolerance */
    private JFormattedTextField minField;

    /** A field for the jumps */
    private JFormattedTextField jumpsField;

    /** The Cancel button */
    private JButton cancelButton;
    
    /**
     * Constructs this dialog
     * 
     * @param owner the parent window
     * @param max the initial maximum value
     * @param min the initial minimum value
     * @param jumps the initial jumps value
     */
    public SizeToleranceDialog(final Frame owner,
              final int max, final int min, final int jumps) {
        super(owner, true);
        setTitle(UiUtils.getString("sizeTolerance.Dialog.title"));
        // The integer format groups digits by locale (for example "1,000" in English), but the
        // getters read getValue, not the displayed text.
        NumberFormat intFormat = NumberFormat.getIntegerInstance();

        // initialize the options static texts
        this.maxLabel = new JLabel(UiUtils.getString("sizeTolerance.MaximumLabel.text"));
        this.maxField = new JFormattedTextField(intFormat);
        this.maxField.setValue(max);
        this.minLabel = new JLabel(UiUtils.getString("sizeTolerance.MinimumLabel.text"));
        this.minField = new JFormattedTextField(intFormat);
        this.minField.setValue(min);
        this.jumpsLabel = new JLabel(UiUtils.getString("sizeTolerance.JumpsLabel.text"));
        this.jumpsField = new JFormattedTextField(intFormat);
        this.jumpsField.setValue(jumps);

        this.cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));
        
        // builds the dialog panel
        JPanel content = (JPanel)this.getContentPane();
        content.setBorder(contentBorder);
        content.setLayout(new BorderLayout());

        // Three content rows separated by related gaps. Labels go in column 1 and fields in the
        // 100 px column 3, so content sits in rows 1, 3 and 5.
        final FormLayout textLayout = new FormLayout("default, $lcgap, 100px",
                "2*(default, $rgap), default");
        JPanel textPanel = new JPanel(textLayout);
        textPanel.setBorder(panelBorder);
        textPanel.setBackground(textColor);
        textPanel.add(this.maxLabel, CC.xy(1, 1));
        textPanel.add(this.maxField, CC.xy(3, 1));
        textPanel.add(this.minLabel, CC.xy(1, 3));
        textPanel.add(this.minField, CC.xy(3, 3));
        textPanel.add(this.jumpsLabel, CC.xy(1, 5));
        textPanel.add(this.jumpsField, CC.xy(3, 5));
        content.add(textPanel, BorderLayout.CENTER);
        
        final FormLayout buttonLayout = new FormLayout(
                "$glue, $button, $rgap, $button", "pref");
        // The column group gives OK and Cancel the same width.
        buttonLayout.setColumnGroups(new int[][] { { 2, 4 } });
        JPanel buttonPanel = new JPanel(buttonLayout);
        buttonPanel.setBorder(buttonPanelBorder);
        // okButton comes from BaseDialog.
        buttonPanel.add(this.okButton,  CC.xy(2, 1));
        buttonPanel.add(this.cancelButton, CC.xy(4, 1));
        content.add(buttonPanel, BorderLayout.SOUTH);

        // pack runs after every component is added and before setLocationRelativeTo, which centres
        // the dialog using the packed size.
        pack();
        this.setResizable(false);

        this.setLocationRelativeTo(this.getOwner());

        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Cancel runs the root pane's escape action, which marks the dialog cancelled.
        this.cancelButton.addActionListener(getRootPane().getActionMap().get("escape"));
        this.okButton.addActionListener(new SizeToleranceCloseListener(this));

    }

    /**
     * @return the maxTolerance
     */
    public final int getMax() {
        try {
            // Any failure, including a null value or a number outside int range such as
            // 3000000000, returns 0, so callers cannot tell 0 from an error.
            return Integer.valueOf(this.maxField.getValue().toString());
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * @return the minTolerance
     */
    public final int getMin() {
        try {
            // Same rule as getMax: a null, unparsable or out-of-range value returns 0.
            return Integer.valueOf(this.minField.getValue().toString());
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * @return the jumps
     */
    public final int getJumps() {
        try {
            // Same rule as getMax: a null, unparsable or out-of-range value returns 0.
            return Integer.valueOf(this.jumpsField.getValue().toString());
        } catch (Throwable t) {
            return 0;
        }
    }

    public static void main(String[] args) {
        EventQueue.invokeLater(new SizeToleranceDialogOpener());
    }
}
