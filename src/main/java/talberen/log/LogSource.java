/*
 * Known log sources; resetDefaults registers each name as an enabled reporter.
 */
package talberen.log;

public enum LogSource
{
	Test_Executor,
	Test_Recorder,
	Code_Editor,
	Device_Viewer
}
