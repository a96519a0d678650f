// Stand-in.
package com.experitest.image.report.event;

public class EventImage {
}
