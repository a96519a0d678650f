// Stand-in for the commercial Alloy look-and-feel's root pane UI: the Metal one.
package com.incors.plaf.alloy;

import javax.swing.plaf.metal.MetalRootPaneUI;

public class AlloyRootPaneUI extends MetalRootPaneUI {
}
