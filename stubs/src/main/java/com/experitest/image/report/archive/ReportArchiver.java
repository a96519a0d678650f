// Stand-in.
package com.experitest.image.report.archive;

public class ReportArchiver {
}
