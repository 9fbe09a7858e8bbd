// Stand-in for the Vserv ad SDK's manager: only the request code that its ad screens return with.
package android.engine;

public final class VservManager {

	/** Request code of the SDK's ad screen; kept apart from the app's own request code 1. */
	public static final int REQUEST_CODE = 0x5e5;

	private VservManager() {
	}
}
