/*
 * Zoom state as a fixed ladder of 30 factors, each 15% above the one before, with a synchronized
 * current index moved by zoomIn, zoomOut, reset and zoomToMaximum.
 */
package talberen;

import org.apache.log4j.Logger;

public class ZoomModel
{
	private static final Logger log = Logger.getLogger(ZoomModel.class);
	private static final int MAX_ZOOM = 30;
	private static final double INCREMENT = 0.15, MIN_ZOOM = 0.2;
	private final double[] zoomFactors = new double[MAX_ZOOM];	
	private final int defaultIndex;
	private int zoomIndex;
	
	public ZoomModel(int defaultIndexOrig, double initialZoomFactorOrig, double maxZoomOrig)
	{
		int defaultIndexNew = 0;
		
		zoomFactors[0] = MIN_ZOOM;
		
		// Tracks the last index still below 1; with 0.2 growing by 1.15 per step that is index 11,
		// about 0.930.
		for (int i = 1; i < zoomFactors.length; ++i)
		{
			zoomFactors[i] = zoomFactors[i - 1] + zoomFactors[i - 1] * INCREMENT;
			
			if (zoomFactors[i] < 1)
				defaultIndexNew = i;
		}
		
		// Scale all factors so that the default step becomes exactly 1.0
		double divisor = 1 / zoomFactors[defaultIndexNew];
		
		for (int i = 0; i < zoomFactors.length; ++i)
			zoomFactors[i] *= divisor;
		
		defaultIndex = defaultIndexNew;
		
		reset();
	}
	
	public final synchronized void reset()
	{
		zoomIndex = defaultIndex;
	}
	
	public final synchronized boolean canZoomIn()
	{
		// Index 29 is the top step, so zoomIn there only logs a warning.
		return zoomIndex + 1 < zoomFactors.length;
	}
	
	public final synchronized void zoomIn()
	{
		if (canZoomIn())
			++zoomIndex;
		else
			log.warn("Could not zoom in!");
	}
	
	public final synchronized void zoomToMaximum()
	{
		zoomIndex = zoomFactors.length - 1;
	}
	
	public final synchronized boolean canZoomOut()
	{
		return zoomIndex > 0;
	}
	
	public final synchronized void zoomOut()
	{
		if (canZoomOut())
			--zoomIndex;
		else
			log.warn("Could not zoom out!");
	}
	
	public final synchronized double getZoomFactor()
	{
		return zoomFactors[zoomIndex];
	}
}
