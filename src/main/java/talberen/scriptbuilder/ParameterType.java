/*
 * Enumerates the kinds of value a ScriptParameter can hold; ScriptParameter treats integer and
 * password specially when storing and reading values.
 */
package talberen.scriptbuilder;

public enum ParameterType {
	zone, element, integer, string, bool, direction, direction_no_inside, application, password, websearch, nativeSearch, nativevalue, install, uninstall, launch, appClose, clearData, hybridMethod, lang, activitys, packages, property, property_get, property_monitor, configuration_property, send_text, resetBridgeOs,profiles,dump_type
}
