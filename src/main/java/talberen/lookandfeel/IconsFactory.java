/*
 * Subclass of Icons whose private constructor blocks outside instantiation and whose main does
 * nothing.
 */
package talberen.lookandfeel;

import java.util.HashMap;

public class IconsFactory
  extends Icons
{
    public static void main(final String[] array) {
    }
    
    private IconsFactory() {
        new HashMap();
        new HashMap();
    }

}
