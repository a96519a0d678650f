// Stand-in.
package com.experitest.image.reporting.manual;

public class ManualReportManager {
}
