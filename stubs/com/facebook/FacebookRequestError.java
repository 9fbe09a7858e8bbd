// Stand-in for the Facebook SDK 3.x Graph error: the error the Graph stand-in answers with.
package com.facebook;

public final class FacebookRequestError {

	private final int requestStatusCode;
	private final String errorMessage;

	FacebookRequestError(int requestStatusCode, String errorMessage) {
		this.requestStatusCode = requestStatusCode;
		this.errorMessage = errorMessage;
	}

	@Override
	public String toString() {
		return "{FacebookRequestError: status=" + requestStatusCode + ", message=" + errorMessage + "}";
	}
}
