package talberen.model;

import java.awt.Desktop;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.SystemUtils;
import org.w3c.dom.Document;

/**
 * File helpers of the studio: text, XML, copy, zip and temporary folders. The plain copy and read
 * work is handed to commons-io.
 */
public final class FileUtils {

	private FileUtils() {
	}

	/** Reads the whole stream as UTF-8 text; the caller closes the stream. */
	public static String readText(InputStream in) throws IOException {
		return IOUtils.toString(in, StandardCharsets.UTF_8);
	}

	/** The document as indented UTF-8 XML text. */
	public static String toString(Document document) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(document), new StreamResult(writer));
			return writer.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static File createTempDirectory() throws IOException {
		return Files.createTempDirectory("studio").toFile();
	}

	public static void copyFile(File source, File destination) throws IOException {
		org.apache.commons.io.FileUtils.copyFile(source, destination);
	}

	/** Adds to result every file under dir, at any depth, that the filter accepts. */
	public static void listFilesRecursive(File dir, FilenameFilter filter, List<File> result) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				listFilesRecursive(file, filter, result);
			} else if (filter == null || filter.accept(dir, file.getName())) {
				result.add(file);
			}
		}
	}

	/** Whether any file under source has a file of the same relative path under target. */
	public static boolean hasFileWithSameName(File source, File target) {
		return hasFileWithSameName(source, target, "");
	}

	private static boolean hasFileWithSameName(File dir, File target, String path) {
		File[] files = dir.listFiles();
		if (files == null) {
			return false;
		}
		for (File file : files) {
			String relative = path + file.getName();
			if (file.isDirectory() ? hasFileWithSameName(file, target, relative + File.separator)
					: new File(target, relative).exists()) {
				return true;
			}
		}
		return false;
	}

	/** Zips the contents of dir (not dir itself) into zipFile. */
	public static void zip(File dir, File zipFile) throws IOException {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
			zip(dir, "", out);
		}
	}

	private static void zip(File dir, String path, ZipOutputStream out) throws IOException {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				out.putNextEntry(new ZipEntry(path + file.getName() + "/"));
				out.closeEntry();
				zip(file, path + file.getName() + "/", out);
			} else {
				out.putNextEntry(new ZipEntry(path + file.getName()));
				try (InputStream in = new FileInputStream(file)) {
					IOUtils.copy(in, out);
				}
				out.closeEntry();
			}
		}
	}

	/** Unpacks zipFile into dir; an existing file is replaced only when overwrite is set. */
	public static void unzip(File zipFile, File dir, boolean overwrite) {
		try {
			unzipEntries(zipFile, dir, overwrite);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static void unzipEntries(File zipFile, File dir, boolean overwrite) throws IOException {
		String root = dir.getCanonicalPath() + File.separator;
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				File file = new File(dir, entry.getName());
				if (!file.getCanonicalPath().startsWith(root)) {
					throw new IOException("Zip entry outside the target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
				} else if (overwrite || !file.exists()) {
					file.getParentFile().mkdirs();
					try (OutputStream out = new FileOutputStream(file)) {
						IOUtils.copy(in, out);
					}
				}
			}
		}
	}

	/** Shows the file in the system's file browser: selected in Explorer on Windows, else its folder. */
	public static void revealInExplorer(String path) throws IOException {
		if (SystemUtils.IS_OS_WINDOWS) {
			Runtime.getRuntime().exec(new String[] { "explorer.exe", "/select," + path });
		} else if (Desktop.isDesktopSupported()) {
			Desktop.getDesktop().open(new File(path).getParentFile());
		}
	}
}
