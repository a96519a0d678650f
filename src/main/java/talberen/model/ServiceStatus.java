/*
 * Five states a service may report, one meaning it cannot be identified.
 */
package talberen.model;

public enum ServiceStatus
{
	SERVICE_STATUS_CANNOT_IDENTIFY,
	SERVICE_STATUS_STOPPING,
	SERVICE_STATUS_STOPPED,
	SERVICE_STATUS_STARTING,
	SERVICE_STATUS_RUNNING,
}
