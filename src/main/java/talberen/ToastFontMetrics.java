/*
 * Makes FontMetrics, whose constructor is protected, available for a given font.
 */
package talberen;

import java.awt.Font;
import java.awt.FontMetrics;

final class ToastFontMetrics extends FontMetrics {

    ToastFontMetrics(final Toast toast, final Font font) {

        super(font);
    }
}
