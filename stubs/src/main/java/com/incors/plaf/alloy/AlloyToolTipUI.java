// Stand-in for the commercial Alloy look-and-feel's tooltip UI: the Metal one.
package com.incors.plaf.alloy;

import javax.swing.plaf.metal.MetalToolTipUI;

public class AlloyToolTipUI extends MetalToolTipUI {
}
