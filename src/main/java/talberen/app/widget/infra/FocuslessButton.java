package talberen.app.widget.infra;

import javax.swing.JButton;

import org.apache.commons.lang3.JavaVersion;
import org.apache.commons.lang3.SystemUtils;

/**
 * Button that never takes keyboard focus.
 */
public class FocuslessButton extends JButton {

    /**
     * Creates a new button without focus abilities.
     */
    public FocuslessButton(TitlePane pane) {
        setFocusPainted(false);
        setRolloverEnabled(false);

        // setFocusable exists only from Java 1.4 on.
        if (SystemUtils.isJavaVersionAtLeast(JavaVersion.JAVA_1_4)) {
            setFocusable(false);
        }
    }

    /**
     * Focus traversal and focus requests are disabled for this button.
     */
    @Override
    public boolean isFocusTraversable() {
        return false;
    }

    /**
     * Empty body, so focus requests are ignored.
     */
    @Override
    public void requestFocus() {
    }
}
