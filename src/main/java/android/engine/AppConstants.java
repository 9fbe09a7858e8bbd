/*
 * Holds the ad and promotion engine's shared state as public static fields: server URLs,
 * master-response settings, ad counters, cross-promotion lists and cached bitmaps. initURLs is
 * called on an instance with a Context. It builds three sets of endpoint URLs by appending Config
 * and EngineIO values as query parameters, picks store links by DUC, creates empty Vectors, and
 * chooses test or live service URLs. reInitializeDetails puts a subset of the master-response tags
 * back to "NA". The fields are plain statics with no locking here, so readers always see whichever
 * value was written last. Code that uses the Vectors depends on initURLs having run first, because
 * they start out null.
 */
package android.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.Vector;

public class AppConstants {
	
	/**
	 * Starts false and nothing in this class sets it, so any change comes from outside.
	 */
	public static boolean appPurchased = false;
	
	public static String featurePrompt = "This Feature is available in Full Version only!";
	
	
	/**
	 * initURLs resets this to false on every call, so rebuilding the URLs also marks
	 * cross-promotion data as not yet received.
	 */
	public static boolean crossPromotionInfoRecieved = false;
	/**
	 * This flag is separate from the instance field IS_FOR_TESTING, which is the one initURLs
	 * checks; nothing here reads this flag.
	 */
	public static boolean testing = false;
	
	/**
	 * The primary, secondary and third link sets are assigned only inside initURLs and stay null
	 * until it runs.
	 */
	public static String primaryMasterLink;
	public static String primaryCrossPromotionLink;
	public static String primaryCheckPriceUrl;
	public static String primaryTestingPasswordUrl;
	public static String primaryCheckURLVersionLink;
	public static String primaryConfigTestingLink;
	public static String primaryFeedBackLink;
	public static String primaryAddsInfoFetchingUrl;
	public static String primaryBangoBillingLink;
	public static String primaryBannerFetchingLink;
	
	/**
	 * The secondary set has no config-testing, feedback or billing entries, unlike the primary
	 * set.
	 */
	public static String secondaryMasterLink;
	public static String secondaryCrossPromotionLink;
	public static String secondaryCheckPriceUrl;
	public static String secondaryCheckURLVersionLink;
	public static String secondaryTestingPasswordUrl;
	public static String secondaryAddsInfoFetchingUrl;
	public static String secondaryBannerFetchingLink;
	
	public static String thirdMasterLink;
	public static String thirdCrossPromotionLink;
	public static String thirdCheckPriceUrl;
	public static String thirdCheckURLVersionLink;
	public static String thirdTestingPasswordUrl;
	public static String thirdFeedBackLink;
	public static String thirdAddsInfoFetchingUrl;
	public static String thirdBannerFetchingLink;
	
	/**
	 * Not assigned in this class; these start null.
	 */
	public static String crossPromotionXML;
	public static String masterResponse;
	public static String upgradeInfoLink;
	public static String forceUpdateLinkToDownload;
	public static String billinInfoLink2;
	public static String updatedFileName = "Scheduler.apk";
			
	/**
	 * initURLs takes its own Context parameter and does not store it here, so this field stays
	 * null unless assigned elsewhere.
	 */
	public static Context context;
	public static String tag = "NewAdsEngine";
	/**
	 * Numeric settings like this are kept as strings, so readers must parse them before doing
	 * arithmetic.
	 */
	public static String pushDayCount = "1";
	public static long installtionTime;
	public static String isForceUpdateEnable;
	public static String isAppRestricted;

	public static String billingMode;
	public static int moreAppAddCount;
	public static String linkToHitUpper;
	public static String linkToHitLower;
	/**
	 * This is package-private and separate from WIDTH. add_request_url uses the literal 480, not
	 * this field.
	 */
	static int width=480;
	public static String upper_add = "image";
	public static String lower_add = "image";
	/**
	 * This is an instance field, unlike nearly everything else, so each AppConstants object
	 * carries its own copy and static code cannot reach it without an instance. It is a template
	 * with three identical Record entries.
	 */
	String upgradedXMLFile ="<Root>"+

	"<Record>"+
	   "<AppName>Application name</AppName>" +
	   "<AppIcon>AppIconLink</AppIcon>" +
	   "<SmallDesc>Text<SmallDesc>"+
	   "<LongDesc>Text<LongDesc>"+
	   "<SreenShot>Link for screenshot of app</SreenShot>"+
	   "<AppBuyLink>Link to buy app</AppBuyLink>"+
	"</Record>"+
	"<Record>"+
	   "<AppName>Application name</AppName>" +
	   "<AppIcon>AppIconLink</AppIcon>" +
	   "<SmallDesc>Text<SmallDesc>"+
	   "<LongDesc>Text<LongDesc>"+
	   "<SreenShot>Link for screenshot of app</SreenShot>"+
	   "<AppBuyLink>Link to buy app</AppBuyLink>"+
	"</Record>"+
	"<Record>"+
	   "<AppName>Application name</AppName>" +
	   "<AppIcon>AppIconLink</AppIcon>" +
	   "<SmallDesc>Text<SmallDesc>"+
	   "<LongDesc>Text<LongDesc>"+
	   "<SreenShot>Link for screenshot of app</SreenShot>"+
	   "<AppBuyLink>Link to buy app</AppBuyLink>"+
	"</Record>"+
	"</Root>";
	public static String upperAddRedirectionUrl;
	public static String lowerAddRedirectionUrl;

	
	/**
	 * initURLs reads this host when it builds add_request_url. Changing it afterwards has no
	 * effect on that URL until initURLs runs again.
	 */
	public static String AdsHostIP = "ads.vendor.example";
	
	/**
	 * The slot-combination codes run from 1 to 8. POS_UPPER_LOWER_ONLY (4) has package access
	 * only, while the others are public.
	 */
	public static final int POS_UPPER_ONLY = 1;
	public static final int POS__LOWER_ONLY = 2;
	public static final int POS_CP_ONLY = 3;
	static final int POS_UPPER_LOWER_ONLY = 4;
	public static final int POS_UPPER_CP_ONLY = 5;
	public static final int POS_LOWER_CP_ONLY = 6;
	public static final int POS_BOTH_CP_ONLY = 7;
	public static final int POS_NO_ADS = 8;
	
	public static String upperAdsID = "1";
	public static String lowerAdsID = "1";
	
	/**
	 * Both arrays stay null until assigned elsewhere, so readers must check for null before
	 * indexing.
	 */
	public static String[] FULL_PROVIDERS = null;
	public static String[] RECT_PROVIDERS = null;
	
	public static String sessionTime = "1";
	
	public static final String ADS_TYPE_FULL = "FULL";
	public static final  String ADS_TYPE_RECT = "RECT";
	
	/**
	 * These are mutable public ints with defaults. The FULL and RECT groups both start with a
	 * total of 20 and a shown count of 0.
	 */
	public static int NAVIGATION_COUNTER_CRNT = 0;
	public static int RECT_NAVIGATION_COUNTER = 3;
	public static int FULL_TOTAL_COUNTER = 20;
	public static int FULL_SHOWN_COUNTER = 0;				//Nav ads shown
	public static int RECT_TOTAL_COUNTER = 20;
	public static int RECT_SHOWN_COUNTER = 0;				//Nav Rect shown
	public static int FULL_NAVIGATION_COUNTER = 7;
	public static int FULL_CURNT_COUNTER = 0;
	public static int RECT_CURNT_COUNTER = 0;
	/**
	 * add_request_url hard-codes TotAds=2 rather than reading this field, so changing this value
	 * does not change that request.
	 */
	public static int NO_OF_BANNER_ADS = 2;
	public static String freeAppButtonImageLink;
	public static String freeAppImageFile = "freeAppImage.png";
	
	/*******************************master response tags**********************/
	
	public static String ADS_STARTDAY    = "NA";
	/**
	 * "NA" marks a tag whose value has not yet been set. reInitializeDetails restores "NA" for
	 * this block, starting with ADS_STARTDAY and ending with VERSION_NO.
	 */
	public static String REMOVE_TXT      = "NA"; 
	public static String REMOVE_URL      = "NA";
	public static String ADS_REVIEW      = "NA"; 
	public static String ADS_BUY         = "NA";
	public static String ADS_MORE        = "NA";
	public static String REVIEW_TXT      = "NA";
	public static String REVIEW_URL      = "NA";
	public static String BUY_TXT         = "NA";
	public static String BUY_URL         = "NA";
	public static String MORE_TXT        = "NA";
	public static String MORE_URL        = "NA";
	public static String VERSION_TXT     = "NA";
	/**
	 * Unlike its neighbours, this starts at "0", and reInitializeDetails leaves it alone.
	 */
	public static String VERSION_UPDATE_ENABLED = "0";
	public static String VERSION_URL     = "NA";
	public static String VERSION_CHECK_TIME     = "NA";
	public static String VERSION_NO      = "NA";
	
	/**
	 * reInitializeDetails resets none of these full-ad, banner, timer or rect settings, so values
	 * written earlier persist across that reset.
	 */
	public static String fullAdsEnabled            = "NA";
	public static String fullAdsEnableEntry        = "NA";
	public static String fullAdsEnableExit         = "1";
	public static String shouldReportError         = "1";
	public static String waitTimer         = "1";
	/**
	 * This one is an int, while waitTimer above is a string.
	 */
	public static int    waitTimerNav      = 5;
    public static String bannerUID         = "NA";
    public static String bannerTime         = "3";
    public static String broadDetail       = "NA";
	public static String fullUID           = "NA";
	public static String notificationStatus       = "NA";
	public static String timerStatus       = "NA";
	public static String timerCount        = "NA";
	public static String timerStartDay     = "NA";
	public static String cacheBgCount        = "NA";
	/**
	 * Kept as the string "300" and must be parsed before use as a number.
	 */
	public static String cacheBgTime        = "300";
	public static String multiWaitValue        = "3";
	public static String fullController       = "";
	public static String rectEnabled       = "0";
	public static String rectStartDay  = "0";
	
	public static String fullStartDay              = "0";
	public static String bannerStatus              = "0";
	public static String multiRectValue              = "0";
	
	
	
	/**
	 * These start-day and enable flags also use "NA" as their unset marker and are not reset by
	 * reInitializeDetails.
	 */
	public static String notificationStartDay   = "NA";
	public static String reviewStartDay         = "NA";
	public static String reviewEnable           = "NA";
	public static String buyAppStartDay         = "NA";
	public static String buyAppEnable           = "NA";
	public static String moreAppStartDay        = "NA";
	public static String moreAppEnable          = "NA";
	public static String broadcastStartDay        = "NA";
	public static boolean showExitAds = true;
	
	
	public static int totalUpgradedApp;
	/**
	 * All these Vectors are null until initURLs assigns a fresh empty Vector to each. Adding to
	 * them before that call throws NullPointerException.
	 */
	public static Vector<String> Src;
	public static Vector<String> Link;
	public static Vector<String> Id;
	/**
	 * The tempApp* lists and the app* lists below have matching element types and are kept as
	 * separate lists. initURLs empties both groups together.
	 */
	public static Vector<String> tempAppName;
	public static Vector<String> tempAppLogo;
	public static Vector<String> tempAppDesc;
	public static Vector<String> tempAppBuy;
	public static Vector<String> tempAppMsg;
	public static Vector<Bitmap> tempCrossPromotionBmps;
	public static Vector<String> appName;
	public static Vector<String> appLogo;
	public static Vector<String> appDesc;
	public static Vector<String> appBuy;
	public static Vector<String> appMsg;
	public static Vector<Bitmap> crossPromotionBmps;
	/**
	 * AppName differs from appName only by letter case; they are distinct fields, so a rename or
	 * edit must pick the right one.
	 */
	public static Vector<String> AppName;
	public static Vector<String> AppIcon;
	public static Vector<String> SmallDesc;
	public static Vector<String> LongDesc;
	public static Vector<String> SreenShot1;
	public static Vector<String> SreenShot2;
	
	/**
	 * These file names are not assigned in this class and start null.
	 */
	public static String iconImageFile;
	public static String screenShot1File;
	public static String screenShot2File;
	public static String timeStamp;
	
	/**
	 * Default screen size is 800 high by 480 wide. These are separate from the instance field
	 * height and the static width.
	 */
	public static int HEIGHT=800;
	public static int WIDTH=480;
	public static Bitmap top_add;
	public static Bitmap bottom_add;
	
	//**********************ADDs Images************
	public static Bitmap default_top;
	public static Bitmap default_Bottom;
	public static Bitmap default_full;
	/**
	 * initURLs sets this, free_apps_url and more_cp_apps together, based on the DUC check.
	 */
	public static String default_migital_adds_Url;
	/**
	 * bmp1 through bmp10 are not assigned in this class and start null.
	 */
	public static Bitmap bmp1;
	public static Bitmap bmp2;
	public static Bitmap bmp3;
	public static Bitmap bmp4;
	public static Bitmap bmp5;
	public static Bitmap bmp6;
	public static Bitmap bmp7;
	public static Bitmap bmp8;
	public static Bitmap bmp9;
	public static Bitmap bmp10;
	
	/**
	 * These initial values point at the test host. initURLs overwrites every one of them in either
	 * branch, so these defaults matter only before that call.
	 */
	public static String URL = "http://test.vendor.example/V5/Services/android.php?wsdl";
	public static String MASTER_DETAIL_LINK = "http://test.vendor.example/V5/masterdetail/master_detail_sdk.php?";
	public static String NOTIFICATION_LINK = "http://test.vendor.example/V5/masterdetail/pushnotification.php?";
	/**
	 * DEFAULT_BANNER_LINK and DEFAULT_FULL_LINK are set to the same address, both here and in each
	 * branch of initURLs.
	 */
	public static String DEFAULT_BANNER_LINK = "http://api.vendor.example/V4/masterdetail/default_banner.php?";
	public static String DEFAULT_FULL_LINK = "http://api.vendor.example/V4/masterdetail/default_banner.php?";
	public static String MASTER_UNIQUE_LINK = "http://test.vendor.example/V5/masterdetail/master_unique.php?";
	public static String REGISTRATION_LINK = "http://test.vendor.example/V5/masterdetail/appregistration.php?";
	public static String ERROR_REPORT_URL = "http://test.vendor.example/error_msg.php";
	public static String FULL_ADS_URL = "http://api.vendor.example/V4/Android/FullAd/AdsFullReq.php";
	public static String BROADCAST_URL = "http://test.vendor.example/V5/masterdetail/broadcast.php?";
	
	/**
	 * The initial query holds fixed DUC and PID values. initURLs rebuilds it from Config in both
	 * branches.
	 */
	public static String inapplink = "http://api.vendor.example/V5/masterdetail/featuredetail.php?DUC=A410&PID=2415" ;
	/**
	 * initURLs reassigns this only in the testing branch, so after a live call it keeps its
	 * declared value.
	 */
	public static String inapp_post_link = "http://api.vendor.example/V5/masterdetail/featurespur.php" ;
	
	public static String isBuyAppEnable;
	public static String isFreeAppEnable;
	public static String isUpgradedVirsionAvl;
	public static String isAppAuthorized;
	
	
	public static String free_apps_url;
	public static String more_cp_apps;
	/**
	 * This is the only compile-time constant among the app settings and cannot change at run time.
	 */
	public static final int appType = 1;
	public static Drawable freeAppImage;
	public static String freeAppButtonText;
	public static String add_request_url;
	
	/**
	 * initURLs sets this per instance. These instance fields are not shared the way the statics
	 * are.
	 */
	Config config;
	int height;
	/**
	 * This field is false unless changed on the instance before the call. It decides which block
	 * of service URLs initURLs writes at its end.
	 */
	boolean IS_FOR_TESTING = false;
	
	public static String appRestriction;
	public static String addsXml;
	public static String addsPositions;
	public static String clickAdsId = "NA";
	
	
	/**
	 * This is an instance method that writes mostly static fields, so each call overwrites the
	 * URLs, flags and lists seen by every part of the program. It builds Config and EngineIO from
	 * the given Context first, and every later line depends on them. Calling it twice discards the
	 * contents of all the Vectors.
	 */
	public void initURLs(Context context) {
		EngineIO eio = new EngineIO(context);
		// Stored in the instance field rather than a local, so later instance code can reuse the
		// same Config.
		config = new Config(context);
		crossPromotionInfoRecieved = false;
		
		// The query is built by plain concatenation with no URL encoding. Only the model and
		// operator name go through removeWhiteSpace, and a null return is appended as the text
		// "null". For example, with getDUC() "A410" and getPID() "2415", the query begins
		// "DUC=A410&Offset=2415", because PID travels under the name Offset.
		primaryMasterLink = "http://"+eio.getPrimaryLink()+"/Android/Engine/master.aspx?" +
				"DUC=" + config.getDUC() +
				"&Offset=" + config.getPID() +
				"&VersinNo=" + config.getVersion() +
				"&BuildNo=" + config.getBuildNumber() +
				"&IMEI=" + config.getIMEI() +
				"&IMSI=" + config.getIMSI() +
				"&PhoneModel=" + config.removeWhiteSpace(config.getMODEL()) +
				"&Countrycode=" + config.getCountryCode() +
				"&PhoneLanguage=" + config.getPhoneLanguage() +
				"&OperatorName=" + config.removeWhiteSpace(config.getONAME()) +
				"&FileAuthorizeStatus=" + eio.authStatus() +
				"&BuyAppStatus=" + eio.BuyAppStatus() +
				"&FreeAppStatus=" + eio.FreeAppStatus() +
				"&AppLanguage=English" +
				"&FileType=" + config.getFTYPE() +
				"&EngVer=" + config.getEngineVersion()+
				"&temp1=1&temp2=2&temp3=3&temp4=4";
		
		// The cross-promotion query sends PID under the name Pid and adds EngineVersion, rather
		// than the Offset and EngVer names used by the master link.
		primaryCrossPromotionLink = "http://"+eio.getPrimaryLink()+"/Android/Engine/Cpresponce.aspx?DUC=" + config.getDUC() +
				"&Pid=" + config.getPID() +
				"&FType=" + config.getFTYPE() +
				"&BuildNo=" + config.getBuildNumber() +
				"&EngineVersion=" + config.getEngineVersion() +
				"&IMEI=" + config.getIMEI() +
				"&AppLanguage=English" +
				"&IMSI=" + config.getIMSI() +
				"&PhoneModel=" + config.removeWhiteSpace(config.getMODEL()) +
				"&CountryCode=" + config.getCountryCode() +
				"&OperatorName=" + config.removeWhiteSpace(config.getONAME());
		
		// These parameters come from EngineIO: the URL version, installation date and usage count.
		primaryCheckURLVersionLink = "http://"+eio.getPrimaryLink()+"/Android/Engine/UrlVersion.aspx?version="+ 
				eio.getUrlVersion()+
				"&instDate="+ eio.getInstallationDate()+
				"&uses="+ eio.getAppUsageCount()+
				"&temp1=1&temp2=2&temp3=3&temp4=4";
		
		// The host is fixed rather than coming from getPrimaryLink. Status values come from
		// getAuthStatus, getBuyAppStatus and getFreeAppStatus instead of the authStatus,
		// BuyAppStatus and FreeAppStatus calls the master link uses, and there is no EngVer
		// parameter.
		primaryConfigTestingLink = "http://cms.vendor.example/Android/Engine/test.aspx?" +
				"DUC=" + config.getDUC() +
				"&Offset=" + config.getPID() +
				"&VersinNo=" + config.getVersion() +
				"&BuildNo=" + config.getBuildNumber() +
				"&IMEI=" + config.getIMEI() +
				"&IMSI=" + config.getIMSI() +
				"&PhoneModel=" + config.removeWhiteSpace(config.getMODEL()) +
				"&Countrycode=" + config.getCountryCode() +
				"&PhoneLanguage=" + config.getPhoneLanguage() +
				"&OperatorName=" + config.removeWhiteSpace(config.getONAME()) +
				"&FileAuthorizeStatus=" + eio.getAuthStatus() +
				"&BuyAppStatus=" + eio.getBuyAppStatus() +
				"&FreeAppStatus=" + eio.getFreeAppStatus() +
				"&AppLanguage=English" +
				"&FileType=" + config.getFTYPE()+
				"&temp1=1&temp2=2&temp3=3&temp4=4";
		
		// The URL ends in "Pwd=", so a caller appends the password value directly after it.
		primaryTestingPasswordUrl = "http://"+eio.getPrimaryLink()+"/Android/Engine/TestPwd.aspx?Pwd=";
		
		// Uses a fixed host, whereas the secondary and third price URLs use the host from
		// getPrimaryLink.
		primaryCheckPriceUrl = "http://cms.vendor.example/Android/Engine/AppPrice.aspx?"+
				"DUC=" + config.getDUC()+ "&Offset=" + config.getPID();
		
		// The path uses lower-case "engine" and lower-case duc and offset parameter names.
		primaryFeedBackLink = "http://"+eio.getPrimaryLink()+"/Android/engine/WriteFeedBack.aspx?duc="+ config.getDUC()+"&offset="+config.getPID(); 
		
		// This ads session URL carries PID, DUC and IMEI on a fixed ads host. The secondary and
		// third versions differ only in host.
		primaryAddsInfoFetchingUrl = "http://ads.vendor.example/Android/AppSession.aspx?pid="+config.getPID()+"&duc="+config.getDUC()+"&imei="+config.getIMEI();
		
		// The banner fetch URLs differ only in host; each passes Config's banner version as vid.
		primaryBannerFetchingLink = "http://ads.vendor.example/Android/UpdateBanner.aspx?vid="+config.getBANNER_VERSION();
		
		primaryBangoBillingLink = "http://"+eio.getPrimaryLink()+"/Android/Download/BangoBill.aspx?new=1";
		
		
		// The secondary master link has the same query as the primary one and is built on the same
		// getPrimaryLink host.
		secondaryMasterLink = "http://"+eio.getPrimaryLink()+"/Android/Engine/master.aspx?" +
				"DUC=" + config.getDUC() +
				"&Offset=" + config.getPID() +
				"&VersinNo=" + config.getVersion() +
				"&BuildNo=" + config.getBuildNumber() +
				"&IMEI=" + config.getIMEI() +
				"&IMSI=" + config.getIMSI() +
				"&PhoneModel=" + config.removeWhiteSpace(config.getMODEL()) +
				"&Countrycode=" + config.getCountryCode() +
				"&PhoneLanguage=" + config.getPhoneLanguage() +
				"&OperatorName=" + config.removeWhiteSpace(config.getONAME()) +
				"&FileAuthorizeStatus=" + eio.authStatus() +
				"&BuyAppStatus=" + eio.BuyAppStatus() +
				"&FreeAppStatus=" + eio.FreeAppStatus() +
				"&AppLanguage=English" +
				"&FileType=" + config.getFTYPE() +
				"&EngVer=" + config.getEngineVersion()+
				"&temp1=1&temp2=2&temp3=3&temp4=4";
		
		secondaryCrossPromotionLink = "http://"+eio.getPrimaryLink()+"/Android/Engine/Cpresponce.aspx?DUC=" + config.getDUC() +
											"&Pid=" + config.getPID() +
											"&FType=" + config.getFTYPE() +
											"&BuildNo=" + config.getBuildNumber() +
											"&EngineVersion=" + config.getEngineVersion() +
											"&IMEI=" + config.getIMEI() +
											"&AppLanguage=English" +
											"&IMSI=" + config.getIMSI() +
											"&PhoneModel=" + config.removeWhiteSpace(config.getMODEL()) +
											"&CountryCode=" + config.getCountryCode() +
											"&OperatorName=" + config.removeWhiteSpace(config.getONAME());
							
		// This goes to the getPrimaryLink host with the same DUC and Offset query as
		// primaryCheckPriceUrl.
		secondaryCheckPriceUrl = "http://"+eio.getPrimaryLink()+"/Android/Engine/AppPrice.aspx?"+
											"DUC=" + config.getDUC()+ "&Offset=" + config.getPID();
						
		secondaryCheckURLVersionLink = "http://"+eio.getPrimaryLink()+"/Android/Engine/UrlVersion.aspx?version=" +
											eio.getUrlVersion()+
											"&instDate=" + eio.getInstallationDate()+
											"&uses=" + eio.getAppUsageCount()+
											"&temp1=1&temp2=2&temp3=3&temp4=4";
								
		secondaryTestingPasswordUrl = "http://"+eio.getPrimaryLink()+"/Android/Engine/TestPwd.aspx?Pwd=";
		
		secondaryAddsInfoFetchingUrl = "http://ads.vendor-backup.example/Android/AppSession.aspx?pid="+config.getPID()+"&duc="+config.getDUC()+"&imei="+config.getIMEI();	
		
		secondaryBannerFetchingLink = "http://ads.vendor-backup.example/Android/UpdateBanner.aspx?vid="+config.getBANNER_VERSION();
		
		// The third master link repeats the primary query on the getPrimaryLink host.
		thirdMasterLink = "http://"+eio.getPrimaryLink()+"/Android/Engine/master.aspx?" +
									"DUC=" + config.getDUC() +
									"&Offset=" + config.getPID() +
									"&VersinNo=" + config.getVersion() +
									"&BuildNo=" + config.getBuildNumber() +
									"&IMEI=" + config.getIMEI() +
									"&IMSI=" + config.getIMSI() +
									"&PhoneModel=" + config.removeWhiteSpace(config.getMODEL()) +
									"&Countrycode=" + config.getCountryCode() +
									"&PhoneLanguage=" + config.getPhoneLanguage() +
									"&OperatorName=" + config.removeWhiteSpace(config.getONAME()) +
									"&FileAuthorizeStatus=" + eio.authStatus() +
									"&BuyAppStatus=" + eio.BuyAppStatus() +
									"&FreeAppStatus=" + eio.FreeAppStatus() +
									"&AppLanguage=English" +
									"&FileType=" + config.getFTYPE() +
									"&EngVer=" + config.getEngineVersion()+
									"&temp1=1&temp2=2&temp3=3&temp4=4";
									
		// This is built with a StringBuilder and reads the PID field of Config directly instead of
		// calling getPID. Its path is /AndroidCms/, not /Android/.
		thirdCrossPromotionLink = (new StringBuilder("http://")).append(eio.getPrimaryLink()).append("/AndroidCms/Engine/Cpresponce.aspx?DUC=").append(config.getDUC()).append("&Pid=").append(config.PID).append("&FType=").append(config.getFTYPE()).append("&BuildNo=").append(config.getBuildNumber()).append("&EngineVersion=").append(config.getEngineVersion()).append("&IMEI=").append(config.getIMEI()).append("&AppLanguage=English").append("&IMSI=").append(config.getIMSI()).append("&PhoneModel=").append(config.removeWhiteSpace(config.getMODEL())).append("&CountryCode=").append(config.getCountryCode()).append("&OperatorName=").append(config.removeWhiteSpace(config.getONAME())).toString();
		thirdCheckPriceUrl = "http://"+eio.getPrimaryLink()+"/Android/Engine/AppPrice.aspx?"+
				"DUC=" + config.getDUC()+ "&Offset=" + config.getPID();
							
		
		// Uses the /AndroidCms/ path, unlike the primary and secondary version-check URLs.
		thirdCheckURLVersionLink = "http://"+eio.getPrimaryLink()+"/AndroidCms/Engine/UrlVersion.aspx?version=" +
				eio.getUrlVersion()+
				"&instDate=" + eio.getInstallationDate()+
				"&uses=" + eio.getAppUsageCount()+
				"&temp1=1&temp2=2&temp3=3&temp4=4";
		
		thirdTestingPasswordUrl = "http://"+eio.getPrimaryLink()+"/Android/Engine/TestPwd.aspx?Pwd=";
					
		thirdAddsInfoFetchingUrl = "http://ads.vendor-mirror.example/Android/AppSession.aspx?pid="+config.getPID()+"&duc="+config.getDUC()+"&imei="+config.getIMEI();
		
		thirdBannerFetchingLink = "http://ads.vendor-mirror.example/Android/UpdateBanner.aspx?vid="+config.getBANNER_VERSION();
		
		// Width, height, ad total and session id are literals, not fields. For any config the
		// result contains "&W=480&H=50&TotAds=2" and "&SessionId=999999". The leading "" only adds
		// empty text in an already-string concatenation, so 2 is appended as "2".
		add_request_url = "http://"+AdsHostIP+"/Android/V1/AdsReq.aspx?Duc="+config.getDUC()+"&PID="+config.getPID()+"&W="+480+"&H="+50+"&TotAds="+
				""+2+"&AdsId="+config.getAdsID()+"&SessionId="+999999+"&IMEI="+""+config.getIMEI();
		
		// equalsIgnoreCase means "a610" also matches. getDUC() must not return null here, or this
		// call throws NullPointerException.
		if(config.getDUC().equalsIgnoreCase("A610")){
			default_migital_adds_Url = "http://www.samsungapps.com/";
			free_apps_url = "http://www.samsungapps.com/";
			more_cp_apps = "http://www.samsungapps.com/";
		}else{
			// Every other DUC gets per-app links. free_apps_url and more_cp_apps end up with
			// identical values.
			default_migital_adds_Url = "http://cms.vendor.example/android/wap/index.aspx?param=Adsclick";
			free_apps_url = "http://cms.vendor.example/Android/Engine/FreeApps.aspx?DUC="+config.getDUC()+"&Offset="+config.getPID()+"&Ftype="+config.getFTYPE()+"&param=freeapps";
			more_cp_apps = "http://cms.vendor.example/Android/Engine/FreeApps.aspx?DUC="+config.getDUC()+"&Offset="+config.getPID()+"&Ftype="+config.getFTYPE()+"&param=freeapps";
		}
		

		// This link is built the same way whichever branch ran above.
		billinInfoLink2 = "http://cms.vendor.example/android/download/bangodetails.aspx?pid="+config.getPID()+"&imei="+config.getIMEI()+"&os=Android";

		
		
		// Each call assigns new empty Vectors. Anything loaded earlier is dropped, and code still
		// holding the old Vector objects will not see the new ones.
		Src = new Vector<String>();
		Link = new Vector<String>();
		Id = new Vector<String>();
		
		appLogo=new Vector<String>();
		appDesc=new Vector<String>();
		appName=new Vector<String>();
		appBuy=new Vector<String>();
		appMsg=new Vector<String>();
		crossPromotionBmps=new Vector<Bitmap>();
		
		tempAppName=new Vector<String>();
		tempAppLogo=new Vector<String>();
		tempAppDesc=new Vector<String>();
		tempAppBuy=new Vector<String>();
		tempAppMsg=new Vector<String>();
		tempCrossPromotionBmps=new Vector<Bitmap>();
		
		AppName = new Vector<String>();
		AppIcon = new Vector<String>();
		SmallDesc = new Vector<String>();
		LongDesc = new Vector<String>();
		SreenShot1 = new Vector<String>();
		SreenShot2 = new Vector<String>();
		
		// With IS_FOR_TESTING at its initial false, the else block runs. The test block also
		// changes inapp_post_link, which the live block leaves unchanged.
		if( IS_FOR_TESTING )
		{
			URL = "http://test.vendor.example/V5/Services/android.php?wsdl";
			MASTER_DETAIL_LINK = "http://test.vendor.example/V5/masterdetail/master_detail_sdk.php?";
			NOTIFICATION_LINK = "http://test.vendor.example/V5/masterdetail/pushnotification.php?";
			DEFAULT_BANNER_LINK = "http://api.vendor.example/V4/masterdetail/default_banner.php?";
			DEFAULT_FULL_LINK = "http://api.vendor.example/V4/masterdetail/default_banner.php?";
			MASTER_UNIQUE_LINK = "http://test.vendor.example/V5/masterdetail/master_unique.php?";
			REGISTRATION_LINK = "http://test.vendor.example/V5/masterdetail/appregistration.php?";
			ERROR_REPORT_URL = "http://test.vendor.example/error_msg.php";
			FULL_ADS_URL = "http://api.vendor.example/V4/Android/FullAd/AdsFullReq.php";
			BROADCAST_URL = "http://test.vendor.example/V5/masterdetail/broadcast.php?";
			inapplink = "http://test.vendor.example/V5/masterdetail/featuredetail.php?DUC="+config.getDUC()+"&PID="+config.getPID();
			inapp_post_link = "http://test.vendor.example/V5/masterdetail/featurespur.php";
		}
		else
		{
			// inapp_post_link is not set here, so it keeps whatever it held before, which may be
			// the test address if an earlier call ran the testing branch.
			URL = "http://api.vendor.example/V5/Services/android.php?wsdl";
			MASTER_DETAIL_LINK = "http://api.vendor.example/V5/masterdetail/master_detail_sdk.php?";
			NOTIFICATION_LINK = "http://api.vendor.example/V5/masterdetail/pushnotification.php?";
			DEFAULT_BANNER_LINK = "http://api.vendor.example/V5/masterdetail/default_banner.php?";
			DEFAULT_FULL_LINK = "http://api.vendor.example/V5/masterdetail/default_banner.php?";
			MASTER_UNIQUE_LINK = "http://api.vendor.example/V5/masterdetail/master_unique.php?";
			REGISTRATION_LINK = "http://api.vendor.example/V5/masterdetail/appregistration.php?";
			ERROR_REPORT_URL = "http://api.vendor.example/error_msg.php";
			FULL_ADS_URL = "http://api.vendor.example/V5/Android/FullAd/AdsFullReq.php";
			BROADCAST_URL = "http://api.vendor.example/V5/masterdetail/broadcast.php?";
			inapplink = "http://api.vendor.example/V5/masterdetail/featuredetail.php?DUC="+config.getDUC()+"&PID="+config.getPID();
		}
	}
	
	/**
	 * This is static, so it needs no instance and no prior initURLs call. It restores exactly
	 * sixteen tags to "NA", leaving VERSION_UPDATE_ENABLED and every full-ad, rect, timer and
	 * feature setting untouched.
	 */
	public static void reInitializeDetails() {
		ADS_STARTDAY    = "NA";
		REMOVE_TXT      = "NA"; 
		REMOVE_URL      = "NA";
		ADS_REVIEW      = "NA"; 
		ADS_BUY         = "NA";
		ADS_MORE        = "NA";
		REVIEW_TXT      = "NA";
		REVIEW_URL      = "NA";
		BUY_TXT         = "NA";
		BUY_URL         = "NA";
		MORE_TXT        = "NA";
		MORE_URL        = "NA";
		VERSION_TXT     = "NA";
		VERSION_URL     = "NA";
		VERSION_CHECK_TIME     = "NA";
		VERSION_NO      = "NA";
	}
	/**
	 * Not referenced within this class.
	 */
	public static String version5URL = "http://api.vendor.example/testV5.php";
	/**
	 * Kept as a string here and separate from the PID that Config supplies to the URLs.
	 */
	public static String APPLICATION_PID = "2431";
	public static String appVersion = "";
	/**
	 * This is fixed HTML markup: a linked 300x50 image, an inline body-margin style, a hidden 1x1
	 * image and a hidden iframe, stored as one concatenated string.
	 */
	public static String topAdsResponse_Html = "<a href=\"http://c.w.inmobi.com/c.asm/B/t/3200/y42/5/2m/ba/u/0/0/1/eyJVTTUiOiI1M2NiNjM5OTg3ZWM3NzEwYzE5OWM3NmY3ZjY3NTZjMiIsIlVJRCI6IjE5ZjJlZWJjNTYxY2Y4OGI1NjIzZmViYzM4NzdlNWM4MWYxNGMyZmMiLCJVRElEIjoiNTNjYjYzOTk4N2VjNzcxMGMxOTljNzZmN2Y2NzU2YzIiLCJPMSI6IjE5ZjJlZWJjNTYxY2Y4OGI1NjIzZmViYzM4NzdlNWM4MWYxNGMyZmMifQ~~/43124484-0140-1000-c741-3f5922e000c4/0/0/6/1/0/x/3182152/1/5f8c7713\" target=\"_top\" style=\"text-decoration:none;\">"+ " <img border=\"0\" src=\"http://r.edge.inmobicdn.net/FileData/440fd081-237f-48dd-8f2f-37298dff30da4.jpg\" alt=\"\" height=\"50\" width=\"300\"/> </a>"+
" <style>body{margin:0}</style>"+
" <img src=\"http://et.w.inmobi.com/c.asm/B/t/3200/y42/5/2m/ba/u/0/0/1/eyJVTTUiOiI1M2NiNjM5OTg3ZWM3NzEwYzE5OWM3NmY3ZjY3NTZjMiIsIlVJRCI6IjE5ZjJlZWJjNTYxY2Y4OGI1NjIzZmViYzM4NzdlNWM4MWYxNGMyZmMiLCJVRElEIjoiNTNjYjYzOTk4N2VjNzcxMGMxOTljNzZmN2Y2NzU2YzIiLCJPMSI6IjE5ZjJlZWJjNTYxY2Y4OGI1NjIzZmViYzM4NzdlNWM4MWYxNGMyZmMifQ~~/43124484-0140-1000-c741-3f5922e000c4/0/0/6/0/0/x/3182152/1/86796c74?m=18\" width=\"1\" height=\"1\" style=\"display:none;\" />"+" <iframe src=\"http://r.edge.inmobicdn.net/FileData/blueKai.html?id=68f01f1d-2a14-467d-bcde-21bf599e5356\" width=\"1\" height=\"0\" seamless=\"seamless\" style=\"display:none;\"/>";

	/**
	 * This is fixed HTML markup: a linked text block with inline styling, a body-margin style and
	 * a hidden 1x1 image.
	 */
	public static String bottomAdsResponse_Html = "<a href=\"http://c.w.inmobi.com/c.asm/B/t/dkmbwnbod1/10bc/5/b/9s/u/0/0/1/eyJVTTUiOiI3ZTJmODgxNWYwMDNjOGZlMjllZDIyMTU4ZTNiNzY4NCIsIlVJRCI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkiLCJVRElEIjoiN2UyZjg4MTVmMDAzYzhmZTI5ZWQyMjE1OGUzYjc2ODQiLCJPMSI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkifQ~~/f829de2f-0140-1000-c28a-3f2b23410045/0/0/15/1/0/x/3248220/1/ac9a07f6\" target=\"_top\" style=\"text-decoration:none;\"> <div style=\"font-size:13px; height:36px; background:url(http://r.edge.inmobicdn.net/IphoneActionsData/background.png); width:216px; margin:0 auto;\" id=\"im_c\"> <div style=\"margin:0 auto;width:216px;\"> <div id=\"im_text\" style=\"font-size:13px;font-weight:bold;font-family:helvetica,serif;color:white;float:left;margin:5px;width:216px;max-width:600px;padding:2px; \"> Sign Up for Facebook for FREE!</div> </div> </div> </a>"+
 " <style>body{margin:0}</style> "
+"<img src=\"http://et.w.inmobi.com/c.asm/B/t/dkmbwnbod1/10bc/5/b/9s/u/0/0/1/eyJVTTUiOiI3ZTJmODgxNWYwMDNjOGZlMjllZDIyMTU4ZTNiNzY4NCIsIlVJRCI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkiLCJVRElEIjoiN2UyZjg4MTVmMDAzYzhmZTI5ZWQyMjE1OGUzYjc2ODQiLCJPMSI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkifQ~~/f829de2f-0140-1000-c28a-3f2b23410045/0/0/15/0/0/x/3248220/1/8af0bf6b?m=18\" width=\"1\" height=\"1\" style=\"display:none;\" />";

}
