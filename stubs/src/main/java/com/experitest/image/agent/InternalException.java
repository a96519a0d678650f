// Stand-in for the agent's and client's failure: a message and the kind of cause.
package com.experitest.image.agent;

public class InternalException extends RuntimeException {
	public static final String INTERNAL_ERROR = "INTERNAL_ERROR";
	public static final String USER_INPUT_ERROR = "USER_INPUT_ERROR";
	public static final String OPERATION_FAILURE = "OPERATION_FAILURE";

	private final String causeId;

	public InternalException(Throwable cause, String message, String causeId) {
		super(message, cause);
		this.causeId = causeId;
	}

	public String getCauseId() {
		return causeId;
	}
}
