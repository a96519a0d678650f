// Stand-in.
package com.experitest.image.report.ui;

public class ReportView {
}
