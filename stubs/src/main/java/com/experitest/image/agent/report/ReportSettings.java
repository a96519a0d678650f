// Stand-in: ReportSettings
package com.experitest.image.agent.report;

public class ReportSettings {
}
