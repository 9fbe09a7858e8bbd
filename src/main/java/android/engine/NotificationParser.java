/*
 * Reads the push notification reply through FullAdsParser.readRoots and keeps only the first root
 * as a NotificationDetail; any further roots are ignored. The static fields start as "NA" and
 * parse never writes them.
 */
package android.engine;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Parses the pushnotification.php reply:
 * {@code <root><pushtype/><pushid/><pushheader/><pushtext/><pushlink/><pushbanner/><pushcounter/><pushicon/></root>}.
 * The static fields hold the push notification that FulladsController posts; "NA" means none.
 */
public class NotificationParser {
	public static String TYPE = "NA";
	public static String ID = "NA";
	public static String HEADER = "NA";
	public static String TEXT = "NA";
	public static String LINK = "NA";
	public static String BANNER = "NA";
	public static String COUNTER = "NA";
	public static String ICON = "NA";

	NotificationDetail detail;

	public NotificationParser(String type) {
	}

	public void parse(String xml) {
		ArrayList<HashMap<String, String>> roots = FullAdsParser.readRoots(xml);
		// Returning here keeps the detail from an earlier parse, so after an empty or failed reply
		// getnotificationDetail can still return the older notification.
		if (roots.isEmpty())
			return;
		HashMap<String, String> root = roots.get(0);
		detail = new NotificationDetail();
		detail._type = root.get("pushtype");
		detail._id = root.get("pushid");
		detail._header = root.get("pushheader");
		detail._text = root.get("pushtext");
		detail._link = root.get("pushlink");
		detail._banner = root.get("pushbanner");
		detail._counter = root.get("pushcounter");
		detail._icon = root.get("pushicon");
	}

	/** The notification of the last parse, or null when it held none. */
	public NotificationDetail getnotificationDetail() {
		return detail;
	}
}
