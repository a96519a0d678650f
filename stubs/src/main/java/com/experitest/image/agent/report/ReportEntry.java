// Stand-in: ReportEntry
package com.experitest.image.agent.report;

public class ReportEntry {
}
