// Stand-in for the library's common helpers: date text for reservations and an arrow on a screenshot.
package com.experitest.License;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Path2D;

import org.joda.time.DateTime;

public class CommonUtils {
	public static String formatDate(DateTime time) {
		return time.toString("yyyy-MM-dd HH:mm");
	}

	// A line from start to end with a filled head of the given size at end.
	public static void drawArrow(Graphics2D g, Point start, Point end, int size, Color color) {
		g.setColor(color);
		g.setStroke(new BasicStroke(2f));
		g.drawLine(start.x, start.y, end.x, end.y);
		double angle = Math.atan2(end.y - start.y, end.x - start.x);
		Path2D head = new Path2D.Double();
		head.moveTo(end.x, end.y);
		head.lineTo(end.x - size * Math.cos(angle - Math.PI / 6), end.y - size * Math.sin(angle - Math.PI / 6));
		head.lineTo(end.x - size * Math.cos(angle + Math.PI / 6), end.y - size * Math.sin(angle + Math.PI / 6));
		head.closePath();
		g.fill(head);
	}
}
