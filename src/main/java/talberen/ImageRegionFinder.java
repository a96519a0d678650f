/*
 * Searches an image for a rectangular region that starts from a given rectangle. Each pass of
 * findRegion tests the four border lines with a chained neighbour-to-neighbour color comparison
 * and pushes the first non-uniform side outward by one pixel. Once every border passes, it scans
 * the interior against the top-left pixel and either stops or expands all sides by one and
 * repeats. The edge checks and grow methods all read and change the one shared bounds rectangle,
 * which getBounds returns as the result. The search returns false when the region reaches the
 * image edge, when a grow step is refused, or when an exception is logged.
 */
package talberen;

import com.experitest.image.ImageUtils;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Each instance holds one search, and findRegion leaves bounds where the search stopped, also
 * after a false result.
 */
public final class ImageRegionFinder{

  private BufferedImage image;
  /**
   * Working rectangle, copied from the caller in both constructors, so growth never changes the
   * caller's Rectangle.
   */
  private Rectangle bounds;

  /**
   * Area limit for the grow methods: a step is refused once width times height reaches this value,
   * so 70 by 71 = 4970 passes under the default 5000, while 71 by 71 = 5041 is refused.
   */
  private int maxSize = 5000;
  /**
   * These thresholds go only to the border checks; the interior scan in findRegion uses its own
   * fixed 50, 150 and 300.
   */
  private int colorThreshold1 = 30;
  private int colorThreshold2 = 90;
  private int colorThreshold3 = 180;
  
  public ImageRegionFinder(final BufferedImage image,
                           final Rectangle bounds){

    this.image = image;
    this.bounds = (Rectangle)bounds.clone();
  }
  
  /**
   * threshold1 to threshold3 replace the border thresholds, and maxSize replaces the area limit.
   */
  public ImageRegionFinder(final BufferedImage image,
                           final Rectangle bounds,
                           final int maxSize,
                           final int threshold1,
                           final int threshold2,
                           final int threshold3){
    
    this.image = image;
    this.bounds = (Rectangle)bounds.clone();
    this.colorThreshold1 = threshold1;
    this.colorThreshold2 = threshold2;
    this.colorThreshold3 = threshold3;
    this.maxSize = maxSize;
  }
  
  // Grows the region until all its edges are uniform, then widens it until
  // its interior differs from the color of its top left corner.
  public final boolean findRegion(final boolean checkStatic){
    
    // Any exception that escapes the loop is logged, and the method then returns false.
    try{
    
      while(true){
        
        // Stops once the rectangle touches or passes an image edge: in a 100-pixel-wide image, x =
        // 90 with width 10 gives 100 >= 100 and fails. As a result, the column at x + width read
        // by the right-edge check lies inside the image when the checks start.
        if(this.bounds.x < 0 || this.bounds.y < 0 ||
           this.bounds.x + this.bounds.width >= this.image.getWidth() ||
           this.bounds.y + this.bounds.height >= this.image.getHeight()){
          
          return false;
        }
        
        int pictureX = this.bounds.x;
        int pictureY = this.bounds.y;
        int color1 = 0;
        
        try{
        
          // color1, the top-left pixel, is the reference for the interior scan below.
          color1 = this.image.getRGB(pictureX, pictureY);
        }
        catch(Exception e){
         
          System.out.println(this.image.toString() + ", x: " + pictureX + ", y: " + pictureY);
          return false;
        }
        
        // Each pass handles only one side: after a successful grow, the loop restarts at the edge
        // test, so top, bottom, left and right are rechecked in that order.
        if(!this.isTopRowUniform()){
          
          if(this.growUp()){
            
            continue;
          }
          else{
          
            return false;
          }
        }
        
        if(!this.isBottomRowUniform()){

          if(this.growDown()){

            continue;
          }
          else{

            return false;
          }
        }

        if(!this.isLeftColumnUniform()){

          if(this.growLeft()){

            continue;
          }
          else{

            return false;
          }
        }

        // The interior scan is reached only when all four border checks pass in the same pass.
        if(!this.isRightColumnUniform()){

          if(this.growRight()){

            continue;
          }
          else{

            return false;
          }
        }
        
        // diff is set by the first interior pixel that is not similar to color1; the break leaves
        // only the inner loop, and the outer condition then ends the row scan.
        boolean diff = false;
        
        for(int y = this.bounds.y; y < this.bounds.y + this.bounds.height && !diff; ++y){
          
          for(int x = this.bounds.x; x < this.bounds.x + this.bounds.width; ++x){
            
            int pictureX1 = x;
            int pictureY1 = y;

            int color2 = 0;
          
            try{

              color2 = this.image.getRGB(pictureX1, pictureY1);
            }
            catch(Exception e){
              
              // A pixel that cannot be read is skipped rather than counted as different.
              continue;
            }

            // Interior pixels are compared with the fixed top-left color, not with a neighbour,
            // using looser limits than the borders and no progress counter.
            if(this.colorsMatch(color1, color2, null, 50, 150, 300)){
              
              continue;
            }

            diff = true;
            break;
          }
        }
        
        // A differing pixel means the region now holds more than one color, which is the success
        // case.
        if(diff){

          // shrinks each edge by one pixel for as long as one of the shrunk edges is uniform
          if(checkStatic){
        
            boolean keepShrinking;

            do{

              keepShrinking = false;

              // Each side is moved in by one pixel. If that side is no longer uniform it is grown
              // back out; otherwise another round follows. A dimension is no longer trimmed once
              // it is 3 or less.
              if(this.bounds.height > 3){

                ++this.bounds.y;
                --this.bounds.height;

                if(!this.isTopRowUniform()){

                  this.growUp();
                }
                else{
                
                  keepShrinking = true;
                }
              }

              if(this.bounds.height > 3){

                --this.bounds.height;

                if(!this.isBottomRowUniform()){

                  this.growDown();
                }
                else{

                  keepShrinking = true;
                }
              }

              if(this.bounds.width > 3){

                ++this.bounds.x;
                --this.bounds.width;

                if(!this.isLeftColumnUniform()){

                  this.growLeft();
                }
                else{

                  keepShrinking = true;
                }
              }

              if(this.bounds.width > 3){

                --this.bounds.width;

                if(!this.isRightColumnUniform()){

                  this.growRight();
                }
                else{

                  keepShrinking = true;
                }
              }

            }
            while(keepShrinking);

          }
          // True is returned whether or not trimming ran, and getBounds gives the final rectangle.
          return true;
        }
        else{
        
          // Every interior pixel matched, so the rectangle widens by one pixel on each side,
          // turning (10,10,5,5) into (9,9,7,7); the next pass retests the image edges and borders.
          --this.bounds.x;
          --this.bounds.y;
          this.bounds.height += 2;
          this.bounds.width += 2;
        }
      }
    }
    catch(Exception e){
      
      ErrorLogger.getInstance().logException(e);
    }
    
    return false;
  }
  
  /**
   * Moves the top edge up one row. At y = 0 it returns false with bounds unchanged, but when the
   * area limit is hit the enlarged bounds are kept and false is returned.
   */
  private boolean growUp(){
    
    if(this.bounds.y == 0){
      
      return false;
    }
      
    --this.bounds.y;
    ++this.bounds.height;

    if(!this.isWithinMaxSize()){
      
      return false;
    }
    else{
     
      return true;
    }
  }
  
  /**
   * Compares each top-row pixel with the one to its left, so a slow gradient counts as uniform
   * while one sharp step does not; the first pixel is compared with itself.
   */
  private boolean isTopRowUniform(){
    
    // A start point outside the image counts as not uniform, which makes findRegion try to grow
    // that side.
    if(this.bounds.x < 0 || this.bounds.y < 0 ||
       this.bounds.x >= this.image.getWidth() ||
       this.bounds.y >= this.image.getHeight()){
      
      return false;
    }
    
    int pictureX = this.bounds.x;
    int pictureY = this.bounds.y;
    int colorRGB = this.image.getRGB(pictureX, pictureY);
    // Each scan hands a new counter to the similarity check.
    ProgressCounter progressCounter = new ProgressCounter();
    
    for(int x = this.bounds.x; x < this.bounds.x + this.bounds.width; ++x){

      pictureX = x;
      pictureY = this.bounds.y;
      int compareColor = this.image.getRGB(pictureX, pictureY);
      
      if(!this.colorsMatch(colorRGB, compareColor, progressCounter, this.colorThreshold1, 
                           this.colorThreshold2, this.colorThreshold3)){
        
        return false;
      }
      
      colorRGB = compareColor;
    }
    
    return true;
  }
  
  /**
   * Adds one row at the bottom, and refuses once y + height reaches the last row index: y = 40 and
   * height = 59 in a 100-row image gives 99 >= 99.
   */
  private boolean growDown(){
    
    if(this.bounds.y + this.bounds.height >= this.image.getHeight() - 1){
      
      return false;
    }
    
    ++this.bounds.height;
    
    if(!this.isWithinMaxSize()){
      
      return false;
    }
    else{
      
      return true;
    }
  }
  
  /**
   * Reads the row at y + height, just below the rectangle's last inside row; a height of zero or
   * less, or a row within one of the image bottom, counts as not uniform.
   */
  private boolean isBottomRowUniform(){
    
    if(this.bounds.x < 0 || this.bounds.x >= this.image.getWidth() ||
       this.bounds.y + this.bounds.height + 1 >= this.image.getHeight() ||
       this.bounds.height <= 0) {
      
      return false;
    }
    
    int pictureY = this.bounds.y + this.bounds.height;
    int pictureX = this.bounds.x;
    int colorRGB = this.image.getRGB(pictureX, pictureY);
    ProgressCounter progressCounter = new ProgressCounter();
    
    for(int x = this.bounds.x; x < this.bounds.x + this.bounds.width; ++x){

      pictureX = x;
      pictureY = this.bounds.y + this.bounds.height;
      int compareColor = this.image.getRGB(pictureX, pictureY);
      
      if(!this.colorsMatch(colorRGB, compareColor, progressCounter, this.colorThreshold1, 
                           this.colorThreshold2, this.colorThreshold3)){
        
        return false;
      }
      
      colorRGB = compareColor;
    }
    
    return true;
  }
  
  /**
   * Works the same as growUp on the x axis: false at x = 0 leaves bounds unchanged, while false
   * from the area limit keeps the growth.
   */
  private boolean growLeft(){
    
    if(this.bounds.x == 0){
      
      return false;
    }
    
    --this.bounds.x;
    ++this.bounds.width;
    
    if(!this.isWithinMaxSize()){
      
      return false;
    }
    else{
      
      return true;
    }
  }
  
  private boolean isWithinMaxSize(){
    
    // The comparison is strict, so an area exactly equal to maxSize is already refused.
    boolean withinMaxSize = this.bounds.width * this.bounds.height <
                            this.maxSize;
    
    return withinMaxSize;
  }
  
  /**
   * Column counterpart of the top-row check, comparing each pixel at x with the one above it.
   */
  private boolean isLeftColumnUniform(){
    
    if(this.bounds.x < 0 || this.bounds.y < 0 ||
       this.bounds.x >= this.image.getWidth() ||
       this.bounds.y >= this.image.getHeight()){
      
      return false;
    }
    
    int x = this.bounds.x;
    int y = this.bounds.y;
    int colorRGB = this.image.getRGB(x, y);
    ProgressCounter pictureProgressCounter = new ProgressCounter();
    
    for(int pictureY = this.bounds.y; pictureY < this.bounds.y + 
                                                 this.bounds.height; ++pictureY){
      
      int pictureX = this.bounds.x;
      int compRGB = this.image.getRGB(pictureX, pictureY);
      
      if(!this.colorsMatch(colorRGB, compRGB, pictureProgressCounter, this.colorThreshold1, 
                           this.colorThreshold2, this.colorThreshold3)){
        
        return false;
      }
      
      colorRGB = compRGB;
    }
    
    return true;
  }
  
  /**
   * Counterpart of growDown for width, checked against the last column index.
   */
  private boolean growRight(){
    
    if(this.bounds.x + this.bounds.width >= this.image.getWidth() - 1){
      
      return false;
    }
    
    ++this.bounds.width;
    
    if(!this.isWithinMaxSize()){
      
      return false;
    }
    else{
      
      return true;
    }
  }
  
  /**
   * Reads the column at x + width, one past the rectangle's right edge, comparing each pixel with
   * the one above it.
   */
  private boolean isRightColumnUniform(){
    
    if(this.bounds.x + this.bounds.width < 0 || this.bounds.y < 0){
      
      return false;
    }
    
    int x = this.bounds.x + this.bounds.width;
    int y = this.bounds.y;
    int colorRGB = this.image.getRGB(x, y);
    ProgressCounter pictureProgressCounter = new ProgressCounter();
    
    for(int pictureY = this.bounds.y; pictureY < this.bounds.y + 
                                                 this.bounds.height; ++pictureY){
      
      int pictureX = this.bounds.x + this.bounds.width;
      int compareColor = this.image.getRGB(pictureX, pictureY);
      
      if(!this.colorsMatch(colorRGB, compareColor, pictureProgressCounter, this.colorThreshold1, 
                           this.colorThreshold2, this.colorThreshold3)){
        
        return false;
      }
      
      colorRGB = compareColor;
    }
    
    return true;
  }
  
  /**
   * Delegates to the image library's similarity test with the three thresholds and an optional
   * progress counter; what the thresholds measure is defined there.
   */
  private static boolean colorsMatch(final int colorRGB1,
                                     final int colorRGB2,
                                     final ProgressCounter progressCounter,
                                     final int threshold1,
                                     final int threshold2,
                                     final int threshold3){
    
    return ImageUtils.isSimilarColor(colorRGB1, colorRGB2, threshold1, threshold2, threshold3, progressCounter);
  }
  
  /**
   * Returns the working rectangle itself, so later findRegion calls or changes by the caller
   * affect the same object.
   */
  public final Rectangle getBounds(){
    
    return this.bounds;
  }
}
