/*
 * An HTML pane for display only: it cannot be edited or focused, is transparent, and has no border
 * or margin. Its body text uses the look-and-feel label font in a fixed grey, and activated links
 * are passed to HyperlinkOpenListener.
 */
package talberen;

import talberen.lookandfeel.LookAndFeelSetup;

import java.awt.Font;

import javax.swing.JEditorPane;
import javax.swing.UIManager;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

final class HtmlTextPane extends JEditorPane {
    HtmlTextPane() {
        setEditable(false);
        setOpaque(false);
        setFocusable(false);
        setBorder(LookAndFeelSetup.emptyBorder);
        setMargin(LookAndFeelSetup.emptyBorder.getBorderInsets(this));
        // This has to run before getEditorKit and getDocument, because it installs the HTML kit
        // and document that the two casts below rely on.
        setContentType("text/html");
        HTMLEditorKit kit = (HTMLEditorKit) getEditorKit();
        StyleSheet css = ((HTMLDocument) getDocument()).getStyleSheet();
        // use the label font for the html body
        Font labelFont = UIManager.getFont("Label.font");
        css.addRule("body{ font-size: " + labelFont.getSize() + "pt; }");
        css.addRule("body{ font-family: " + labelFont.getFamily() + "; }");
        css.addRule("body{ color: rgb(85,85,85) !important; }");
        addHyperlinkListener(new HyperlinkOpenListener(this));
    }
}
