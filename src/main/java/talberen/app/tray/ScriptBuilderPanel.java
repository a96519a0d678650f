/*
 * Lays out the script builder's existing components inside one panel with nested split panes. The
 * command table sits beside a properties and documentation split on top, log and optional code
 * tabs are below, and the toolbar is above everything. It also installs a focus cycle over the
 * commands table, command combo and parameter table. All components are read from ScriptBuilder2
 * fields, so that object must have created them before this constructor runs.
 */
package talberen.app.tray;

import com.experitest.License.LicenseManager3;

import talberen.TalbeRenApp;
import talberen.UiUtils;
import talberen.app.widget.infra.TabbedPaneWithColors;
import talberen.log.LogManager;
import talberen.lookandfeel.LookAndFeelConfig;
import talberen.scriptbuilder.CodePanel;
import talberen.scriptbuilder.ScriptBuilder2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public final class ScriptBuilderPanel extends JPanel {

    /**
     * Both titles are read once from localized strings when the class loads, and the log tab is
     * found again later by its title.
     */
    public static final String LOG_TAB_TITLE = UiUtils.getString("scriptBuilder2.LogTab.text");
    public static final String CODE_TAB_TITLE = UiUtils.getString("scriptBuilder2.CodeTab.text");

    private ScriptBuilder2 scriptBuilder;

    public JTabbedPane tabs = new TabbedPaneWithColors();

    public ScriptBuilderPanel(ScriptBuilder2 scriptBuilder) {
        super(new BorderLayout());
        this.scriptBuilder = scriptBuilder;
        JSplitPane CommLogSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        CommLogSplit.setName("CommandsLogSplit");
        CommLogSplit.setContinuousLayout(true);
        // A weight of 0.8 gives the top part 80 percent of any extra height; the same weight on
        // leftPanel gives the command table 80 percent of extra width.
        CommLogSplit.setResizeWeight(0.8);
        JSplitPane leftPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

        leftPanel.setName("CommandsParamsSplit");

        leftPanel.setContinuousLayout(true);
        leftPanel.setResizeWeight(0.8);
        CommLogSplit.add(leftPanel, JSplitPane.TOP);

        // Layout tree: the CommLogSplit top holds leftPanel, split into the command table and
        // propertiesDocSplit. The bottom holds the tabs.
        leftPanel.add(this.scriptBuilder.commandTableScroll, JSplitPane.LEFT);

        JSplitPane propertiesDocSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        propertiesDocSplit.setName("CommandPropertiesDocScroll");
        // The 100 by 100 minimum stops the divider from shrinking the properties panel below that
        // size.
        this.scriptBuilder.jPanel2.setMinimumSize(new Dimension(100, 100));
        propertiesDocSplit.setTopComponent(this.scriptBuilder.jPanel2);
        this.scriptBuilder.docScroll.setBorder(BorderFactory.createLineBorder(LookAndFeelConfig.getInstance().defaultBorderColor));
        this.scriptBuilder.docScroll.setMinimumSize(new Dimension(200, 50));
        propertiesDocSplit.setBottomComponent(this.scriptBuilder.docScroll);
        // With 0.6, the properties panel takes 60 percent of extra height and the documentation 40
        // percent.
        propertiesDocSplit.setResizeWeight(0.6);
        propertiesDocSplit.setContinuousLayout(true);
        leftPanel.add(propertiesDocSplit, JSplitPane.RIGHT);
        
        tabs.setName("LogCodeTabs");

        LogManager log = LogManager.getInstance();
        tabs.add(LOG_TAB_TITLE, log.logPane);
        // The code tab is added only outside manual mode and when the license manager reports no
        // restriction, while the log tab is always present.
        if (!TalbeRenApp.manualMode && !LicenseManager3.getInstance().isRestricted()) {
            tabs.add(CODE_TAB_TITLE, CodePanel.getInstance());
        }
        // Finding the log tab by title colors it with the desktop color from the look-and-feel
        // config.
        tabs.setBackgroundAt(tabs.indexOfTab(LOG_TAB_TITLE), LookAndFeelConfig.getInstance().alloyDesktop);
        tabs.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        CommLogSplit.add(tabs, JSplitPane.BOTTOM);

        JPanel mainSplitContent = new JPanel(new BorderLayout(0, 0));
        mainSplitContent.setName("mainSplitContent");
        mainSplitContent.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
        mainSplitContent.add(this.scriptBuilder.toolBar, BorderLayout.PAGE_START);
        mainSplitContent.add(CommLogSplit, BorderLayout.CENTER);

        Vector<Component> cmdFocusCycle = new Vector<Component>();
        cmdFocusCycle.add(this.scriptBuilder.commandsTable);
        cmdFocusCycle.add(this.scriptBuilder.commandCombo);
        cmdFocusCycle.add(this.scriptBuilder.commandParamTable);
        // Tab order is commands table, command combo, parameter table, then back to the table, and
        // the combo's editor field counts as the combo.
        mainSplitContent.setFocusTraversalPolicy(new FocusOrderPolicy(cmdFocusCycle));

        // As a policy provider, the panel's own policy decides traversal among its children
        // without the panel becoming a focus cycle root.
        mainSplitContent.setFocusTraversalPolicyProvider(true);

        add(mainSplitContent);

    }
}
