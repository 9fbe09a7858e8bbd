/*
 * Builds SOAP envelopes for an ad server by joining strings, posts them over HTTP to
 * AppConstants.URL and returns the server's text. Each network method follows the same path. It
 * calls a matching builder, sets the soapaction header to SOAP_ACTION plus a method-name constant,
 * and sends the request with a new DefaultHttpClient. Most then cut the body out between the
 * method's Result tags by string position. Failures of the request, a timeout or the parsing are
 * printed and turned into a null result, so callers must handle null. The four fetchers marked
 * synchronized lock on the instance, so on one object they run one at a time; the rect and full
 * fetchers do not lock.
 */
package android.engine;

import java.net.SocketTimeoutException;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import android.util.Log;

public class AdsWebService {

	/**
	 * SOAP_ACTION is computed from this once, when the class loads, so assigning a new NAMESPACE
	 * later leaves SOAP_ACTION unchanged.
	 */
	public static String NAMESPACE = "http://tempuri.org/";
	/**
	 * Each request appends one method-name constant to this prefix, giving the namespace, then
	 * "IAndroid/", then a name such as "getAds".
	 */
	public static String SOAP_ACTION = NAMESPACE + "IAndroid/";

	// Methods Name
	public static String METHOD_GET_ADS_DETAILS = "getAdsDetails1";
	public static String METHOD_GET_HEADER_ADS = "getHeaderAds1";
	public static String METHOD_GET_FOOTER_ADS = "getFooterAds1";
	
	/**
	 * These names reach the server only through the soapaction header. The envelope builders write
	 * the same names as literal element and Result tags, so renaming a constant needs the matching
	 * builder and tag parsing changed too.
	 */
	public static String METHOD_GET_ADDS_V5 = "getAds";
	public static String METHOD_GET_RECT_V5 = "getFullRecAds";
	public static String METHOD_GET_FULL_V5 = "getFullIntAds";

	public static String METHOD_UPDATE_ADS = "updateAds1";
	public static String METHOD_UPDATE_ACU = "updateAcu1";
	public static String METHOD_TEST_WCF = "TestWcf";

	public static String METHOD_GET_NOTI_V5 = "getPushNotiAds";

	/**
	 * Uses the one-argument URLDecoder form: '+' becomes a space and %XX escapes are read in the
	 * platform default charset. A malformed escape such as a trailing "%4" throws; the catch
	 * prints it and returns null.
	 */
	public static String decode(String url) {
		String decodeURL;
		try {
			decodeURL = URLDecoder.decode(url);
		} catch (Exception e) {
			e.printStackTrace();
			decodeURL = null;
		}

		return decodeURL;
	}

	/**
	 * Returns a copy of str with every c replaced by p, one char at a time; for example
	 * replace("a&b", '&', '*') gives "a*b". A null str throws NullPointerException at toCharArray.
	 */
	public String replace(String str, char c, char p) {
		char[] data = str.toCharArray();
		for (int i = 0; i < data.length; i++) {
			if (data[i] == c) {
				data[i] = p;
			}
		}

		return new String(data);
	}

	/**
	 * Returns new parameters with a 20-second connect timeout and a 20-second read timeout. Only
	 * updateACULog1 and getAdsDetails1 use them; the other fetchers build their own 3/5-second or
	 * 15-second values.
	 */
	public HttpParams getTimouts() {

		HttpParams httpParameters = new BasicHttpParams();

		int timeoutConnection = 20000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);

		int timeoutSocket = 20000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		return httpParameters;

	}

	// SOAP Methods

	public String updateACULog1(String url, String offset, String duc,
			String total, String success, String engineVersion) {

		// '&' is sent as '*' so it does not break the XML body
		url = replace(url, '&', '*');

		// The replace call above runs outside the try block, so a null url throws
		// NullPointerException to the caller instead of returning null.
		String soapString = getUpdateACULogSoap(url, offset, duc, total,
				success, engineVersion);

		String response = null;

		try {
			// BasicResponseHandler returns the body only for a status below 300 and throws
			// HttpResponseException otherwise, which the catch turns into null. Unlike the other
			// fetchers, the whole SOAP response is returned with no Result extraction.
			HttpClient hc = new DefaultHttpClient(getTimouts());
			ResponseHandler<String> res = new BasicResponseHandler();
			HttpPost postMethod = new HttpPost(AppConstants.URL);

			postMethod.setHeader("soapaction", SOAP_ACTION + METHOD_UPDATE_ACU);
			postMethod.setHeader("Content-Type", "text/xml; charset=utf-8");

			HttpEntity entity = new StringEntity(soapString, "UTF-8");

			postMethod.setEntity(entity);

			response = hc.execute(postMethod, res);

		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}

		return response;
	}

	/**
	 * Each argument is pasted in as given, with no XML escaping. A null becomes the literal text
	 * "null", and values must not contain markup characters such as '<' or '&'. The sucess
	 * argument fills the succcess element.
	 */
	public String getUpdateACULogSoap(String url, String offset, String duc,
			String total, String sucess, String version) {

		String soap = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  "
				+ "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>"
				+ "<updateAcu1 xmlns=\"http://tempuri.org/\">"
				+ "<url>" + url + "</url>" + "<offset>" + offset + "</offset>"
				+ "<duc>" + duc + "</duc>" + "<total>" + total + "</total>"
				+ "<succcess>" + sucess + "</succcess>" + "<version>"
				+ version + "</version>" + "</updateAcu1>" + "</soap:Body>"
				+ "</soap:Envelope>";

		return soap;

	}

	public String getHeaderSoap(String Duc, String PId, String W, String H,
			String AdsId, String sessionId, String IMEI, String User_Agent,
			String backGround, String EngineVersion, String android_id,
			String ads_ides, String device_hieght, String device_width,
			String is_cache) {

		// The local IP is looked up again on every call and sent in Ip_address.
		String local_ip = AddManager.getLocalIpAddress();

		// backGround goes into the element named b. The element order is fixed here and differs
		// from getFooterSoap, which puts ClickAdsIds after p_width.
		String soap = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  "
				+ "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>"
				+ "<getHeaderAds1 xmlns=\"http://tempuri.org/\">" + "<Duc>"
				+ Duc + "</Duc>" + "<PId>" + PId + "</PId>" + "<W>" + W
				+ "</W>" + "<H>" + H + "</H>" + "<AdsId>" + AdsId + "</AdsId>"
				+ "<sessionId>" + sessionId + "</sessionId>" + "<IMEI>" + IMEI
				+ "</IMEI>" + "<User_Agent>" + User_Agent + "</User_Agent>"
				+ "<b>" + backGround + "</b>" + "<version>" + EngineVersion
				+ "</version>" + "<AndroidId>" + android_id + "</AndroidId>"
				+ "<ClickAdsIds>" + ads_ides + "</ClickAdsIds>"
				+ "<p_height>" + device_hieght + "</p_height>" + "<p_width>"
				+ device_width + "</p_width>" + "<Is_cache>" + is_cache
				+ "</Is_cache>" + "<Ip_address>" + local_ip + "</Ip_address>"
				+ "</getHeaderAds1>" + "</soap:Body>" + "</soap:Envelope>";

		return soap;

	}

	// Ads V5 soap
	public String getAdsV5Soap(String Duc, String PId, String W, String H,
			String AdsId, String sessionId, String IMEI, String User_Agent,
			String backGround, String EngineVersion, String android_id,
			String ads_ides, int device_hieght, int device_width,
			String is_cache, int adsNo) {

		// Carries the same fields as getHeaderSoap under getAds, plus totalads from adsNo. The int
		// height and width are joined as decimal text, so 1280 is sent as "1280".
		String local_ip = AddManager.getLocalIpAddress();

		String soap = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  "
				+ "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>" + "<getAds xmlns=\"http://tempuri.org/\">"
				+ "<Duc>" + Duc + "</Duc>" + "<PId>" + PId + "</PId>" + "<W>"
				+ W + "</W>" + "<H>" + H + "</H>" + "<AdsId>" + AdsId
				+ "</AdsId>" + "<sessionId>" + sessionId + "</sessionId>"
				+ "<IMEI>" + IMEI + "</IMEI>" + "<User_Agent>" + User_Agent
				+ "</User_Agent>" + "<b>" + backGround + "</b>" + "<version>"
				+ EngineVersion + "</version>" + "<AndroidId>" + android_id
				+ "</AndroidId>" + "<ClickAdsIds>" + ads_ides + "</ClickAdsIds>"
				+ "<p_height>" + device_hieght + "</p_height>" + "<p_width>"
				+ device_width + "</p_width>" + "<Is_cache>" + is_cache
				+ "</Is_cache>" + "<Ip_address>" + local_ip + "</Ip_address>"
				+ "<totalads>" + adsNo + "</totalads>" + "</getAds>"
				+ "</soap:Body>" + "</soap:Envelope>";

		return soap;

	}

	public String getFooterSoap(String Duc, String PId, String W, String H,
			String AdsId, String sessionId, String IMEI, String User_Agent,
			String backGround, String EngineVersion, String android_id,
			String device_hieght, String device_width, String is_cache) {

		String local_ip = AddManager.getLocalIpAddress();

		// The footer envelope always sends "NA" for ClickAdsIds, because this method takes no
		// click id.
		String ads_ides = "NA";

		String soap = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  "
				+ "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>"
				+ "<getFooterAds1 xmlns=\"http://tempuri.org/\">" + "<Duc>"
				+ Duc + "</Duc>" + "<PId>" + PId + "</PId>" + "<W>" + W
				+ "</W>" + "<H>" + H + "</H>" + "<AdsId>" + AdsId + "</AdsId>"
				+ "<sessionId>" + sessionId + "</sessionId>" + "<IMEI>" + IMEI
				+ "</IMEI>" + "<User_Agent>" + User_Agent + "</User_Agent>"
				+ "<b>" + backGround + "</b>" + "<version>" + EngineVersion
				+ "</version>" + "<AndroidId>" + android_id + "</AndroidId>"
				+ "<p_height>" + device_hieght + "</p_height>" + "<p_width>"
				+ device_width + "</p_width>" + "<ClickAdsIds>" + ads_ides
				+ "</ClickAdsIds>" + "<Is_cache>" + is_cache + "</Is_cache>"
				+ "<Ip_address>" + local_ip + "</Ip_address>"
				+ "</getFooterAds1>" + "</soap:Body>" + "</soap:Envelope>";

		return soap;

	}

	public String getAdsDetails1(String Pid, String DUC, String IMEI,
			String engineVersion) {

		// The envelope is built before the try block; string concatenation turns null arguments
		// into "null" rather than throwing.
		String soapString = getAdsDetailsSoap(Pid, DUC, IMEI, engineVersion);
		String response = null;

		try {
			HttpClient hc = new DefaultHttpClient(getTimouts());
			ResponseHandler<String> res = new BasicResponseHandler();
			HttpPost postMethod = new HttpPost(AppConstants.URL);

			postMethod.setHeader("soapaction",
					SOAP_ACTION + METHOD_GET_ADS_DETAILS);
			postMethod.setHeader("Content-Type", "text/xml; charset=utf-8");

			HttpEntity entity = new StringEntity(soapString, "UTF-8");

			postMethod.setEntity(entity);

			// Blocks until the whole body is read, with the 20-second limits from getTimouts.
			response = hc.execute(postMethod, res);
			Log.d(AppConstants.tag, "response = " + response);
			// The client is shut down before parsing, since the body is already held as a String.
			hc.getConnectionManager().shutdown();

			// The 22 added here is the length of "<getAdsDetails1Result>", which moves the index
			// past the tag. For example, a tag at index 300 makes the start 322. If the tag is
			// missing, indexOf gives -1, the start becomes 21 and the end -1. substring then
			// throws, and the catch returns null.
			int Start_index = response.indexOf("<getAdsDetails1Result>") + 22;
			int Last_index = response.indexOf("</getAdsDetails1Result>");

			response = response.substring(Start_index, Last_index);
			// Only this fetcher and getFullResponse URL-decode the extracted text; decode may
			// itself return null.
			response = decode(response);

		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;

	}

	/**
	 * Builds the getAdsDetails1 envelope with the Pid, DUC, IMEI and version elements, pasted
	 * unescaped like the other builders.
	 */
	public String getAdsDetailsSoap(String PId, String Duc, String IMEI,
			String EV) {

		String soap = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  "
				+ "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>" + "<getAdsDetails1 xmlns=\"http://tempuri.org/\">"
				+ "<Pid>" + PId + "</Pid>" + "<DUC>" + Duc + "</DUC>"
				+ "<IMEI>" + IMEI + "</IMEI>" + "<version>" + EV + "</version>"
				+ "</getAdsDetails1>" + "</soap:Body>" + "</soap:Envelope>";

		return soap;

	}

	/**
	 * Ignores all three arguments and returns a fixed TestWcf envelope, the body matching the
	 * METHOD_TEST_WCF name.
	 */
	public String getAdsDetailsSoap2(String PId, String Duc, String IMEI) {

		String soap = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  "
				+ "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>" + "<TestWcf xmlns=\"http://tempuri.org/\">"
				+ "<name>Jordan</name>" + "</TestWcf>" + "</soap:Body>"
				+ "</soap:Envelope>";

		return soap;

	}

	/**
	 * Uses tight limits of 3 seconds to connect and 5 seconds to read, and always sends "4" as the
	 * engine version. The HTTP status is not checked: any body is parsed, and one without the
	 * Result tags makes substring throw. The outer catch on Throwable then returns null.
	 */
	public synchronized String getFooterPostData(String duc, String PId,
			String w, String h, String adsId, String sessionId, String IMEI,
			String user_Agent, String bg_count, String android_id,
			String device_hieght, String device_width, String is_cache) {

		try {

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
			HttpConnectionParams.setSoTimeout(httpParams, 5000);

			HttpClient httpclient = new DefaultHttpClient(httpParams);

			// The builder runs inside the outer try, so any failure while building or encoding
			// also ends in null.
			String soapString = getFooterSoap(duc, PId, w, h, adsId, sessionId,
					IMEI, user_Agent, bg_count, "4", android_id, device_hieght,
					device_width, is_cache);

			HttpEntity entity = new StringEntity(soapString, "UTF-8");

			HttpPost httppost = new HttpPost(AppConstants.URL);

			httppost.setHeader("soapaction", SOAP_ACTION
					+ METHOD_GET_FOOTER_ADS);
			httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
			httppost.setEntity(entity);

			try {
				HttpResponse response = httpclient.execute(httppost);
				String responseBody = EntityUtils.toString(response.getEntity());
				// "<getFooterAds1Result>" is 21 characters long, so Start_index + 21 is the first
				// character of the result. For example, a tag at 150 gives 171. The result is
				// returned raw, not URL-decoded.
				int Start_index = responseBody.indexOf("<getFooterAds1Result>");
				int Last_index = responseBody.indexOf("</getFooterAds1Result>");
				responseBody = responseBody.substring(Start_index + 21,
						Last_index);

				System.out.println("new footer :  " + responseBody);

				return responseBody;

			} catch (SocketTimeoutException e) {
				System.out.println("new footer error timeout:  " + e.getMessage());
				return null;
			}
		} catch (Throwable t) {
			System.out.println("new footer error :  " + t.getMessage());
			return null;
		}

	}

	/**
	 * Follows the same flow and 3/5-second limits as getFooterPostData. It also forwards ads_ides
	 * into ClickAdsIds and matches the getHeaderAds1 tags.
	 */
	public synchronized String getHeaderPostData(String duc, String PId,
			String w, String h, String adsId, String sessionId, String IMEI,
			String user_Agent, String bg_count, String android_id,
			String ads_ides, String device_hieght, String device_width,
			String is_cache) {

		try {

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
			HttpConnectionParams.setSoTimeout(httpParams, 5000);

			HttpClient httpclient = new DefaultHttpClient(httpParams);

			String soapString = getHeaderSoap(duc, PId, w, h, adsId, sessionId,
					IMEI, user_Agent, bg_count, "4", android_id, ads_ides,
					device_hieght, device_width, is_cache);

			HttpEntity entity = new StringEntity(soapString, "UTF-8");

			HttpPost httppost = new HttpPost(AppConstants.URL);

			httppost.setHeader("soapaction", SOAP_ACTION
					+ METHOD_GET_HEADER_ADS);
			httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
			httppost.setEntity(entity);

			try {
				HttpResponse response = httpclient.execute(httppost);
				String responseBody = EntityUtils.toString(response.getEntity());
				// "<getHeaderAds1Result>" is also 21 characters long, which gives the + 21 below.
				int Start_index = responseBody.indexOf("<getHeaderAds1Result>");
				int Last_index = responseBody.indexOf("</getHeaderAds1Result>");
				responseBody = responseBody.substring(Start_index + 21,
						Last_index);

				System.out.println("new header Response: " + responseBody);

				return responseBody;

			} catch (SocketTimeoutException e) {
				System.out.println("new header error -timeout-: " + e.getMessage());
				return null;
			}

		} catch (Throwable t) {
			System.out.println("new header error :  " + t.getMessage());
			return null;
		}
	}

	/**
	 * Uses a 15-second connect and read limit, fixed engine version "4" and the getAds action. It
	 * also sends the device's local IP in an X-Forwarded-For-1 header as well as inside the
	 * envelope.
	 */
	public synchronized String getAddDataV5(String duc, String PId, String w,
			String h, String adsId, String sessionId, String IMEI,
			String user_Agent, String bg_count, String android_id,
			String ads_ides, int device_hieght, int device_width,
			String is_cache, int adsNo) {

		System.out.println("Sending ads ides" + ads_ides);

		try {

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
			HttpConnectionParams.setSoTimeout(httpParams, 15000);

			HttpClient httpclient = new DefaultHttpClient(httpParams);

			// Height and width are passed in the order the builder expects, height first, then
			// width.
			String soapString = getAdsV5Soap(duc, PId, w, h, adsId, sessionId,
					IMEI, user_Agent, bg_count, "4", android_id, ads_ides,
					device_hieght, device_width, is_cache, adsNo);

			HttpEntity entity = new StringEntity(soapString, "UTF-8");

			HttpPost httppost = new HttpPost(AppConstants.URL);

			httppost.setHeader("soapaction", SOAP_ACTION + METHOD_GET_ADDS_V5);
			httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
			httppost.setHeader("X-Forwarded-For-1",
					AddManager.getLocalIpAddress());
			httppost.setEntity(entity);
			long start;

			try {

				// The start and end times are only printed, not returned, so the caller cannot see
				// the round-trip duration.
				start = System.currentTimeMillis();

				System.out.println("Banner Ads Start: " + start);

				HttpResponse response = httpclient.execute(httppost);

				String responseBody = EntityUtils.toString(response.getEntity());

				System.out.println("Banner Ads End: " + System.currentTimeMillis());
				System.out.println(" ADS V5 Response: for banner "
						+ responseBody);
				// "<getAdsResult>" is 14 characters long, which gives the + 14. A body missing
				// either tag makes substring throw, and the outer catch returns null.
				int Start_index = responseBody.indexOf("<getAdsResult>");
				int Last_index = responseBody.indexOf("</getAdsResult>");
				responseBody = responseBody.substring(Start_index + 14,
						Last_index);

				return responseBody;

			} catch (SocketTimeoutException e) {
				return null;
			}

		} catch (Exception t) {
			System.out.println("ADS V5 Response: Eror:  " + t);
			return null;
		}

	}

	/**
	 * Not synchronized, so calls can overlap on one instance. It always sends "1" as the session
	 * id, and click_id fills both AdsId and ClickAdsIds. The extracted text is returned without
	 * URL-decoding.
	 */
	public String getRectResponse(String duc, String pid, String banner_width,
			String banner_height, String imei, String device_id,
			String user_agent, String build_no, String app_version,
			String click_id, String p_width, String p_height,String network_type) {

		try {

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
			HttpConnectionParams.setSoTimeout(httpParams, 15000);

			HttpClient httpclient = new DefaultHttpClient(httpParams);

			// build_no is not passed on. Note the argument order here: app_version comes before
			// click_id, and p_width before p_height.
			String soapString = getRectSoapString(duc, pid, banner_width,
					banner_height, imei, device_id, user_agent, app_version,
					click_id, p_width, p_height, "1",network_type);

			HttpEntity entity = new StringEntity(soapString, "UTF-8");

			HttpPost httppost = new HttpPost(AppConstants.URL);

			httppost.setHeader("soapaction", SOAP_ACTION + METHOD_GET_RECT_V5);
			httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
			httppost.setEntity(entity);

			try {
				HttpResponse response = httpclient.execute(httppost);
				String responseBody = EntityUtils.toString(response.getEntity());

				// "<getFullRecAdsResult>" is 21 characters long, so the start moves 21 past the
				// tag's first character.
				int Start_index = responseBody
						.indexOf("<getFullRecAdsResult>");
				int Last_index = responseBody
						.indexOf("</getFullRecAdsResult>");
				responseBody = responseBody.substring(Start_index + 21,
						Last_index);

				return responseBody;

			} catch (SocketTimeoutException e) {
				return null;
			}

		} catch (Exception t) {
			System.out.println("ADS V5 Response Rect: Eror:  " + t);
			return null;
		}
	}

	/**
	 * Sends the same request shape as getRectResponse under the getFullIntAds action, but logs the
	 * elapsed time and URL-decodes the extracted result before returning it.
	 */
	public String getFullResponse(String duc, String pid, String banner_width,
			String banner_height, String imei, String device_id,
			String user_agent, String build_no, String app_version,
			String click_id, String p_width, String p_height,String network_type) {

		try {

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
			HttpConnectionParams.setSoTimeout(httpParams, 15000);

			HttpClient httpclient = new DefaultHttpClient(httpParams);

			String soapString = getFullSoapString(duc, pid, banner_width,
					banner_height, imei, device_id, user_agent, app_version,
					click_id, p_width, p_height, "1",network_type);

			HttpEntity entity = new StringEntity(soapString, "UTF-8");

			HttpPost httppost = new HttpPost(AppConstants.URL);

			httppost.setHeader("soapaction", SOAP_ACTION + METHOD_GET_FULL_V5);
			httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
			httppost.setEntity(entity);

			try {
				long start = System.currentTimeMillis();

				HttpResponse response = httpclient.execute(httppost);

				String responseBody = EntityUtils.toString(response.getEntity());
				// The cast applies to the long difference before the division, so the result is
				// whole seconds rounded down. For example, 2500 ms gives 2.
				int diff = (int) (System.currentTimeMillis() - start) / 1000;
				System.out.println("Full Ads Time Delay " + diff + "-----"
						+ responseBody);
				// "<getFullIntAdsResult>" is 21 characters long, which gives the + 21 below.
				int Start_index = responseBody.indexOf("<getFullIntAdsResult>");
				int Last_index = responseBody.indexOf("</getFullIntAdsResult>");
				responseBody = responseBody.substring(Start_index + 21,
						Last_index);

				System.out.println("Full Ads Response Decoded:" + responseBody);

				// A malformed escape in the result makes decode return null, so null here can mean
				// either a failed request or undecodable text.
				responseBody = decode(responseBody);

				return responseBody;

			} catch (SocketTimeoutException e) {
				System.out.println("ADS V5 Response Rect -timeout-: "
						+ e.getMessage());
				return null;
			}

		} catch (Exception t) {
			System.out.println("ADS V5 Response Rect: Eror:  " + t);
			return null;
		}
	}

	/**
	 * Unlike the banner builders, this one writes SessionId with a capital S and leaves out the b
	 * and Is_cache elements. It adds Network_Type. banner_width fills W, device_id fills AndroidId
	 * and app_version fills version.
	 */
	public String getRectSoapString(String duc, String pid,
			String banner_width, String banner_height, String imei,
			String device_id, String user_agent, String app_version,
			String click_id, String p_width, String p_height, String sessionId,String network_type) {

		String local_ip = AddManager.getLocalIpAddress();

		String soap = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  "
				+ "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>"
				+ "<getFullRecAds xmlns=\"http://tempuri.org/\">" + "<Duc>"
				+ duc + "</Duc>" + "<Pid>" + pid + "</Pid>" + "<W>"
				+ banner_width + "</W>" + "<H>" + banner_height + "</H>"
				+ "<AdsId>" + click_id + "</AdsId>" + "<SessionId>"
				+ sessionId + "</SessionId>" + "<IMEI>" + imei + "</IMEI>"
				+ "<User_Agent>" + user_agent + "</User_Agent>" + "<version>"
				+ app_version + "</version>" + "<AndroidId>" + device_id
				+ "</AndroidId>" + "<ClickAdsIds>" + click_id + "</ClickAdsIds>"
				+ "<p_height>" + p_height + "</p_height>" + "<p_width>"
				+ p_width + "</p_width>" + "<Ip_address>" + local_ip
				+ "</Ip_address>" + "<Network_Type>" + network_type + "</Network_Type>" + "</getFullRecAds>" + "</soap:Body>"
				+ "</soap:Envelope>";

		return soap;

	}

	/**
	 * Produces the same element set and order as getRectSoapString; only the method element name
	 * differs.
	 */
	public String getFullSoapString(String duc, String pid,
			String banner_width, String banner_height, String imei,
			String device_id, String user_agent, String app_version,
			String click_id, String p_width, String p_height, String sessionId,String network_type) {

		String local_ip = AddManager.getLocalIpAddress();

		String soap = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  "
				+ "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>" + "<getFullIntAds xmlns=\"http://tempuri.org/\">"
				+ "<Duc>" + duc + "</Duc>" + "<Pid>" + pid + "</Pid>" + "<W>"
				+ banner_width + "</W>" + "<H>" + banner_height + "</H>"
				+ "<AdsId>" + click_id + "</AdsId>" + "<SessionId>"
				+ sessionId + "</SessionId>" + "<IMEI>" + imei + "</IMEI>"
				+ "<User_Agent>" + user_agent + "</User_Agent>" + "<version>"
				+ app_version + "</version>" + "<AndroidId>" + device_id
				+ "</AndroidId>" + "<ClickAdsIds>" + click_id + "</ClickAdsIds>"
				+ "<p_height>" + p_height + "</p_height>" + "<p_width>"
				+ p_width + "</p_width>" + "<Ip_address>" + local_ip
				+ "</Ip_address>" + "<Network_Type>" + network_type + "</Network_Type>" + "</getFullIntAds>" + "</soap:Body>"
				+ "</soap:Envelope>";

		return soap;

	}

	/**
	 * The parameters list device_width before device_hieght, but they are forwarded by name to
	 * getPushNotiV5Soap, which takes height first, so each value still lands in its own element.
	 * fileType is added as File_Type.
	 */
	public synchronized String getPushNotiDataV5(String duc, String PId,
			String w, String h, String adsId, String sessionId, String IMEI,
			String user_Agent, String bg_count, String android_id,
			String ads_ides, int device_width, int device_hieght,
			String is_cache, int adsNo, String fileType) {

		System.out.println("Sending ads ides" + ads_ides);

		try {

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
			HttpConnectionParams.setSoTimeout(httpParams, 15000);

			HttpClient httpclient = new DefaultHttpClient(httpParams);

			String soapString = getPushNotiV5Soap(duc, PId, w, h, adsId,
					sessionId, IMEI, user_Agent, bg_count, "4", android_id,
					ads_ides, device_hieght, device_width, is_cache, adsNo,
					fileType);

			HttpEntity entity = new StringEntity(soapString, "UTF-8");

			HttpPost httppost = new HttpPost(AppConstants.URL);

			// Uses the getPushNotiAds action and the same X-Forwarded-For-1 local IP header as
			// getAddDataV5.
			httppost.setHeader("soapaction", SOAP_ACTION + METHOD_GET_NOTI_V5);
			httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
			httppost.setHeader("X-Forwarded-For-1",
					AddManager.getLocalIpAddress());
			httppost.setEntity(entity);

			try {
				HttpResponse response = httpclient.execute(httppost);

				String responseBody = EntityUtils.toString(response.getEntity());
				System.out.println(" push noti V5 Response: before "
						+ responseBody);
				// "<getPushNotiAdsResult>" is 22 characters long, so the start moves 22 past the
				// tag's first character. The text is returned raw.
				int Start_index = responseBody.indexOf("<getPushNotiAdsResult>");
				int Last_index = responseBody.indexOf("</getPushNotiAdsResult>");
				responseBody = responseBody.substring(Start_index + 22,
						Last_index);

				return responseBody;

			} catch (SocketTimeoutException e) {
				return null;
			}

		} catch (Exception t) {
			System.out.println("ADS V5 Response: Eror:  " + t);
			return null;
		}
	}

	/**
	 * Carries the getAdsV5Soap fields under getPushNotiAds, followed by File_Type taken from
	 * file_type.
	 */
	public String getPushNotiV5Soap(String Duc, String PId, String W,
			String H, String AdsId, String sessionId, String IMEI,
			String User_Agent, String backGround, String EngineVersion,
			String android_id, String ads_ides, int device_hieght,
			int device_width, String is_cache, int adsNo, String file_type) {

		String local_ip = AddManager.getLocalIpAddress();

		String soap = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  "
				+ "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>"
				+ "<getPushNotiAds xmlns=\"http://tempuri.org/\">" + "<Duc>"
				+ Duc + "</Duc>" + "<PId>" + PId + "</PId>" + "<W>" + W
				+ "</W>" + "<H>" + H + "</H>" + "<AdsId>" + AdsId + "</AdsId>"
				+ "<sessionId>" + sessionId + "</sessionId>" + "<IMEI>" + IMEI
				+ "</IMEI>" + "<User_Agent>" + User_Agent + "</User_Agent>"
				+ "<b>" + backGround + "</b>" + "<version>" + EngineVersion
				+ "</version>" + "<AndroidId>" + android_id + "</AndroidId>"
				+ "<ClickAdsIds>" + ads_ides + "</ClickAdsIds>" + "<p_height>"
				+ device_hieght + "</p_height>" + "<p_width>" + device_width
				+ "</p_width>" + "<Is_cache>" + is_cache + "</Is_cache>"
				+ "<Ip_address>" + local_ip + "</Ip_address>" + "<totalads>"
				+ adsNo + "</totalads>" + "<File_Type>" + file_type
				+ "</File_Type>" + "</getPushNotiAds>" + "</soap:Body>"
				+ "</soap:Envelope>";

		return soap;

	}

}
