// Stand-in for the Facebook SDK 3.x login behaviour choice; the stand-in session shows no login UI.
package com.facebook;

public enum SessionLoginBehavior {
	/**
	 * Only SUPPRESS_SSO exists here, while the SDK's enum also has SSO_WITH_FALLBACK and SSO_ONLY.
	 */
	SUPPRESS_SSO
}
