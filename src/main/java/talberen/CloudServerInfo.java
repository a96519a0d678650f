/*
 * Holds one cloud server's host, port, user name, password, secure and enabled settings, and
 * converts them to and from colon-separated text. The String constructor fills fields from that
 * text, and toString writes the six fields in the order the constructor reads them;
 * RemoveCloudServerListener uses this text as the registry key. copy and clone both build a new
 * instance field by field.
 */
package talberen;

public final class CloudServerInfo {
	
    public String host;

    public int port = 80;

    public String userName;

    public String password;

    private boolean secure = true;

    public boolean enabled = false;

    public CloudServerInfo() {
    }

    /** Parses "host:port:user:password:secure:enabled". */
    public CloudServerInfo(String text) {
        // Worked example: "h:8080:u:p" sets host h, port 8080, user u and password p, while secure
        // stays true and enabled stays false; a single part such as "h" leaves every field at its
        // default. A non-numeric port makes Integer.parseInt throw NumberFormatException.
        if (text != null) {
            String[] parts = text.split(":");
            if (parts.length > 1) {
                this.host = parts[0];
                this.port = Integer.parseInt(parts[1]);
            }
            if (parts.length > 3) {
                this.userName = parts[2];
                this.password = parts[3];
            }
            if (parts.length > 4) {
                // parseBoolean gives true only for "true" in any letter case; any other text gives
                // false.
                this.secure = Boolean.parseBoolean(parts[4]);
            }
            if (parts.length > 5) {
                this.enabled = Boolean.parseBoolean(parts[5]);
            }
        }
    }

    public final CloudServerInfo copy() {
        CloudServerInfo cloudServerSettings = new CloudServerInfo();
        cloudServerSettings.host = this.host;
        cloudServerSettings.port = this.port;
        cloudServerSettings.userName = this.userName;
        if (this.userName != null) {
            // userName is lowercased on the copy only.
            cloudServerSettings.userName = this.userName.toLowerCase();
        }
        cloudServerSettings.password = this.password;
        cloudServerSettings.secure = this.secure;
        cloudServerSettings.enabled = this.enabled;
        return cloudServerSettings;
    }

	
    public final String toString() {
        return this.host + ":" + this.port + ":" + this.userName + ":" + this.password + ":" + this.secure + ":"
                + this.enabled;
    }

    
    public final Object clone() {
        return copy();
    }

}
