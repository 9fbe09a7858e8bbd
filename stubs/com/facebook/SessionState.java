// Stand-in for the Facebook SDK 3.x session states (sign-in stand-in, no real login).
package com.facebook;

public enum SessionState {
	/**
	 * The SDK's enum also has OPENING, OPENED_TOKEN_UPDATED and CLOSED_LOGIN_FAILED, which this
	 * stub leaves out.
	 */
	CREATED, CREATED_TOKEN_LOADED, OPENED, CLOSED
}
