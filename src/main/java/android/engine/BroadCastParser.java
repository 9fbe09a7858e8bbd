/*
 * Turns a broadcast reply into a BroadCastDetail by reading the first root's tags through
 * FullAdsParser.readRoots. The static fields are shared state: the counters and the loaded flag
 * decide whether BroadCastAds may show, and the BROAD_ strings hold its content, "NA" until set.
 */
package android.engine;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Parses the broadcast.php reply:
 * {@code <root><broadcasttype/><broadcastid/><broadcastheader/><broadcasttext/><broadcastimagelink/><broadcastbuttontext/><broadcastbuttonlink/></root>}.
 * The static fields hold the broadcast that BroadCastAds shows and its counters, which the master
 * config's broadcastdata sets ("enable@navigateCounter@totalCounter").
 */
public class BroadCastParser {
	public static int isBoradEnable = 0;
	public static int broadNavigateCounter = 5;
	public static int broadTotalCounter = 2;
	public static int broadtotalShown = 0;
	/**
	 * BroadCastAds closes at once unless this is true; AddManager.disableAds clears it.
	 */
	public static boolean isBroadDataLoaded = false;

	public static String BROAD_TYPE = "NA";
	public static String BROAD_ID = "NA";
	public static String BROAD_HEADER = "NA";
	public static String BROAD_TEXT = "NA";
	public static String BROAD_IMGLINK = "NA";
	public static String BROAD_BTNTEXT = "NA";
	public static String BROAD_BTNLINK = "NA";

	BroadCastDetail detail;

	/**
	 * The type argument is ignored.
	 */
	public BroadCastParser(String type) {
	}

	public void parse(String xml) {
		ArrayList<HashMap<String, String>> roots = FullAdsParser.readRoots(xml);
		// A reply with no root leaves the previous detail in place.
		if (roots.isEmpty())
			return;
		HashMap<String, String> root = roots.get(0);
		// A new detail per parse, so absent tags give null rather than earlier values.
		detail = new BroadCastDetail();
		detail._type = root.get("broadcasttype");
		detail._id = root.get("broadcastid");
		detail._header = root.get("broadcastheader");
		detail._text = root.get("broadcasttext");
		detail._imglink = root.get("broadcastimagelink");
		detail._btntext = root.get("broadcastbuttontext");
		detail._btnlink = root.get("broadcastbuttonlink");
	}

	/** The broadcast of the last parse, or null when it held none. */
	public BroadCastDetail getbannerDetail() {
		return detail;
	}
}
