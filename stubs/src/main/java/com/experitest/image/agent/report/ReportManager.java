// Stand-in: ReportManager
package com.experitest.image.agent.report;

public class ReportManager {
}
