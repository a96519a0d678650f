// Stand-in for the image library's report archiver: zips the project's "reports" folder into a file.
package com.experitest.image.report.archive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import talberen.model.StudioModel;

public class ReportArchiver {
	private static final ReportArchiver INSTANCE = new ReportArchiver();

	public static ReportArchiver getInstance() {
		return INSTANCE;
	}

	/** The folder reports are written to: "reports" in the project folder. */
	public static File getReportFolder() {
		File folder = new File(StudioModel.getInstance().getOrCreateProject().directory, "reports");
		folder.mkdirs();
		return folder;
	}

	/** Zips the report folder into the zip file; prefix is put before each entry's path. */
	public void write(File zip, String prefix, String comment, boolean deleteAfter) throws IOException {
		File folder = getReportFolder();
		zip.getAbsoluteFile().getParentFile().mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.setComment(comment);
			add(out, folder, prefix);
		}
		if (deleteAfter) {
			org.apache.commons.io.FileUtils.cleanDirectory(folder);
		}
	}

	private void add(ZipOutputStream out, File dir, String path) throws IOException {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				add(out, f, path + f.getName() + "/");
			} else {
				out.putNextEntry(new ZipEntry(path + f.getName()));
				Files.copy(f.toPath(), out);
				out.closeEntry();
			}
		}
	}
}
