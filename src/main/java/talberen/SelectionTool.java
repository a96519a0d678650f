package talberen;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPanel;

import talberen.model.StudioModel;

/*
 * File: SelectionTool.java - generic selection tool and graphics
 *
 * The SelectionTool keeps the selected area in image coordinates, runs the
 * state machine for creating, moving and resizing it from mouse input,
 * updates the canvas cursor and draws the selection.
 *
 */
public final class SelectionTool {

   // -------------------------------------------------------------------------
   // Data
   // -------------------------------------------------------------------------

   // State of the selected area
   public Point startPoint; // Selected area's top-left corner (logical units).
   public Point endPoint;   // Selected area's bottom-right corner.
   /**
    * Must be set before any mouse method or paint runs, since every conversion between screen and
    * image space reads it.
    */
   public Point origin;     // Screen position of the image origin.
   /**
    * Kept in image space and moved to the pointer on each drag step, so every step applies only
    * the change since the previous event.
    */
   private Point grabPoint; // The point at which a grab was started.
   /**
    * Both limits stay 0 until setMaxSize runs, and with 0 clampEnd collapses a new selection onto
    * its start point.
    */
   private int maxWidth;
   private int maxHeight;

   public JPanel canvas;
   private Cursor defaultCursor;

   private boolean  handlesVisible=false;

   /**
    * Screen pixels per image unit; reset sets it back to 1.
    */
   double scale;
   private Color selectColor=Color.black;
   public int state=SelectionState.NONE; // initialize state machine

   // -------------------------------------------------------------------------
   // Methods
   // -------------------------------------------------------------------------

   // Creates a SelectionTool.
   public SelectionTool(JPanel canvas) {
      this.origin=null;
      this.defaultCursor=new Cursor(Cursor.DEFAULT_CURSOR);

      // Load color from saved settings.
      try {
         // The setting is read as "r,g,b" with three decimal integers. A wrong part count keeps
         // black, and a non-number or a part outside 0 to 255 throws, so the catch keeps black
         // too.
         String setting;
         if ((setting=
              StudioModel.getInstance().getSetting("select.color"))!=null) {
            String[] rgb=setting.split(",");

            if (rgb.length==3) {
               selectColor=new Color(Integer.parseInt(rgb[0]),
                                     Integer.parseInt(rgb[1]),
                                     Integer.parseInt(rgb[2]));
            }
         }
      } catch (Exception exception) {} // Fall back to default.

      // canvas is still null here, so reset skips the cursor change.
      reset();
      this.canvas=canvas;
   }

   /**
    * Drops the selection and returns to NONE with scale 1 and the default cursor; origin, the max
    * size and the color are kept.
    */
   public final void reset() {
      this.startPoint=null;
      this.endPoint=null;
      this.grabPoint=null;
      this.handlesVisible=false;

      this.scale=1;

      this.state=SelectionState.NONE;

      if (this.canvas!=null) {
      	this.canvas.setCursor(this.defaultCursor);
      }
   }

   // The requested size is ignored; a fixed limit is used.
   public final void setMaxSize(int maxWidth, int maxHeight) {
    this.maxWidth=1500;
    this.maxHeight=1500;

   }

   // Keeps the end point of the selected area within bounds.
   private void clampEnd() {
      // While creating, the points are not normalized, so the end may lie on either side of the
      // start and both directions are limited. Example: with a limit of 1500, start x 100 and end
      // x 1700 becomes 1600.
      if (this.endPoint.x-this.startPoint.x>this.maxWidth) {
         this.endPoint.x=this.startPoint.x+this.maxWidth;
      }

      if (this.endPoint.y-this.startPoint.y>this.maxHeight) {
         this.endPoint.y=this.startPoint.y+this.maxHeight;
      }

      if (this.endPoint.x-this.startPoint.x<-this.maxWidth) {
         this.endPoint.x=this.startPoint.x-this.maxWidth;
      }

      if (this.endPoint.y-this.startPoint.y<-this.maxHeight) {
         this.endPoint.y=this.startPoint.y-this.maxHeight;
      }
   }

   /**
    * Returns true only when the handles switch between shown and hidden. Regions with no table
    * entry keep the default cursor.
    */
   public final boolean hoverAt(Point pixel) {
      boolean retval;

      // The pointer goes to image space and back, so the hit test sees it snapped to the same grid
      // as the stored corners.
      this.setGrabPoint(pixel);

      int      region=this.hitTest(this.toScreenSpace(this.grabPoint));
      Cursor   cursor=this.defaultCursor;

      if (region==HitRegion.NONE) {
         retval=this.handlesVisible;
         this.handlesVisible=false;
      } else {
         switch (SelectionMaps.cursorByRegion[region-1]) {
            case 1: // inside
               cursor=new Cursor(Cursor.MOVE_CURSOR);
               break;
            case 2: // top-left handle
               cursor=new Cursor(Cursor.NW_RESIZE_CURSOR);
               break;
            case 3: // top-right handle
               cursor=new Cursor(Cursor.NE_RESIZE_CURSOR);
               break;
            case 4: // bottom-left handle
               cursor=new Cursor(Cursor.SW_RESIZE_CURSOR);
               break;
            case 5: // bottom-right handle
               cursor=new Cursor(Cursor.SE_RESIZE_CURSOR);
               break;
         }

         retval=!this.handlesVisible;
         this.handlesVisible=true;
      }

      this.canvas.setCursor(cursor);

      return retval;
   }

   // Mouse Down
   public final boolean pressAt(Point pixel) {
      int region;

      // A press off the selection, or with none, starts a zero-sized one at the pointer and
      // returns true; a press on it returns false.
      if ((region=this.hitTest(pixel))==HitRegion.NONE) {
         this.setStartPoint(pixel);
         this.setEndPoint(pixel);
         this.state=SelectionState.CREATING;
         return true;
      }

      // From here, we know we're not creating. Move or resize.
      this.setGrabPoint(pixel);

      switch (SelectionMaps.cursorByRegion[region-1]) {
         case 1: // inside
            this.state=SelectionState.MOVING;
            break;
         case 2: // top-left handle
            this.state=SelectionState.RESIZE_TOP_LEFT;
            break;
         case 3: // top-right handle
            this.state=SelectionState.RESIZE_TOP_RIGHT;
            break;
         case 4: // bottom-left handle
            this.state=SelectionState.RESIZE_BOTTOM_LEFT;
            break;
         case 5: // bottom-right handle
            this.state=SelectionState.RESIZE_BOTTOM_RIGHT;
            break;
         // A region with no table entry leaves the selection idle.
         default:
            this.state=SelectionState.IDLE;
            break;
      }

      return false;
   }

   /**
    * The int cast truncates toward zero. Example: origin (10,20), scale 2, pixel (30,41) gives
    * (10,10); pixel (9,20) gives (0,0), because -0.5 truncates to 0.
    */
   private Point toImageSpace(Point pixel) {
      return new Point((int)((pixel.x-this.origin.x)/this.scale),
                       (int)((pixel.y-this.origin.y)/this.scale));
   }

   /**
    * Inverse of toImageSpace for whole units: (10,10) with that origin and scale 2 gives (30,40).
    */
   private Point toScreenSpace(Point pixel) {
      return new Point((int)(pixel.x*this.scale+this.origin.x),
                       (int)(pixel.y*this.scale+this.origin.y));
   }

   private void setGrabPoint(Point pixel) {
      this.grabPoint=this.toImageSpace(pixel);
   }

   public final void setEndPoint(Point pixel) {
      this.endPoint=this.toImageSpace(pixel);
   }

   public final void setStartPoint(Point pixel) {
      this.startPoint=this.toImageSpace(pixel);
   }

   // Mouse Up
   public final boolean releaseAt(Point pixel) {
      // If currently creating.
      if (this.state==SelectionState.CREATING) {
         this.setEndPoint(pixel);

         // Clamped before normalizing, while start is still the press point, so the limit is
         // measured from where the drag began.
         this.clampEnd();

         // Normalize points so they match the selected pixels.
         final Point topLeft=new Point(Math.min(this.startPoint.x,
                                                this.endPoint.x),
                                       Math.min(this.startPoint.y,
                                                this.endPoint.y));
         final Point bottomRight=new Point(Math.max(this.startPoint.x,
                                                    this.endPoint.x),
                                           Math.max(this.startPoint.y,
                                                    this.endPoint.y));
         this.startPoint=topLeft;
         this.endPoint=bottomRight;

         // If selection is too small, discard it.
         if (Math.abs(this.startPoint.x-this.endPoint.x)<=2 &&
             Math.abs(this.startPoint.y-this.endPoint.y)<=2) {
            this.state=SelectionState.NONE;
         }
         // Returns true whenever a creation ends, discarded or not. A kept selection stays in
         // CREATING.
         return true;
      } else if (this.state!=SelectionState.NONE)
         this.state=SelectionState.IDLE;

      return false;
   }

   // Mouse Drag
   public final boolean dragTo(Point pixel) {
      // If not already active
      if (this.state==SelectionState.NONE ||
          this.state==SelectionState.IDLE) {
         return false;
      }

      // If currently creating.
      if (this.state==SelectionState.CREATING) {
         this.setEndPoint(pixel);
         this.clampEnd();
         return true;
      }

      // Now we know we are either moving or resizing.
      final Point toPoint=this.toImageSpace(pixel);

      // Deltas are taken against the previous pointer position, and the grab point then moves on,
      // so each event adds only its own step.
      final int delX=toPoint.x-this.grabPoint.x;
      final int delY=toPoint.y-this.grabPoint.y;

      this.setGrabPoint(pixel);

      // If moving.
      if (this.state==SelectionState.MOVING) {
         // Both corners shift equally, keeping the size; no bound applies here.
         this.startPoint.x+=delX;
         this.startPoint.y+=delY;
         this.endPoint.x+=delX;
         this.endPoint.y+=delY;
         return true;
      }

      // If resizing.
      switch (SelectionMaps.resizeByState[this.state-1]) {
         // Each dragged edge is limited twice: first to stay at least one unit from the opposite
         // edge, then to stay within the max size of it. Example: start x 100, end x 150, delX 80
         // gives min(180,149)=149.
         case 1: // top-left corner
            // Move the start point, keep the end point.
            this.startPoint.x=Math.min(this.startPoint.x+delX,this.endPoint.x-1); // Don't allow zero-sized selections.
            this.startPoint.x=Math.max(this.startPoint.x,this.endPoint.x-this.maxWidth); // Don't allow to exceed max width.
            this.startPoint.y=Math.min(this.startPoint.y+delY,this.endPoint.y-1); // Don't allow zero-sized selections.
            this.startPoint.y=Math.max(this.startPoint.y,this.endPoint.y-this.maxHeight); // Don't allow to exceed max height.
            break;
         case 2: // top-right corner
            // Move the end point's x and the start point's y.
            this.endPoint.x=Math.max(this.endPoint.x+delX,this.startPoint.x+1); // Don't allow zero-sized selections.
            this.endPoint.x=Math.min(this.endPoint.x,this.startPoint.x+this.maxWidth); // Don't allow to exceed max width.
            this.startPoint.y=Math.min(this.startPoint.y+delY,this.endPoint.y-1); // Don't allow zero-sized selections.
            this.startPoint.y=Math.max(this.startPoint.y,this.endPoint.y-this.maxHeight); // Don't allow to exceed max height.
            break;
         case 3: // bottom-left corner
            // Move the start point's x and the end point's y.
            this.startPoint.x=Math.min(this.startPoint.x+delX,this.endPoint.x-1); // Don't allow zero-sized selections.
            this.startPoint.x=Math.max(this.startPoint.x,this.endPoint.x-this.maxWidth); // Don't allow to exceed max width.
            this.endPoint.y=Math.max(this.endPoint.y+delY,this.startPoint.y+1); // Don't allow zero-sized selections.
            this.endPoint.y=Math.min(this.endPoint.y,this.startPoint.y+this.maxWidth); // Don't allow to exceed max width.
            break;
         case 4: // bottom-right corner
            // Keep the start point, move the end point.
            this.endPoint.x=Math.max(this.endPoint.x+delX,this.startPoint.x+1); // Don't allow zero-sized selections.
            this.endPoint.x=Math.min(this.endPoint.x,this.startPoint.x+this.maxWidth); // Don't allow to exceed max width.
            this.endPoint.y=Math.max(this.endPoint.y+delY,this.startPoint.y+1); // Don't allow zero-sized selections.
            this.endPoint.y=Math.min(this.endPoint.y,this.startPoint.y+this.maxWidth); // Don't allow to exceed max width.
            break;
      }

      return true;
   }

   // Returns the region that intersects with the given pixel.
   private int hitTest(Point pixel) {
      // Nothing can be hit in NONE, even if corners remain from a discarded selection.
      if (this.startPoint==null || this.endPoint==null ||
          this.state==SelectionState.NONE) {
         return HitRegion.NONE;
      }

      final Point topLeft=this.toScreenSpace(this.startPoint);
      final Point bottomRight=this.toScreenSpace(this.endPoint);

      // INSIDE is tested first, so handle parts overlapping the rectangle count as inside.
      // Rectangle.contains excludes the right and bottom edges, so a pixel exactly on bottomRight
      // falls through to the handles.
      if (new Rectangle(topLeft.x,topLeft.y,
                        bottomRight.x-topLeft.x,
                        bottomRight.y-topLeft.y).contains(pixel)) {
         return HitRegion.INSIDE;
      }

      // Handles are 4*scale square; top and left ones start 3*scale before the corner, bottom and
      // right ones start at it. At scale 1 the top-left handle covers topLeft.x-3 to topLeft.x.
      // paint draws the same squares, so both must change together.
      if (new Rectangle((int)(topLeft.x-3*this.scale),
                        (int)(topLeft.y-3*this.scale),
                        (int)(4*this.scale),
                        (int)(4*this.scale)).contains(pixel)) {
         return HitRegion.HANDLE_TOP_LEFT;
      }

      if (new Rectangle((int)(topLeft.x-3*this.scale),
                        bottomRight.y,
                        (int)(4*this.scale),
                        (int)(4*this.scale)).contains(pixel)) {
         return HitRegion.HANDLE_BOTTOM_LEFT;
      }

      if (new Rectangle(bottomRight.x,
                        (int)(topLeft.y-3*this.scale),
                        (int)(4*this.scale),
                        (int)(4*this.scale)).contains(pixel)) {
         return HitRegion.HANDLE_TOP_RIGHT;
      }

      if (new Rectangle(bottomRight.x,
                        bottomRight.y,
                        (int)(4*this.scale),
                        (int)(4*this.scale)).contains(pixel)) {
         return HitRegion.HANDLE_BOTTOM_RIGHT;
      }

      return HitRegion.NONE;
   }

   // Draws the selection rectangle and, if visible, its corner handles.
   public final void paint(Graphics graphics, Point point) {
      final Graphics2D graphics2D=(Graphics2D)graphics;
      if (this.state==SelectionState.NONE) {
         return;
      }

      if (this.startPoint==null || this.endPoint==null) {
         return;
      }

      final Point topLeft=this.toScreenSpace(this.startPoint);
      final Point bottomRight=this.toScreenSpace(this.endPoint);

      // min and max order the corners so a selection dragged up or left during creation draws like
      // a normalized one.
      final Point drawFrom=
         new Point(point.x+Math.min(topLeft.x,bottomRight.x),
         			  point.y+Math.min(topLeft.y,bottomRight.y));
      final Point drawTo=
         new Point(point.x+Math.max(topLeft.x,bottomRight.x),
         			  point.y+Math.max(topLeft.y,bottomRight.y));

      // draw rectangle
      graphics2D.setStroke(new BasicStroke((float)(1*this.scale),
                                           BasicStroke.CAP_BUTT,
                                           BasicStroke.JOIN_BEVEL,
                                           (float)(1*this.scale),
                                           new float[] {(float)(5*this.scale),
                                                        (float)(3*this.scale)},
                                           0.0f));
      // Stroke width and the 5-on, 3-off dash scale with the zoom. XOR against white means drawing
      // the same frame twice restores the pixels beneath; the graphics keeps XOR mode and this
      // stroke after paint returns.
      graphics2D.setColor(this.selectColor);
      graphics2D.setXORMode(Color.white);
      // Shifted by half the stroke width, since a stroke is centered on its path; at scale 4 the
      // frame moves 2 pixels right and down.
      graphics2D.drawRect((int)(drawFrom.x+this.scale/2),
      							 (int)(drawFrom.y+this.scale/2),
											 drawTo.x-drawFrom.x,
                          drawTo.y-drawFrom.y);

      if (this.handlesVisible==true) {
	      // draw corner handles
	      graphics2D.fillRect((int)(drawFrom.x-3*this.scale),
	      									  (int)(drawFrom.y-3*this.scale),
	      							  		  (int)(4*this.scale),
	      							  		  (int)(4*this.scale));
	      graphics2D.fillRect((int)(drawFrom.x-3*this.scale),
	      									  drawTo.y,
	      							  		  (int)(4*this.scale),
	      							  		  (int)(4*this.scale));
	      graphics2D.fillRect(drawTo.x,
	      							  		  (int)(drawFrom.y-3*this.scale),
	      							  		  (int)(4*this.scale),
	      							  		  (int)(4*this.scale));
	      graphics2D.fillRect(drawTo.x,
	      							  		  drawTo.y,
	      							  		  (int)(4*this.scale),
	      							  		  (int)(4*this.scale));
      }
   }
}
