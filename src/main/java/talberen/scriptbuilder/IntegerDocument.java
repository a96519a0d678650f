/*
 * Document that filters insertions so a text field accepts only integer input; NumericTextField
 * installs it as its model.
 */
package talberen.scriptbuilder;

import com.google.common.primitives.Ints;

import javax.swing.text.AttributeSet;
import javax.swing.text.PlainDocument;

final class IntegerDocument extends PlainDocument {

    IntegerDocument(NumericTextField outer) {
    }

    @Override
    public final void insertString(int offset, String str, AttributeSet attrSet) {
        try {
            if (str == null) {
                return;
            }
            // A lone minus sign is let through so a negative number can be typed one character at
            // a time.
            if ("-".equals(str)) {
                super.insertString(offset, str, attrSet);
                return;
            }
            // Ints.tryParse yields null for non-numeric or out-of-range text such as "a" or
            // "99999999999", and that text is dropped.
            if (Ints.tryParse(str) == null) {
                return;
            }
            if ((getText(0, getLength()) == null)
                    && (Ints.tryParse(getText(0, getLength())) == null)) {
                return;
            }
            super.insertString(offset, str, attrSet);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
