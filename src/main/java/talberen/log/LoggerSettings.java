/*
 * Per-reporter log settings; copy and clone both return a new instance with the same name,
 * severity and enabled flag.
 */
package talberen.log;

final class LoggerSettings
{
	public String name;
	public Severity severity = Severity.Default;
	public boolean enabled = true;

	public final LoggerSettings copy()
	{
		LoggerSettings l = new LoggerSettings();
		l.name = this.name;
		l.severity = this.severity;
		l.enabled = this.enabled;
		return l;
	}

	@Override
	public final Object clone()
	{
		return this.copy();
	}
}
