/*
 * Holds one named script parameter: its type, its value, a default and an optional regex pattern.
 * setValue checks the value against the pattern and stores passwords encrypted behind a "pass:"
 * prefix. For integers it records whether the value is a percentage and along which axis. Both
 * readers strip thousands commas from integers.
 */
package talberen.scriptbuilder;

import com.experitest.utils.StringCipherUtils;

public final class ScriptParameter implements Cloneable {
	public ParameterType type;
	public String name;
	String description;
	String value;
	public String defaultValue;
	String pattern;

	public boolean percentage = false;
	public boolean horizontalPercent = false;
	private boolean verticalPercent = false;
	boolean required = false;
	boolean valid = true;

	/**
	 * For an integer parameter, "1,024" is returned as "1024".
	 */
	public final String getValue() {
		if (value == null) {
			return null;
		} else if (type == ParameterType.integer) {
			return value.replaceAll(",", "");
		} else {
			return value;
		}
	}

	public final void setValue(String newValue) {
		validate(newValue);
		// A value already starting with "pass:" is stored unchanged, so re-setting a stored
		// password, as clone does, does not encrypt it twice.
		if (type == ParameterType.password && newValue != null && !newValue.isEmpty()) {
			if (!newValue.startsWith("pass:")) {
				try {
					newValue = "pass:" + StringCipherUtils.encrypt(newValue, "<encryption-key>");
					value = newValue;
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} else if (type == ParameterType.integer) {
			percentage = false;
			horizontalPercent = false;
			verticalPercent = false;
			// For example, a parameter named "offsetX" with value "50%" gets percentage and
			// horizontalPercent set; a name such as "XY" sets both axis flags.
			if (newValue != null && newValue.endsWith("%")) {
				percentage = true;
				if (name.contains("X") || name.toLowerCase().contains("width")) {
					horizontalPercent = true;
				}
				if (name.contains("Y") || name.toLowerCase().contains("height")) {
					verticalPercent = true;
				}
			}
		}

		value = newValue;
	}

	public final String getEscapedValue(String testExecutionField) {
		if (value == null) {
			return null;
		} else if (type == ParameterType.integer) {
			return value.replaceAll(",", "");
		}
		// Backslashes are doubled, then each quote is prefixed with testExecutionField; integers
		// skip this escaping.
		return this.value.replace("\\", "\\\\").replace("\"", testExecutionField + "\""); //$NON-NLS-1$
	}
	
	@Override
	public final Object clone() {
		ScriptParameter res = new ScriptParameter();
		res.type = type;
		res.name = name;
		res.description = description;
		res.pattern = pattern;
		// Going through setValue reruns validate and the percent detection, but the flags copied
		// just after overwrite those results.
		res.setValue(value);
		res.defaultValue = defaultValue;
		res.percentage = percentage;
		res.horizontalPercent = this.horizontalPercent;
		res.verticalPercent = verticalPercent;
		res.required = required;
		res.valid = valid;
		return res;
	}

	/**
	 * Sets valid to false only when a non-empty pattern exists and a non-null value fails
	 * String.matches, which must match the whole string.
	 */
	void validate(String newValue)
	{
		valid = true;
		if (pattern != null && !pattern.isEmpty())
		{
			if (newValue != null && !newValue.matches(pattern))
			{
				valid = false;
			}
		}
	}
}
