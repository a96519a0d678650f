package talberen.panels.ios.instrumentation;

import java.io.File;

/**
 * Bean that stores information about a developer profile file.
 *
 */
public final class DeveloperProfileSettings {

    public File provisionFile = null;

    public File certificateFile = null;

    /**
     * Certificate password.
     */
    public String password = null;

    /**
     * Set to true only by ProfileFilePanel.loadProfile, when the values come from a device enable
     * file.
     */
    public boolean fromDeviceFile = false;
}
