/*
 * Domain names that ScriptCommand reads by exact name from XML attributes.
 */
package talberen.scriptbuilder;

/**
 * Because ScriptCommand uses valueOf, renaming a constant stops saved XML using the old name from
 * loading it.
 */
public enum CommandDomain {
	object, device, utils, app;

}
