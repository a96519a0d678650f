// Stand-in.
package com.experitest.image.session.report;

public class ReportEntry {
}
