package talberen.model;

/**
 * What ZoneComboBoxModel.saveAll does with a pending element's image files: MODE_FIT saves them,
 * MODE_FILL deletes them with their .properties files.
 */
public enum StateFlags {
	MODE_FIT,
	MODE_FILL
}
