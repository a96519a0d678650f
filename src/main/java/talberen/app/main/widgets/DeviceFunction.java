/*
 * Device functions shown as label-only buttons, each holding the file name of its icon under
 * /talberen/resources/. DeviceButton.createFunctionButton builds each label's text key from
 * keyPrefix plus the lower-cased constant name.
 */
package talberen.app.main.widgets;

public enum DeviceFunction {
    APP("ico_app"),
    AUDIO("ico_audio"),
    CALL("ico_call"),
    CLEAN_APP("ico_clean_app"),
    CLEANUP("ico_cleanup"),
    IMPORT("ico_import"),
    LOCATION("ico_location"),
    GESTURE("ico_mobile_gesture"),
    PINCH("ico_mobile_pinch"),
    ROTATE("ico_mobile_rotate"),
    SHAKE("ico_mobile_Shake"),
    OPEN_URL("ico_open_url01"),
    REBOOT("ico_reboot"),
    SMS("ico_sms"),
    START_APP("ico_start_app");
    String keyPrefix = "device.function.";
    String iconName;

    DeviceFunction(final String iconName) {
        this.iconName = iconName;
    }
}
