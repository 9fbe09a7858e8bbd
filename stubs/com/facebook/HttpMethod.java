// Stand-in for the Facebook SDK 3.x Graph request methods.
package com.facebook;

public enum HttpMethod {
	/**
	 * There is no DELETE here, unlike the SDK's enum.
	 */
	GET, POST
}
