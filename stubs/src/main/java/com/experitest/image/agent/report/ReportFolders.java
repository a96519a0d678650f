// Stand-in: ReportFolders
package com.experitest.image.agent.report;

public class ReportFolders {
}
