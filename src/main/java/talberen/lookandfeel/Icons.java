/*
 * Base class for the icon factory; it declares only an empty main entry point.
 */
package talberen.lookandfeel;

public class Icons
{
  
  public static void main(String[] args)
  {
  }
  
}
