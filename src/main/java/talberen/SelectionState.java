/*
 * Lists the selection tool's states as int constants 1 to 12; copyValues gives a fresh copy of all
 * twelve, whose length sizes SelectionMaps.resizeByState.
 */
package talberen;

// An enumeration of states for the selection tool.
public final class SelectionState {
   public static final int NONE=1;
   public static final int CREATING=2;
   public static final int IDLE=3;
   public static final int MOVING=4;
   private static int PENDING=5;
   private static int COMMITTED=6;
   private static int CANCELLED=7;
   private static int LOCKED=8;

   /**
    * These four, 9 to 12, are the only states with a nonzero resizeByState entry.
    */
   public static final int RESIZE_TOP_LEFT=9;
   public static final int RESIZE_TOP_RIGHT=10;
   public static final int RESIZE_BOTTOM_LEFT=11;
   public static final int RESIZE_BOTTOM_RIGHT=12;

   private static final int[] VALUES={
      NONE,
      CREATING,
      IDLE,
      MOVING,
      PENDING,
      COMMITTED,
      CANCELLED,
      LOCKED,

      RESIZE_TOP_LEFT,
      RESIZE_TOP_RIGHT,
      RESIZE_BOTTOM_LEFT,
      RESIZE_BOTTOM_RIGHT,
   };

   public static int[] copyValues() { return VALUES.clone(); }
}
