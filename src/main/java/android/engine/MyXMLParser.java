/*
 * Turns an XML configuration response into ResponseDetail records. parse feeds the string to a SAX
 * reader whose RssHandler puts character data into the shared builder. The handler starts a new
 * ResponseDetail at each opening root tag and copies the text of each recognized child tag into
 * the matching field when that tag closes. It appends the record to responseList when root closes.
 * Records are built only while the static XML_TYPE equals "getResponseXML" ignoring case, and
 * callers read the results through getResponseDetail after parse returns.
 */
package android.engine;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class MyXMLParser {
	/**
	 * Text buffer shared with RssHandler; it is created only in startDocument, so it is null until
	 * a parse reaches the document start.
	 */
	private StringBuilder builder;
	/**
	 * Local name of the element that brackets one record: its start tag creates a ResponseDetail
	 * and its end tag stores that record in responseList.
	 */
	String ROOT_TAG = "root";
	/**
	 * Each constant from here on is an element local name that endElement compares with
	 * equalsIgnoreCase, so "AdStartDay" matches too; elements with any other name are ignored.
	 */
	String ads_start_day = "adstartday";
	String remove_text = "removeapptext";
	String remove_url = "removeappurl";
	String review_prompt = "reviewprompt";
	String buy_prompt = "buyappprompt";
	String download_prompt = "downloadappprompt";
	String review_text = "reviewtext";
	String review_url = "reviewurl";
	String buy_text = "buyapptext";
	String buy_url = "buyappurl";
	String more_text = "moreapptext";
	String more_url = "moreappurl";
	String version_text = "versiontext";
	String version_url = "versionurl";
	String version_no = "versionupdate";
	String version_timeChk = "versiontimercheck";
	String fullads_enabled = "fulladsdisable";
	String fullads_enabledEntry = "fulladsstart";
	String fullads_enabledexit = "fulladsend";
	String wait_timer = "waittimer";
	String wait_timer_nav = "waittimernavigation";
	String error_report = "errorstatus";
	String banner_id = "defaultbannerukey";
	String banner_fetch_time = "defaultbannerfetchtime";
	String broadDetail = "broadcastdata";
	String fullID = "defaultfullbannerukey";
	String notificationStatus = "pushnotificationstatus";
	String notificationDelayDay = "pushdayinterval";
	String notificationNoOfTymsShownInADay = "pushdaycount";
	String timerStatus = "waittimernewstatus";
	String timerCount = "waittimerdaycount";
	String timerStartday = "waittimerdaystart";
	String bgCount = "cachebgrefcount";
	String bgTime = "cachebgreftime";
	String multiValue = "multiwaitimeradtime";
	String updateType = "versionforceupdatetype";
	String sdk = "sdk";
	String fullController = "fulladscontroller";
	String rectStatus = "intdisable";
	String rectStartDay = "intadsstartday";
	String fullStartDay = "fulladsstartday";
	String bannerStatus = "banneradsdisable";
	String rectWaitValue = "rectwaitimeradtime";
	String notificationStartDay = "notificationstartday";
	String reviewStartDay = "reviewstartday";
	String reviewEnable = "reviewenable";
	String buyAppStartDay = "buyappstartday";
	String buyAppEnable = "buyappenable";
	String moreAppStartDay = "moreappstartday";
	String moreAppEnable = "moreappenable";
	String broadcastStartDay = "broadcaststartday";
	/**
	 * Static, so the type passed to the most recent constructor applies to every instance and its
	 * handler at parse time.
	 */
	public static String XML_TYPE;
	
	
	
	/**
	 * The type string is the only setting; only "getResponseXML", in any case, makes the handler
	 * build records.
	 */
	public  MyXMLParser(String type){
		XML_TYPE = type;
		System.out.println("<<horoxml");
	}
	
	/**
	 * parse never clears this list, so parsing twice with one instance appends the second
	 * document's records after the first.
	 */
	ArrayList<ResponseDetail> responseList = new ArrayList<ResponseDetail>();
	/**
	 * Gives the array list of response data.
	 * 
	 * @return the parsed response details
	 */
	
	public ArrayList<ResponseDetail> getResponseDetail(){
		// Returns the list field itself, so entries added by a later parse call show up in a list
		// obtained earlier.
		return this.responseList;
	}

	/**
	 * Parses the whole string before returning. Any setup or SAX error is caught and printed, so
	 * the caller gets no signal. Records whose root had already closed stay in responseList, while
	 * a record still being filled is not added.
	 */
	public void parse(String xml) {

		
		SAXParserFactory factory = SAXParserFactory.newInstance();
		
		// Without namespace awareness SAX may report an empty localName, and every tag comparison
		// in the handler uses localName.
		factory.setNamespaceAware(true);
		try {
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();
			// never resolve external entities
			xmlReader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					// An empty reader makes each external entity or DTD reference read as no
					// content, so parsing opens no outside file or URL.
					return new InputSource(new StringReader(""));
				}
			});
			RssHandler handler = new RssHandler();
			xmlReader.setContentHandler(handler);
			// getBytes encodes with the platform default charset; the parser then decodes the
			// bytes by the XML declaration, or by its own default if there is none.
			ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes());
			xmlReader.parse(new InputSource(stream));
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}
	
	class RssHandler extends DefaultHandler {

		
		/**
		 * Record being filled; it stays null until the first root start tag, and endElement skips
		 * every tag while it is null. After root closes it still points at the stored record.
		 */
		ResponseDetail responsedetail_obj;
		@Override
		public void characters(char[] ch, int start, int length)
                throws SAXException {

			super.characters(ch, start, length);
			// SAX may split one text node over several calls, so chunks are appended rather than
			// assigned.
			builder.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String name)
                throws SAXException {
			super.endElement(uri, localName, name);

			// Example: for <root><sdk>5</sdk></root>, root's start makes a record, and sdk's start
			// clears the builder. Then characters adds "5", sdk's end sets _sdk to "5", and root's
			// end adds the record to responseList.
			if (XML_TYPE.equalsIgnoreCase("getResponseXML") &&
					responsedetail_obj != null) {

				// Only text after the most recent start or end tag reaches a field, so an element
				// with child elements gets just its trailing text, not its children's text.
				if (localName.equalsIgnoreCase(ads_start_day)) {
					responsedetail_obj._startday = builder.toString();
					System.out.println("<<horoname="+responsedetail_obj._startday);
				} else if (localName.equalsIgnoreCase(remove_text)) {
					responsedetail_obj._removeTxt = builder.toString();
				} else if (localName.equalsIgnoreCase(remove_url)) {
					responsedetail_obj._removeUrl = builder.toString();
				} else if (localName.equalsIgnoreCase(review_prompt)) {
					responsedetail_obj._review = builder.toString();
				} else if (localName.equalsIgnoreCase(buy_prompt)) {
					responsedetail_obj._buy = builder.toString();
				} else if (localName.equalsIgnoreCase(download_prompt)) {
					responsedetail_obj._more = builder.toString();
				} else if (localName.equalsIgnoreCase(buy_text)) {
					responsedetail_obj._buyTxt = builder.toString();
				} else if (localName.equalsIgnoreCase(buy_url)) {
					responsedetail_obj._buyUrl = builder.toString();
				} else if (localName.equalsIgnoreCase(review_text)) {
					responsedetail_obj._reviewTxt = builder.toString();
				} else if (localName.equalsIgnoreCase(review_url)) {
					responsedetail_obj._reviewUrl = builder.toString();
				} else if (localName.equalsIgnoreCase(more_text)) {
					responsedetail_obj._moreTxt = builder.toString();
				} else if (localName.equalsIgnoreCase(more_url)) {
					responsedetail_obj._moreUrl = builder.toString();
				} else if (localName.equalsIgnoreCase(version_text)) {
					responsedetail_obj._versionTxt = builder.toString();
				} else if (localName.equalsIgnoreCase(version_url)) {
					responsedetail_obj._versionUrl = builder.toString();
				} else if (localName.equalsIgnoreCase(version_timeChk)) {
					responsedetail_obj._versionTimeChk = builder.toString();
				} else if (localName.equalsIgnoreCase(version_no)) {
					responsedetail_obj._versionNo = builder.toString();
				} else if (localName.equalsIgnoreCase(fullads_enabled)) {
					responsedetail_obj._fulladsEnabled = builder.toString();
				} else if (localName.equalsIgnoreCase(fullads_enabledEntry)) {
					responsedetail_obj._fulladsEnabledEntry = builder.toString();
				} else if (localName.equalsIgnoreCase(fullads_enabledexit)) {
					responsedetail_obj._fulladsEnabledExit = builder.toString();
				} else if (localName.equalsIgnoreCase(error_report)) {
					responsedetail_obj._errorReport = builder.toString();
				} else if (localName.equalsIgnoreCase(wait_timer)) {
					responsedetail_obj._waitTimer = builder.toString();
				} else if (localName.equalsIgnoreCase(wait_timer_nav)) {
					responsedetail_obj._waittimerNav = builder.toString();
				} else if (localName.equalsIgnoreCase(banner_id)) {
					responsedetail_obj._bannerUID = builder.toString();
				} else if (localName.equalsIgnoreCase(banner_fetch_time)) {
					responsedetail_obj._bannerFetchtime = builder.toString();
				} else if (localName.equalsIgnoreCase(broadDetail)) {
					responsedetail_obj._broadDetail = builder.toString();
				} else if (localName.equalsIgnoreCase(fullID)) {
					responsedetail_obj._fullUID = builder.toString();
				} else if (localName.equalsIgnoreCase(notificationStatus)) {
					responsedetail_obj._notificationStatus = builder.toString();
				} else if (localName.equalsIgnoreCase(notificationDelayDay)) {
					responsedetail_obj._notificationDayCount = builder.toString();
				} else if (localName.equalsIgnoreCase(notificationNoOfTymsShownInADay)) {
					responsedetail_obj._notificationIntervalCount = builder.toString();
				} else if (localName.equalsIgnoreCase(timerStatus)) {
					responsedetail_obj._timerstatus = builder.toString();
				} else if (localName.equalsIgnoreCase(timerCount)) {
					responsedetail_obj._timercount = builder.toString();
				} else if (localName.equalsIgnoreCase(timerStartday)) {
					responsedetail_obj._timerstartday = builder.toString();
				} else if (localName.equalsIgnoreCase(bgCount)) {
					responsedetail_obj._cacheCount = builder.toString();
				} else if (localName.equalsIgnoreCase(bgTime)) {
					responsedetail_obj._cacheTime = builder.toString();
				} else if (localName.equalsIgnoreCase(multiValue)) {
					responsedetail_obj._multipWaitValue = builder.toString();
					android.util.Log.d("Parser","Multi = "+builder.toString());
				} else if (localName.equalsIgnoreCase(updateType)) {
					responsedetail_obj._updateType = builder.toString();
				} else if (localName.equalsIgnoreCase(sdk)) {
					responsedetail_obj._sdk = builder.toString();
				} else if (localName.equalsIgnoreCase(fullController)) {
					responsedetail_obj._fullController = builder.toString();
				} else if (localName.equalsIgnoreCase(rectStatus)) {
					responsedetail_obj._rectStatus = builder.toString();
				} else if (localName.equalsIgnoreCase(rectStartDay)) {
					responsedetail_obj._rectStartDay = builder.toString();
				} else if (localName.equalsIgnoreCase(fullStartDay)) {
					responsedetail_obj._fullStartDay = builder.toString();
				} else if (localName.equalsIgnoreCase(bannerStatus)) {
					responsedetail_obj._bannerStatus = builder.toString();
				} else if (localName.equalsIgnoreCase(rectWaitValue)) {
					responsedetail_obj._rectWaitValue = builder.toString();
				} else if (localName.equalsIgnoreCase(notificationStartDay)) {
					responsedetail_obj._notification_start_day = builder.toString();
				} else if (localName.equalsIgnoreCase(reviewStartDay)) {
					responsedetail_obj._reviewStartDay = builder.toString();
				} else if (localName.equalsIgnoreCase(reviewEnable)) {
					responsedetail_obj._reviewEnable = builder.toString();
				} else if (localName.equalsIgnoreCase(buyAppStartDay)) {
					responsedetail_obj._buyAppStartDay = builder.toString();
				} else if (localName.equalsIgnoreCase(buyAppEnable)) {
					responsedetail_obj._buyAppEnable = builder.toString();
				} else if (localName.equalsIgnoreCase(moreAppStartDay)) {
					responsedetail_obj._moreAppStartDay = builder.toString();
				} else if (localName.equalsIgnoreCase(moreAppEnable)) {
					responsedetail_obj._moreAppEnable = builder.toString();
				} else if (localName.equalsIgnoreCase(broadcastStartDay)) {
					responsedetail_obj._broadcastStartDay = builder.toString();
				}else if (localName.equalsIgnoreCase(ROOT_TAG)) {
					// The record is added by reference when root closes, so several root elements
					// in one document give several entries in document order.
					responseList.add(responsedetail_obj);
				}  
				
				
				
			}

			// The value handed to each tag is the character data since its start tag, so clearing
			// here and at every start tag keeps one field's text, and the indentation between
			// tags, out of the next.
			builder.setLength(0);
		}

		@Override
		public void startDocument() throws SAXException {

			super.startDocument();
			// A fresh builder for each document keeps text left from an earlier parse call out of
			// this one.
			builder = new StringBuilder();
		}

		@Override
		public void startElement(String uri, String localName, String name,
				Attributes attributes) throws SAXException {

			super.startElement(uri, localName, name, attributes);
			// Clearing at each start tag drops text that came before this element, such as
			// whitespace between tags.
			builder.setLength(0);
			if (XML_TYPE.equalsIgnoreCase("getResponseXML")) {
				
				if (localName.equalsIgnoreCase(ROOT_TAG)) {
					// Replaces the previous record reference; that earlier record is kept only if
					// its root had already closed and added it to the list.
					responsedetail_obj = new ResponseDetail();
				}
				
			}

		}

		

	}
}
