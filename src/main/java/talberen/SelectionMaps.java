/*
 * Builds two lookup tables at class load that map a HitRegion or SelectionState constant to a
 * small case number; any slot left unset stays 0.
 */
package talberen;

// Lookup tables indexed by (constant - 1).
final class SelectionMaps {
   static final int[] resizeByState=new int[SelectionState.copyValues().length];
   /**
    * Ten slots; HANDLE_BOTTOM_RIGHT is 10, so slot 9 holds 5.
    */
   static final int[] cursorByRegion=new int[HitRegion.copyValues().length];
      
   static {
      // A NoSuchFieldError skips only its own entry.
      try { cursorByRegion[HitRegion.INSIDE-1]=1; } catch (NoSuchFieldError e) {}
      try { cursorByRegion[HitRegion.HANDLE_TOP_LEFT-1]=2; } catch (NoSuchFieldError e) {}
      try { cursorByRegion[HitRegion.HANDLE_TOP_RIGHT-1]=3; } catch (NoSuchFieldError e) {}
      try { cursorByRegion[HitRegion.HANDLE_BOTTOM_LEFT-1]=4; } catch (NoSuchFieldError e) {}
      try { cursorByRegion[HitRegion.HANDLE_BOTTOM_RIGHT-1]=5; } catch (NoSuchFieldError e) {}

      // RESIZE_TOP_LEFT is 9, so slot 8 holds 1.
      try { resizeByState[SelectionState.RESIZE_TOP_LEFT-1]=1; } catch (NoSuchFieldError e) {}
      try { resizeByState[SelectionState.RESIZE_TOP_RIGHT-1]=2; } catch (NoSuchFieldError e) {}
      try { resizeByState[SelectionState.RESIZE_BOTTOM_LEFT-1]=3; } catch (NoSuchFieldError e) {}
      try { resizeByState[SelectionState.RESIZE_BOTTOM_RIGHT-1]=4; } catch (NoSuchFieldError e) {}
   }
}
