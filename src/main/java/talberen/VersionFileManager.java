/*
 * Tracks which product version last wrote the ".version" file in the device data directory.
 * needsVersionUpdate compares the installed license version with the stored one, and
 * writeVersionFile records the current one.
 */
package talberen;

import java.io.File;
import java.io.FileReader;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

import com.experitest.License.LicenseManager3;
import com.experitest.device.Device2;

public class VersionFileManager {
	private static Logger _log;
	
	static {
		VersionFileManager._log = Logger.getLogger(VersionFileManager.class);
	}
	
	public static boolean needsVersionUpdate() {
		File versionFile;
        Properties props;
        String fileVersion;
        String installedVersion;
        boolean needsUpdate;
		
		needsUpdate = false;
		versionFile = versionFile();
		installedVersion = LicenseManager3.getInstance().getVersion();
		// A missing file counts as needing an update.
		if (!versionFile.exists()) {
            needsUpdate = true;
        }
		else {
			props = new Properties();
			try {
				final FileReader in = new FileReader(versionFile);
				try {
					props.load(in);
				}
				finally {
					in.close();
				}
				fileVersion = props.getProperty("version");
				VersionFileManager._log.debug("Version in file: " + fileVersion + " Version installed: " + installedVersion);
				// A null value on either side counts as a mismatch, as does any difference: stored
				// 1.2 with installed 1.3 gives true.
				if (installedVersion == null || fileVersion == null || !installedVersion.equals(fileVersion)) {
					needsUpdate = true;
				}
				else {
					needsUpdate = false;
				}
			}
			catch (Exception e) {
				VersionFileManager._log.error("Error: Can't compare demo application versions", e);
				// A read or parse failure also counts as needing an update.
				needsUpdate = true;
			}
		}
		return needsUpdate;
	}
	
	public static void writeVersionFile() {
		File versionFile;
        String installedVersion;
		
		versionFile = versionFile();
		installedVersion = LicenseManager3.getInstance().getVersion();
		try {
			versionFile.getParentFile().mkdirs();
			// Deleting first means no text from the old file remains; the parent folders are
			// created beforehand so this works on first use.
			versionFile.delete();
			versionFile.createNewFile();
			FileUtils.writeStringToFile(versionFile, "version=" + installedVersion);
		}
		catch (Exception e) {
			// Write failures are only logged, without the exception, and the method still returns
			// normally.
			VersionFileManager._log.error("Faild to update version file");
		}
	}
	
	private static File versionFile() {
        return new File(Device2.getDataDirectory(), ".version");
    }
}
