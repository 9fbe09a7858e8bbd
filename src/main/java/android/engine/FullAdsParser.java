/*
 * Turns the full-screen ad reply into Detail entries. readRoots walks the XML with SAX and
 * collects, for each root element, a map from child tag to its trimmed text. parse then copies six
 * of those keys into one Detail per root. NotificationParser reads its reply through readRoots as
 * well. parse replaces full_ads_details_data as a whole rather than editing it, so code that still
 * holds the old list keeps a complete one.
 */
package android.engine;

import android.graphics.Bitmap;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the full-screen ad reply of AdsFullReq.php:
 * {@code <root><id>7</id><src>image url</src><link>click url</link><counter>3</counter><times>5</times><beacon>NA</beacon></root>},
 * src, link and beacon may be URL-encoded, as the engine decodes them. Each root gives one entry of
 * full_ads_details_data. The static ADS_ fields hold the ad that FullAds shows.
 */
public class FullAdsParser {

	/**
	 * One root of the reply, kept as raw strings: a tag missing from the root leaves its field
	 * null, and counter and times stay text for the caller to convert.
	 */
	public static class Detail {
		public String ID_TAG_DATA;
		public String SRC_TAG_DATA;
		public String LINK_TAG_DATA;
		public String COUNTER_TAG_DATA;
		public String TIMES_TAG_DATA;
		public String BEACHON_TAG_DATA;
	}

	/** The entries of the last parse. */
	public static ArrayList<Detail> full_ads_details_data = new ArrayList<Detail>();

	public static boolean isDataLoaded = false;
	public static boolean isFullAdsShownOnce = false;
	public static String ADS_SRC;
	public static String ADS_LINK;
	public static String ADS_ID;
	public static String ADS_BEACHON_URL;
	public static int ADS_COUNT;
	public static int ADS_TIMES;
	public static Bitmap ADS_BITMAP;

	/** Replaces full_ads_details_data with the entries of xml. */
	public void parse(String xml) {
		ArrayList<Detail> list = new ArrayList<Detail>();
		for (HashMap<String, String> root : readRoots(xml)) {
			Detail detail = new Detail();
			detail.ID_TAG_DATA = root.get("id");
			detail.SRC_TAG_DATA = root.get("src");
			detail.LINK_TAG_DATA = root.get("link");
			detail.COUNTER_TAG_DATA = root.get("counter");
			detail.TIMES_TAG_DATA = root.get("times");
			detail.BEACHON_TAG_DATA = root.get("beacon");
			list.add(detail);
		}
		// The new list is built first and assigned in one step, so an empty or unparsable reply
		// leaves the list empty rather than keeping the previous entries.
		full_ads_details_data = list;
	}

	/**
	 * The children's texts of each root element, keyed by lower-case tag name. A parse error keeps
	 * the roots closed before it.
	 */
	public static ArrayList<HashMap<String, String>> readRoots(String xml) {
		final ArrayList<HashMap<String, String>> roots = new ArrayList<HashMap<String, String>>();
		try {
			XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			// never resolve external entities
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			reader.setContentHandler(new DefaultHandler() {
				// The root being filled, or null outside a root; endElement ignores elements that
				// close while it is null.
				HashMap<String, String> root;
				StringBuilder text = new StringBuilder();

				@Override
				public void startElement(String uri, String localName, String name, Attributes attributes) {
					// The buffer holds only the text since the latest start tag, so a child's
					// value is the text between its own tags; for example, <id> 7 </id> is stored
					// as "7" after trimming.
					text.setLength(0);
					if (name.equalsIgnoreCase("root"))
						root = new HashMap<String, String>();
				}

				@Override
				public void characters(char[] ch, int start, int length) {
					text.append(ch, start, length);
				}

				@Override
				public void endElement(String uri, String localName, String name) {
					if (root == null)
						return;
					if (name.equalsIgnoreCase("root")) {
						roots.add(root);
						root = null;
					} else {
						// A tag seen twice within one root keeps its last value, and names are
						// lower-cased, so <ID> and <id> land on the same key.
						root.put(name.toLowerCase(), text.toString().trim());
					}
				}
			});
			reader.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			System.out.println("Ads xml error: " + e);
		}
		return roots;
	}
}
