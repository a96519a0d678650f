/*
 * Fixed list of brace-wrapped special key tokens, such as {HOME}, {ENTER} and {PASTE}, held as one
 * shared static array.
 */
package talberen.scriptbuilder;

/*
 * List of the special key tokens.
 */
public final class SpecialKeyTokens
{
  public static final String[] values =
  {
    "{HOME}", 
	"{ESC}", 
	"{BKSP}", 
	"{WAKE}", 
	"{ENTER}", 
	"{LANDSCAPE}",
	"{PORTRAIT}", 
	"{F2}", 
	"{UNLOCK}", 
	"{UP}", 
	"{DOWN}",
	"{LEFT}", 
	"{RIGHT}", 
	"{WEBBACK}", 
	"{CLOSEKEYBOARD}", 
	"{POWER}",
	"{PASTE}"
  };
}
