/*
 * Names the areas of a selection as int constants 1 to 10. copyValues hands out a fresh copy of
 * all ten, in declaration order.
 */
package talberen;

// An enumeration of potential areas of a selection.
public final class HitRegion {
   public static final int NONE=1;
   public static final int INSIDE=2;
   private static int EDGE_TOP=3;
   private static int EDGE_RIGHT=4;
   private static int EDGE_BOTTOM=5;
   private static int EDGE_LEFT=6;

   public static final int HANDLE_TOP_LEFT=7;
   public static final int HANDLE_TOP_RIGHT=8;
   public static final int HANDLE_BOTTOM_LEFT=9;
   public static final int HANDLE_BOTTOM_RIGHT=10;

   private static final int[] VALUES={
      NONE,
      INSIDE,
      EDGE_TOP,
      EDGE_RIGHT,
      EDGE_BOTTOM,
      EDGE_LEFT,

      HANDLE_TOP_LEFT,
      HANDLE_TOP_RIGHT,
      HANDLE_BOTTOM_LEFT,
      HANDLE_BOTTOM_RIGHT,
   };

   /**
    * Returns a clone, so writes by a caller never reach VALUES; its length, 10, sizes
    * SelectionMaps.cursorByRegion.
    */
   public static int[] copyValues() { return VALUES.clone(); }
}
