/*
 * On each resize of the report panel's content area, sets the report content's preferred size to
 * that area's current width and height, then repaints and revalidates it so the layout picks up
 * the new size.
 */
package talberen.app.report.view;

import com.experitest.image.report.ui.ReportManager;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ReportResizeListener extends ComponentAdapter {
	private ReportPanel panel;
	
	
	ReportResizeListener(ReportPanel panel) {
		this.panel=panel;		
	}
		
		
	 @Override
     public final void componentResized(ComponentEvent evt) {
         ReportManager.getInstance().reportView.content.setPreferredSize(new Dimension(panel.contentPanel.getWidth(), panel.contentPanel.getHeight()));
         ReportManager.getInstance().reportView.content.repaint();             
         ReportManager.getInstance().reportView.content.revalidate();
     }
}
