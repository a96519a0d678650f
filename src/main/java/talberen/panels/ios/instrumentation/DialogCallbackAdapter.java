/*
 * PanelHook implementation that the import dialog constructs with itself as the argument.
 */
package talberen.panels.ios.instrumentation;

import talberen.app.sidepanels.PanelHook;

final class DialogCallbackAdapter implements PanelHook {
    
    DialogCallbackAdapter(ImportDeveloperProfileDialog dialog) {

    }

}
