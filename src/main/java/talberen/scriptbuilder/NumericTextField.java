/*
 * Text field whose document rejects non-integer insertions. Its isValid reports whether the whole
 * text parses as an int, so empty text or a lone minus sign counts as not valid.
 */
package talberen.scriptbuilder;

import com.google.common.primitives.Ints;

import javax.swing.JTextField;
import javax.swing.text.Document;

final class NumericTextField extends JTextField {
    public NumericTextField() {
    }

    @Override
    protected final Document createDefaultModel() {
        return new IntegerDocument(this);
    }

    @Override
    public final boolean isValid() {
        try {
            if (getText() == null) {
                return false;
            } else if (Ints.tryParse(getText()) == null) {
                return false;
            } else {
                return true;
            }
        } catch (NullPointerException e) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
