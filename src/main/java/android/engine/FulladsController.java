/*
 * Decides, on each navigation step, app launch or app exit, whether to open a broadcast screen, a
 * full-screen or rectangle ad activity, or a buy, review or more prompt, and fetches full-ad,
 * broadcast and push-notification data from the network. The gating reads and writes static state
 * shared through AppConstants, FullAdsParser, FullAds, BroadCastParser and NotificationParser,
 * plus counters and timestamps persisted in Engine_SharedPreference. The constructor needs an
 * Activity context, because it casts the context to Activity. It also builds the broadcast URL and
 * loads the broadcast limits before any navigation call. Network work runs in AsyncTask
 * subclasses: doInBackground fills the static fields, and onPostExecute updates flags or posts the
 * notification. The push path chains createNotification, a data-refresh task, a bitmap-download
 * task and finally initializeUIElements.
 */
package android.engine;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.Display;
import android.widget.RemoteViews;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Random;

import mig.com.facebookphotogrid.R;

/**
 * Each instance holds its own Context, helpers and parsed values, while the request flags and
 * networkId below are static, so every instance sees and changes the same copies.
 */
public class FulladsController {

    public static ProgressDialog pd;
    /**
     * Serves both as the id passed to NotificationManager.notify and as the PendingIntent request
     * code, so each push replaces the previous one posted under the same id.
     */
    private static final int NOTIFY_ME_ID = 63;
    /**
     * Set in Load.onPreExecute and cleared in onPostExecute, on parse failure or by the DEFAULT
     * path; startFullAds("INIT") starts a new Load only while it is false, which prevents
     * overlapping full-ad requests.
     */
    static boolean isRequesting = false;
    /**
     * Nothing in this class clears it once startFullAds("DEFAULT") sets it, so every later
     * Load.doInBackground and doTaskAfterParsingXml skips its network work from then on.
     */
    static boolean stopAsynTask = false;
    /**
     * Written only by initializeUIElements: false when no banner bitmap is available, true once
     * the custom notification view has been built.
     */
    static boolean isEverythingOk = false;
    /**
     * Static, so the id cut from the first segment of one push response is sent back by
     * fetchPushData in the next push request, whichever instance makes it.
     */
    private static String networkId = "";

    /**
     * Replaced in the constructor by AppConstants.FULL_ADS_URL, so Load always requests that URL
     * rather than this initial literal.
     */
    String fullAdsUrl = "http://adserver.example/V4/Android/FullAd/AdsFullReq.php";
    NetHandler netHandler = null;
    Engine_SharedPreference sharedData = null;
    /**
     * Overwritten in the constructor with Settings.Secure.ANDROID_ID; that value is then sent with
     * both the full-ad request and the push request.
     */
    String androidId = "98922nplkts9855";
    /**
     * Last raw full-ad response received by Load, kept on the instance after parsing.
     */
    String xml = null;
    FullAdsParser fullAdsParser = null;
    String broadResponse = null;
    /**
     * Filled by broadBackground.doParsingWorkForBroad; the broad* fields below are overwritten
     * only when the parser returns a detail object.
     */
    BroadCastDetail broadDetail_obj = null;
    String broadType;
    String broadId;
    String broadText;
    String broadImgLink;
    String broadBtnLink;
    String broadBtnText;
    String broadHeader;
    /**
     * Prompt intervals parsed in showReviewPromts; each starts at zero, and zero disables its
     * branch because every branch requires a value above zero before taking the modulo.
     */
    int buyEntry;
    int reviewEntry;
    int moreEntry;
    /**
     * Query URL built by parseData from the notification link and device parameters.
     */
    String notificationURL;
    /**
     * Parsed push detail; the push* fields below copy its members, and only non-null ones reach
     * NotificationParser.
     */
    NotificationDetail notification_obj;
    String pushType;
    String pushId;
    String pushHeader;
    String pushText;
    String pushLink;
    String pushBanner;
    String pushIcon;
    String pushCounter;
    /**
     * Fetched lazily; initializeUIElements looks it up itself if createNotification has not set it
     * yet.
     */
    private NotificationManager mgr = null;
    /**
     * Both bitmaps are replaced only by a successful download in NotificationBackground, so a
     * failed download keeps the previous image for the next notification.
     */
    Bitmap iconBitmap = null;
    Bitmap bannerBitmap = null;
    RemoteViews contentView = null;
    String notificationResponse = null;
    /**
     * Sent as a string in every push request made by fetchPushData.
     */
    private String bgCount = "1";
    Context mContext;
    EngineIO engineIO;
    Config config;
    /**
     * Built once in the constructor, so later changes to PID, size, file type or DUC do not reach
     * broadBackground for this instance.
     */
    String broadCastUrl;


    public FulladsController(Context con) {
        if (sharedData == null) {
            sharedData = new Engine_SharedPreference(con);

        }
        // Read before any request, because both Load and fetchPushData send androidId.
        androidId = Settings.Secure.getString(con.getContentResolver(),
                Settings.Secure.ANDROID_ID);


        mContext = con;
        engineIO = new EngineIO(mContext);
        config = new Config(con);
        netHandler = new NetHandler(mContext);

        // The cast requires con to be an Activity; any other Context throws ClassCastException
        // here, so the broadcast URL and broadcast limits below are never set up.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        display.getWidth();
        display.getHeight();


        getIMEINO();
        Settings.Secure.getString(con.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Replaces the field's literal default with the configured full-ad endpoint.
        fullAdsUrl = AppConstants.FULL_ADS_URL;
        // The broadcast query carries the PID, the stored device width and height, a fixed osid of
        // 2, the file type and the DUC.
        broadCastUrl =  ""+AppConstants.BROADCAST_URL +"pid="+config.getPID()+"&W="+ sharedData.getDeviceWidth()+"&H="+ sharedData.getDeviceHieght()+"&osid=2&filetype="+config.getFTYPE()+"&duc="+config.getDUC();
        // Reads the broadcast enable flag, interval and limit before performTaskForNavigation uses
        // BroadCastParser.broadNavigateCounter as a modulus.
        initBroadCastValues();

    }

    /**
     * Starts from a fixed prefix plus five random digits, replaces that with
     * TelephonyManager.getDeviceId() whenever the service exists, and on any exception, such as a
     * missing phone permission, returns only five random digits.
     */
    protected String getIMEINO() {
        String device_id = "12345678910" + getRandomEmi();
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                device_id = tm.getDeviceId();
            }
        } catch (Exception e) {
            device_id = getRandomEmi();
            System.out.println("Imei No: " + device_id);
        }
        System.out.println("Imei No: " + device_id);
        return device_id;
    }

    /**
     * Appends rnd.nextInt(5) five times, so the result is always five characters from 0 to 4, for
     * example "30142".
     */
    protected String getRandomEmi() {
        StringBuffer str = new StringBuffer();
        Random rnd = new Random();
        for (int i = 0; i < 5; i++) {
            str.append("" + rnd.nextInt(5));
        }
        System.out.println("Imei No: randor " + str.toString());
        return str.toString();
    }

    public void showFullAds() {
        try {
            // Incremented even when offline, so navigations without a connection still advance the
            // modulo schedule that performTaskForNavigation checks.
            AppConstants.NAVIGATION_COUNTER_CRNT++;
            if (isOnline()) {
                performTaskForNavigation(AppConstants.NAVIGATION_COUNTER_CRNT);
            } else {
                System.out.println("No Server Response");
            }

        } catch (Exception e) {
            android.util.Log.d("Exception at FullAds", e.getMessage());

        }

    }

    public void loadDataForEntry() {
    }


    /**
     * Opens at most one CustomizedPrompts screen per app entry: buy is checked first, then review,
     * then more. Each is chosen when the app-usage count is a multiple of its interval, and each
     * type is shown at most three times, as tracked by its persisted counter.
     */
    protected void showReviewPromts() {
        int appEntrycount = engineIO.getAppUsageCount();
        // An empty or "NA" value leaves the previous interval, which starts at zero; a non-numeric
        // value throws NumberFormatException out to the caller, where showFullAds catches it.
        if (AppConstants.ADS_BUY != null && !AppConstants.ADS_BUY.equals("") && !AppConstants.ADS_BUY.equals("NA")) {
            buyEntry = Integer.parseInt(AppConstants.ADS_BUY);
        }
        if (AppConstants.ADS_REVIEW != null && !AppConstants.ADS_REVIEW.equals("") && !AppConstants.ADS_REVIEW.equals("NA")) {
            reviewEntry = Integer.parseInt(AppConstants.ADS_REVIEW);
        }
        if (AppConstants.ADS_MORE != null && !AppConstants.ADS_MORE.equals("") && !AppConstants.ADS_MORE.equals("NA")) {
            moreEntry = Integer.parseInt(AppConstants.ADS_MORE);
        }
        System.out.println("Review val:- App Usage: " + appEntrycount + " buy: " + buyEntry + " review: " + reviewEntry + " more: " + moreEntry);
        int count = 0;
        String prompt_type = "BUY";
        // Once any branch launches the activity, this static flag blocks further prompts for the
        // rest of the entry.
        if (!CustomizedPrompts.adsShowncurntEntry) {
            Engine_SharedPreference persistCounter = new Engine_SharedPreference(mContext);
            Intent intnt = new Intent(mContext, CustomizedPrompts.class);
            Bundle bundler = new Bundle();
            bundler.putString("fromWhere", "NAVIGATION");
            intnt.putExtras(bundler);
            // The buy branch also needs a file type other than "3" and ads enabled in preferences.
            // When this condition holds but the day or count checks then reject the prompt, the
            // else-if chain does not fall through, so review and more are not tried for that
            // entry.
            if (!new Config(mContext).getFTYPE().equals("3") && new Engine_SharedPreference(mContext).getshouldShowAds()
                    && buyEntry > 0 && appEntrycount % buyEntry == 0) {
                prompt_type = "BUY";

                if (shouldShowReviewsPrompt(prompt_type, appEntrycount, buyEntry)) {
                    count = persistCounter.getBuyAppPrompt();
                    System.out.println("counter value is:" + prompt_type + " = " + count);
                    // Stored counts 0, 1 and 2 become 1, 2 and 3 and launch the prompt; at 3 the
                    // increment gives 4, which fails the inner check, so the stored value stays at
                    // 3 and nothing more is shown.
                    if (count <= 3 && !AppConstants.BUY_TXT.equals("NA")) {
                        count++;
                        System.out.println("counter value is:" + prompt_type + " = " + count);
                        if (count <= 3) {
                            persistCounter.setBuyAppPrompt(count);
                            intnt.putExtra("promptType", prompt_type);
                            mContext.startActivity(intnt);
                            CustomizedPrompts.adsShowncurntEntry = true;
                        }
                    }
                }

            } else if (reviewEntry > 0 && appEntrycount % reviewEntry == 0) {
                prompt_type = "REVIEW";
                if (shouldShowReviewsPrompt(prompt_type, appEntrycount, reviewEntry)) {
                    count = persistCounter.getReviewPromptCount();
                    System.out.println("counter value is:" + prompt_type + " = " + count);
                    // The review prompt additionally needs both its text and its URL set to
                    // something other than "NA".
                    if (count <= 3 && !AppConstants.REVIEW_TXT.equals("NA") && !AppConstants.REVIEW_URL.equals("NA")) {
                        count++;
                        System.out.println("counter value is:" + prompt_type + " = " + count);
                        if (count <= 3) {
                            persistCounter.setReviewPromptCount(count);
                            intnt.putExtra("promptType", prompt_type);
                            mContext.startActivity(intnt);
                            CustomizedPrompts.adsShowncurntEntry = true;
                        }
                    }
                }

            } else if (moreEntry > 0 && appEntrycount % moreEntry == 0) {
                prompt_type = "MORE";
                if (shouldShowReviewsPrompt(prompt_type, appEntrycount, moreEntry)) {
                    count = persistCounter.getMoreAppCount();
                    System.out.println("counter value is:" + prompt_type + " = " + count);
                    // The more prompt follows the same three-show limit and needs its text and URL
                    // set to something other than "NA".
                    if (count <= 3 && !AppConstants.MORE_TXT.equals("NA") && !AppConstants.MORE_URL.equals("NA")) {
                        count++;
                        System.out.println("counter value is:" + prompt_type + " = " + count);
                        if (count <= 3) {
                            persistCounter.setMoreAppCount(count);
                            intnt.putExtra("promptType", prompt_type);
                            mContext.startActivity(intnt);
                            CustomizedPrompts.adsShowncurntEntry = true;
                        }
                    }
                }
            }

        }
    }

    /**
     * Returns true only when the type's enable flag is "1", shouldShowAsPerDate passes and
     * curntEntry is a multiple of the interval. An unknown type keeps delayDay 0, and any
     * exception, such as a null flag, a non-numeric start day or a zero interval, yields false.
     */
    private boolean shouldShowReviewsPrompt(String promptType, int curntEntry, int reviewEntry) {
        System.out.println("App Constant buy app strt day "+AppConstants.buyAppStartDay);
        System.out.println("App Constant buy app more  day "+AppConstants.moreAppStartDay);
        System.out.println("App Constant buy app review day "+AppConstants.reviewStartDay);

        // checking the number of days for enabling review app prompt.
        try {
            int delayDay = 0;
            if (promptType.equalsIgnoreCase("BUY")) {
                if (AppConstants.buyAppEnable.equalsIgnoreCase("1")) {
                    delayDay = Integer.parseInt(AppConstants.buyAppStartDay);
                }
                else
                    return false;
            } else if (promptType.equalsIgnoreCase("REVIEW")) {
                if (AppConstants.reviewEnable.equalsIgnoreCase("1")) {
                    delayDay = Integer.parseInt(AppConstants.reviewStartDay);
                }
                else
                    return false;
            }
            else if (promptType.equalsIgnoreCase("MORE")) {
                if (AppConstants.moreAppEnable.equalsIgnoreCase("1")) {
                    delayDay = Integer.parseInt(AppConstants.moreAppStartDay);
                }
                else
                    return false;
            }

            // shouldShowAsPerDate re-reads the same start-day constant, so delayDay matters only
            // for a type outside BUY, REVIEW and MORE.
            boolean showNav = shouldShowAsPerDate(delayDay, promptType);
                if (showNav && curntEntry % reviewEntry == 0) {
                    return true;
                }
        } catch (Exception ex) {
            System.out.println("Review Error: " + ex.getMessage());
        }
        return false;
    }

    /**
     * Compares whole days since installation with the type's start day. Because the integer
     * division truncates, an install 2.9 days ago counts as 2, so a start day of 3 still returns
     * false. An empty or "NA" start day returns false, and an unknown type uses the passed
     * delayDay.
     */
    private boolean shouldShowAsPerDate(int delayDay, String promptType) {
        boolean isShow = false;
        int DELAYS_DAYS_TO_SHOW_ADDS = delayDay;
        if (promptType.equalsIgnoreCase("BUY")) {
            if (AppConstants.buyAppStartDay != null && !AppConstants.buyAppStartDay.equals("") && !AppConstants.buyAppStartDay.equals("NA")) {
                DELAYS_DAYS_TO_SHOW_ADDS = Integer.parseInt(AppConstants.buyAppStartDay);
            }
            else
                return isShow;
        } else if (promptType.equalsIgnoreCase("REVIEW")) {
            if (AppConstants.reviewStartDay != null && !AppConstants.reviewStartDay.equals("") && !AppConstants.reviewStartDay.equals("NA")) {
                DELAYS_DAYS_TO_SHOW_ADDS = Integer.parseInt(AppConstants.reviewStartDay);
            }
            else
                return isShow;
        }
        else if (promptType.equalsIgnoreCase("MORE")) {
            if (AppConstants.moreAppStartDay != null && !AppConstants.moreAppStartDay.equals("") && !AppConstants.moreAppStartDay.equals("NA")) {
                DELAYS_DAYS_TO_SHOW_ADDS = Integer.parseInt(AppConstants.moreAppStartDay);
            }
            else
                return isShow;
        }
        long currentDate = System.currentTimeMillis();
        long installationDate = engineIO.getInstallationTime();
        // 1000 * 60 * 60 * 24 is 86,400,000, which fits in an int; the division happens in long
        // because the numerator is long.
        long DIFF_IN_DAYS = (currentDate - installationDate) / (1000 * 60 * 60 * 24);
        System.out.println("diff day is: " + DIFF_IN_DAYS+"DELAYS_DAYS_TO_SHOW_ADDS "+DELAYS_DAYS_TO_SHOW_ADDS);
        if (DIFF_IN_DAYS >= DELAYS_DAYS_TO_SHOW_ADDS) {
            isShow = true;

        }
        return isShow;
    }

    /**
     * A network that is still connecting counts as online; getActiveNetworkInfo returns null when
     * no network is active, which gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            System.out.println("Data connection type:" + netInfo.getTypeName() + "----" + netInfo.getSubtypeName());
            return true;
        }
        return false;
    }

    /**
     * Returns "type,subtype", for example "MOBILE,LTE", or null when no network is active or
     * connecting.
     */
    public String getNetworkMode() {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return netInfo.getTypeName() + "," + netInfo.getSubtypeName();
        }
        return null;
    }

    /**
     * All three modes are ignored while offline. LOAD opens FullAds with already-loaded data, INIT
     * starts a background Load unless one is running, and DEFAULT stops further Load work and
     * opens FullAds with the bundled default creative. Any other value does nothing.
     */
    public void startFullAds(String toDo) {
        System.out.println("Inside fullads: " + toDo + "--" + FullAdsParser.isDataLoaded);
        if (isOnline()) {
            if (toDo.equalsIgnoreCase("LOAD")) {
                // Marks the full ad as shown so FullAdsTask does not request another first
                // showing.
                FullAdsParser.isFullAdsShownOnce = true;
                Intent i = new Intent(mContext, FullAds.class);
                i.putExtra("FROM", "NAVIGATION");
                mContext.startActivity(i);
            } else if (toDo.equalsIgnoreCase("INIT")) {
                if (!isRequesting) {
                    new Load().execute("");
                }
            } else if (toDo.equalsIgnoreCase("DEFAULT")) {
                // Set before the default data is loaded, so a Load still running skips its image
                // download in doTaskAfterParsingXml and does not replace ADS_BITMAP.
                stopAsynTask = true;
                loadDataForDefault();
                // Marked loaded so that FullAds, and later FullAdsTask checks, treat the default
                // data as ready.
                FullAdsParser.isDataLoaded = true;
                isRequesting = false;
                Intent i = new Intent(mContext, FullAds.class);
                i.putExtra("FROM", "DEFAULT");
                mContext.startActivity(i);
            }
        }
    }

    /**
     * Fills the FullAdsParser statics from the default banner. The click link is copied only when
     * it is set and is not "NA". The beacon is "NA", which proceedForBeacon treats as success, and
     * the image is the bundled default bitmap.
     */
    private void loadDataForDefault() {
        try {
            if (DefaultBannerParser.defaultfull_click != null && !DefaultBannerParser.defaultfull_click.equals("NA")) {
                FullAdsParser.ADS_LINK = DefaultBannerParser.defaultfull_click;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        FullAdsParser.ADS_ID = "01";
        FullAdsParser.ADS_BEACHON_URL = "NA";
        FullAdsParser.ADS_BITMAP = AppConstants.default_full;
    }

    public void showFullAdsExit() {
        // shouldShowFullAds is evaluated twice, once for this log and once for the check, so each
        // call makes its own connectivity and date checks.
        System.out.println("Should show: " + shouldShowFullAds()+"..."+AppConstants.fullAdsEnableExit);
        // The exit path shows a rectangle ad through showAdsExit, but only after the full-ad gate
        // and the exit-enable flag "1" both pass.
        if (shouldShowFullAds() && AppConstants.fullAdsEnableExit.equalsIgnoreCase("1")) {
            if (isOnline()) {
                // A FULL_ADS_TIMES of zero skips the ad itself, but the counters below are still
                // reset.
                if (FullAds.FULL_ADS_TIMES != 0) {
                    showAdsExit();
                }
                // These per-session counters reset only inside the surrounding checks, so an exit
                // while offline or with ads disabled leaves them as they were.
                FullAds.TEMP_FULL_ADS_COUNT = 0;
                FullAds.TEMP_FULL_ADS_TIMES = 0;
                AppConstants.FULL_SHOWN_COUNTER = 0;
                AppConstants.RECT_SHOWN_COUNTER = 0;
            }
        }
    }

    /**
     * Passes only when online, ads are enabled in preferences, fullAdsEnabled is not "0", "NA" or
     * blank, the file type is not "3", a start day is set and reached, and FULL_SHOWN_COUNTER is
     * below FULL_TOTAL_COUNTER. For example, with a total of 2 and two ads shown it returns false.
     * Any exception yields false.
     */
    protected boolean shouldShowFullAds() {
        try {
            if (isOnline()) {
                if (sharedData.getshouldShowAds()) {
                    if (!AppConstants.fullAdsEnabled.equals("0") && !AppConstants.fullAdsEnabled.equals("NA") && !AppConstants.fullAdsEnabled.trim().equals("")) {
                        if (!config.getFTYPE().equals("3")) {
                            if (AppConstants.fullStartDay != null && !AppConstants.fullStartDay.equals("") && !AppConstants.fullStartDay.equals("NA")) {
                                int DELAYS_DAYS_TO_SHOW_ADDS = Integer.parseInt(AppConstants.fullStartDay);
                                long currentDate = System.currentTimeMillis();
                                long installationDate = engineIO.getInstallationTime();
                                long DIFF_IN_DAYS = (currentDate - installationDate) / (1000 * 60 * 60 * 24);
                                System.out.println("diff day full is: " + DIFF_IN_DAYS + " start day: " + DELAYS_DAYS_TO_SHOW_ADDS);
                                if (DIFF_IN_DAYS < DELAYS_DAYS_TO_SHOW_ADDS) {
                                    return false;
                                }
                                if (AppConstants.FULL_SHOWN_COUNTER < AppConstants.FULL_TOTAL_COUNTER) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Exception at fullads controller 1: " + e.getMessage());
        }
        return false;
    }

    /**
     * The same gate as shouldShowFullAds, applied to rectangles with rectEnabled, rectStartDay and
     * RECT_SHOWN_COUNTER against RECT_TOTAL_COUNTER; the numbered prints show which check rejected
     * the ad.
     */
    protected boolean shouldShowRectAds() {
        try {
            if (isOnline()) {
                if (sharedData.getshouldShowAds() && !AppConstants.rectEnabled.equals("NA") && !AppConstants.rectEnabled.equals("0") && !config.getFTYPE().equals("3")) {
                    if (AppConstants.rectStartDay != null && !AppConstants.rectStartDay.equals("") && !AppConstants.rectStartDay.equals("NA")) {
                        int DELAYS_DAYS_TO_SHOW_ADDS = Integer.parseInt(AppConstants.rectStartDay);
                        long currentDate = System.currentTimeMillis();
                        long installationDate = engineIO.getInstallationTime();
                        long DIFF_IN_DAYS = (currentDate - installationDate) / (1000 * 60 * 60 * 24);
                        System.out.println("diff day full is: " + DIFF_IN_DAYS + " start day: " + DELAYS_DAYS_TO_SHOW_ADDS);
                        if (DIFF_IN_DAYS < DELAYS_DAYS_TO_SHOW_ADDS) {
                            System.out.println("Rect from 3");
                            return false;
                        }

                        if (AppConstants.RECT_SHOWN_COUNTER < AppConstants.RECT_TOTAL_COUNTER) {
                            return true;
                        }
                        System.out.println("Rect from 4");
                    } else {
                        System.out.println("Rect from 2");
                    }
                } else {
                    System.out.println("Rect from 1");
                }
            }
        } catch (Exception e) {
            System.out.println("Exception at fullads controller 1: " + e.getMessage());
        }
        return false;
    }

    /**
     * Only the connectivity check and the start-day gate apply here; performTaskForNavigation
     * checks the enable flag and the total limit before calling it.
     */
    protected boolean shouldShowBroadCast() {
        try {
            if (isOnline()) {
                System.out.println("BroadCast Day: " + AppConstants.broadcastStartDay);
                if (AppConstants.broadcastStartDay != null && !AppConstants.broadcastStartDay.equals("") && !AppConstants.broadcastStartDay.equals("NA")) {
                    int DELAYS_DAYS_TO_SHOW_ADDS = Integer.parseInt(AppConstants.broadcastStartDay);
                    long currentDate = System.currentTimeMillis();
                    long installationDate = engineIO.getInstallationTime();
                    long DIFF_IN_DAYS = (currentDate - installationDate) / (1000 * 60 * 60 * 24);
                    if (DIFF_IN_DAYS >= DELAYS_DAYS_TO_SHOW_ADDS) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("EBroadCast xception at fullads controller 1: " + e.getMessage());
        }
        return false;
    }

    public void showFullAdsAtEntry(String val) {
        // Clears the loaded flag before the gate, so data from an earlier fetch is treated as not
        // loaded even when no ad is started here.
        FullAdsParser.isDataLoaded = false;
        if (shouldShowFullAds()) {
            if (AppConstants.fullAdsEnableEntry.equals("1")) {
                System.out.println("Inside entry full");
                startFullAds(val);
            }
        }
    }

    ////////////////////////// FULL ADS PART ////////////////////////////
    class Load extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            // Checked once at the start; a DEFAULT request arriving after this point only affects
            // the image step in doTaskAfterParsingXml.
            if (!stopAsynTask) {
                // Sends the stored width and height twice, along with device and build
                // identifiers, the pending full-ad ids and the local IP address.
                xml = netHandler.getFullAdsData(fullAdsUrl, config.getDUC(), config.getPID(), sharedData.getDeviceWidth(), sharedData.getDeviceHieght(), config.getIMEI(), androidId, config.getUserAgent(), config.getBuildNumber(), config.getVersion(), sharedData.getadsFulladsIDies(), sharedData.getDeviceWidth(), sharedData.getDeviceHieght(), getLocalIpAddress());

                System.out.println("Droid " + xml);
                // Pending full-ad ids are cleared only after a response longer than 10 characters,
                // so after a short or failed response they are sent again with the next request.
                if (xml != null && xml.length() > 10) {
                    sharedData.setadsFulladsIDies("", true);
                }
                System.out.println("FullAds Response OUTSIDE" + xml);
                try {
                    if (xml != null) {
                        System.out.println("FullAds Response" + xml);
                        FullAdsParser parser = new FullAdsParser();
                        // The parse fills the static full_ads_details_data list, and only its
                        // first entry is used; an empty list or a non-numeric counter or times
                        // value throws into the catch below, which marks the data as not loaded.
                        parser.parse(xml);
                        fullAdsParser = new FullAdsParser();
                        FullAdsParser.ADS_SRC = FullAdsParser.full_ads_details_data.get(0).SRC_TAG_DATA;
                        FullAdsParser.ADS_LINK = FullAdsParser.full_ads_details_data.get(0).LINK_TAG_DATA;
                        FullAdsParser.ADS_ID = FullAdsParser.full_ads_details_data.get(0).ID_TAG_DATA;
                        FullAdsParser.ADS_COUNT = Integer.parseInt(FullAdsParser.full_ads_details_data.get(0).COUNTER_TAG_DATA);
                        FullAdsParser.ADS_TIMES = Integer.parseInt(FullAdsParser.full_ads_details_data.get(0).TIMES_TAG_DATA);
                        FullAdsParser.ADS_BEACHON_URL = FullAdsParser.full_ads_details_data.get(0).BEACHON_TAG_DATA;

                        // A zero from the server keeps the previous FULL_ADS_COUNT and
                        // FULL_ADS_TIMES instead of overwriting them.
                        if (FullAdsParser.ADS_COUNT != 0) {
                            FullAds.FULL_ADS_COUNT = FullAdsParser.ADS_COUNT;
                        }
                        if (FullAdsParser.ADS_TIMES != 0) {
                            FullAds.FULL_ADS_TIMES = FullAdsParser.ADS_TIMES;
                        }
                        // doTaskAfterParsingXml catches its own exceptions, so a failed beacon or
                        // image download still lets isDataLoaded become true on the next line.
                        doTaskAfterParsingXml();
                        System.out.println("Full Ads Loaded Succesfully");
                        FullAdsParser.isDataLoaded = true;
                        isRequesting = false;
                    } else {
                        // A null response falls back to a count of 3 and a times value of 5;
                        // isRequesting is left for onPostExecute to clear.
                        FullAdsParser.isDataLoaded = false;
                        FullAds.FULL_ADS_COUNT = 3;
                        FullAds.FULL_ADS_TIMES = 5;

                        System.out.println("Exception in doinback11");
                    }
                } catch (Exception e) {
                    FullAdsParser.isDataLoaded = false;
                    isRequesting = false;
                    System.out.println("Exception in doinback");
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Clears the flag on every completion, including runs in which stopAsynTask skipped
            // all the work.
            isRequesting = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the thread that called execute, before doInBackground starts, so an INIT
            // issued right afterwards already sees the flag set.
            isRequesting = true;
        }

    }

    /**
     * The beacon result is only logged. The image is downloaded from the decoded ADS_SRC unless
     * DEFAULT has stopped the task; a null bitmap makes the height print throw into the catch,
     * with ADS_BITMAP already set to null.
     */
    private void doTaskAfterParsingXml() {
        try {
            boolean status = proceedForBeacon(FullAdsParser.ADS_BEACHON_URL);
            System.out.println("<<<1234 Full Ads>>>Beacon Response: footer:" + status);
            if (!stopAsynTask) {
                NetHandler handler = new NetHandler(mContext);
                FullAdsParser.ADS_BITMAP = handler.getImageFromUrl(AdsWebService.decode(FullAdsParser.ADS_SRC));
                System.out.println("Full Ads Src: " + AdsWebService.decode(FullAdsParser.ADS_SRC));
                System.out.println("Bitmap height: " + FullAdsParser.ADS_BITMAP.getHeight());
            }
        } catch (Exception e) {
            android.util.Log.d("FullAds", "Exception here11:" + e.getMessage());
        }
    }

    /**
     * Returns false for null and true for "NA", meaning no beacon to call; any other value is
     * decoded and requested by isBeaconLinkResponse.
     */
    protected boolean proceedForBeacon(String beaconLinks) {
        System.out.println("<<<1234 Full Ads>>>Value is checking beacon" + beaconLinks);
        if (beaconLinks != null) {
            if (beaconLinks.equals("NA")) {
                return true;
            } else {
                return isBeaconLinkResponse(beaconLinks);
            }
        } else {
            return false;
        }
    }

    protected boolean isBeaconLinkResponse(String link) {
        NetHandler service = new NetHandler(mContext);
        String beaconResponse = service.getDataFrmUrl_bcon(AdsWebService.decode(link));
        System.out.println("FULL ADS BEACON: " + AdsWebService.decode(link));
        // Any non-null body, including an empty one, counts as a successful beacon.
        if (beaconResponse != null) {
            return true;
        }
        return false;
    }


    ////////////////////////////BROADCAST PART ///////////////////////
    private void initBroadCastValues() {
        String[] broadValues = null;
        // broadDetail is an "@"-separated triple of enable flag, navigation interval and total
        // limit. For example, "1@4@2" enables broadcasts every 4th navigation, at most twice. With
        // fewer than three parts, all three statics stay unchanged, and each "NA" part leaves its
        // own static unchanged.
        if (AppConstants.broadDetail != null && !AppConstants.broadDetail.equals("NA")) {
            broadValues = AppConstants.broadDetail.split("@");
        }
        if (broadValues != null && broadValues.length > 2) {
            if (broadValues[0] != null && !broadValues[0].equals("NA")) {
                BroadCastParser.isBoradEnable = Integer.parseInt(broadValues[0]);
            }
            if (broadValues[1] != null && !broadValues[1].equals("NA")) {
                BroadCastParser.broadNavigateCounter = Integer.parseInt(broadValues[1]);
            }
            if (broadValues[2] != null && !broadValues[2].equals("NA")) {
                BroadCastParser.broadTotalCounter = Integer.parseInt(broadValues[2]);
            }

        }
    }

    /**
     * BroadCastParser.isBroadDataLoaded is false from the moment this task starts until
     * onPostExecute stores its result.
     */
    protected void loadBroadCastData() {
        new broadBackground().execute();
    }

    /**
     * Fetches and parses one broadcast, then downloads every image it lists into BroadCastAds, in
     * that order, since the image list comes from the parsed BROAD_IMGLINK.
     */
    class broadBackground extends AsyncTask<Void, Void, Boolean> {
        /**
         * Overwritten with the network response at the start of doInBackground, before
         * doParsingWorkForBroad reads it.
         */
        String broadResponse = "<root><broadcasttype>2</broadcasttype><broadcastid>9wq0ho</broadcastid><broadcastheader>BroadCast Header</broadcastheader><broadcasttext>broadcast text is here</broadcasttext><broadcastimagelink>http://adserver.example/broadcast_upload/img1.jpg#http://www.google.com</broadcastimagelink><broadcastbuttontext>Get Now</broadcastbuttontext><broadcastbuttonlink>http://www.google.com</broadcastbuttonlink></root>";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared before the fetch so that BroadCastAds does not treat a half-loaded broadcast
            // as ready.
            BroadCastParser.isBroadDataLoaded = false;
            System.out.println("Broad Insided Started");
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            System.out.println("Broad Insided progress" + broadCastUrl);
            broadResponse = netHandler.getMasterDataFrmUrl(broadCastUrl);
            System.out.println("BroadCast Response: " + broadResponse);
            doParsingWorkForBroad(broadResponse);
            // BROAD_IMGLINK keeps the value from an earlier broadcast when this response had no
            // image link.
            BroadCastAds.imgValues = getImageDetail(BroadCastParser.BROAD_IMGLINK);
            // Every image must download. The first null bitmap returns false, which leaves
            // isBroadDataLoaded false while the bitmaps fetched before it stay in bitmapList.
            if (BroadCastAds.imgValues != null && BroadCastAds.imgValues.length > 0) {
                BroadCastAds.bitmapList = new Bitmap[BroadCastAds.imgValues.length];
                for (int i = 0; i < BroadCastAds.bitmapList.length; i++) {
                    Bitmap bmp = netHandler.getImageFromUrl(BroadCastAds.imgValues[i][0]);
                    if (bmp != null) {
                        BroadCastAds.bitmapList[i] = bmp;
                    } else
                        return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs on the main thread, so the flag becomes true only after all the bitmaps have
            // been stored.
            BroadCastParser.isBroadDataLoaded = result;
            System.out.println("Broad Insided Completed");
        }


        /**
         * Parses the broadcast XML into the instance fields and copies each non-empty one into the
         * BroadCastParser statics, so a field missing from a response keeps its previous static
         * value.
         */
        public void doParsingWorkForBroad(String returnValue) {
            if (returnValue != null && !returnValue.equals("")) {
                // Escapes ampersands so raw query strings inside URLs parse as XML. An entity
                // already escaped becomes "&amp;amp;", which the parser reads back as the literal
                // text "&amp;".
                String s = returnValue.replace("&", "&amp;");
                System.out.println("<<inside horr Borad= " + s);
                BroadCastParser my_parser = new BroadCastParser("getBroadXML");
                my_parser.parse(s);
                broadDetail_obj = my_parser.getbannerDetail();
                if (broadDetail_obj != null) {
                    broadType = broadDetail_obj._type;
                    broadId = broadDetail_obj._id;
                    broadText = broadDetail_obj._text;
                    broadImgLink = broadDetail_obj._imglink;
                    broadBtnLink = broadDetail_obj._btnlink;
                    broadBtnText = broadDetail_obj._btntext;
                    broadHeader = broadDetail_obj._header;
                }

                if (broadType != null && !broadType.equals("")) {
                    BroadCastParser.BROAD_TYPE = broadType;
                }
                if (broadId != null && !broadId.equals("")) {
                    BroadCastParser.BROAD_ID = broadId;
                }
                if (broadHeader != null && !broadHeader.equals("")) {
                    BroadCastParser.BROAD_HEADER = broadHeader;
                }
                if (broadText != null && !broadText.equals("")) {
                    BroadCastParser.BROAD_TEXT = broadText;
                }
                if (broadImgLink != null && !broadImgLink.equals("")) {
                    BroadCastParser.BROAD_IMGLINK = broadImgLink;
                }
                if (broadBtnText != null && !broadBtnText.equals("")) {
                    BroadCastParser.BROAD_BTNTEXT = broadBtnText;
                }
                if (broadBtnLink != null && !broadBtnLink.equals("")) {
                    BroadCastParser.BROAD_BTNLINK = broadBtnLink;
                }
                System.out.println("BroadCast Values are: " + broadType + "--" + broadId);
            } else {
                System.out.println("No server response for banner>>>");
            }
        }

        /**
         * Splits "i1#c1@i2#c2" into rows [i1, c1] and [i2, c2] of image URL and click link. A
         * single entry is accepted only when the whole string is longer than 10 characters;
         * otherwise null is returned. Every entry needs a "#", or reading index 1 throws
         * ArrayIndexOutOfBoundsException.
         */
        private String[][] getImageDetail(String imgdetail) {
            System.out.println("Image detail: " + imgdetail);
            String[][] images = null;
            String[] singleImgDetail;
            String[] data = imgdetail.split("@");
            if (data.length > 1) {
                images = new String[data.length][2];
                for (int i = 0; i < data.length; i++) {
                    singleImgDetail = data[i].split("#");
                    images[i][0] = singleImgDetail[0];
                    images[i][1] = singleImgDetail[1];
                    System.out.println("Broad Img: " + images[i][0] + "---" + images[i][1]);
                }
                return images;
            } else {
                if (imgdetail.length() > 10) {
                    images = new String[1][2];
                    singleImgDetail = data[0].split("#");
                    images[0][0] = singleImgDetail[0];
                    images[0][1] = singleImgDetail[1];
                }
            }
            return images;
        }

    }

    ////////////////////////////// NOTIFICATION PART /////////////////
    public void createNotification() {
        // Decides whether this call should refresh push data and post a notification. It spreads
        // the pushes across the day and resets the window every pushDay days, using times stored
        // in Engine_SharedPreference.
        try {
            if (sharedData == null)
                sharedData = new Engine_SharedPreference(mContext);
            // Only status "1" enables pushes; the start day is compared with whole days since the
            // install date stored in preferences.
            if (AppConstants.notificationStatus != null && AppConstants.notificationStatus.equals("1")) {
                System.out.println("Notification Got diff in days " + getCurrentDayDiff() + "Noti start day " + AppConstants.notificationStartDay);
                // A null start day throws on equals here, and the empty outer catch swallows it,
                // so nothing is posted.
                if (!AppConstants.notificationStartDay.equals("NA") && AppConstants.notificationStartDay != null) {
                    if (getCurrentDayDiff() >= Long.parseLong(AppConstants.notificationStartDay)) {
                        System.out.println("Notification Inside");
                        int no_of_time = 1;
                        // The value parsed from NotificationParser.COUNTER is replaced on the next
                        // line by the stored push interval counter, so the stored value sets the
                        // daily count.
                        if (!NotificationParser.COUNTER.equals("NA") && !NotificationParser.COUNTER.equals("")) {
                            no_of_time = Integer.parseInt(NotificationParser.COUNTER);
                        }

                        no_of_time = sharedData.getPushIntervalCounter();
                        // The spacing in hours between pushes: for example, 3 per day gives 24 / 3
                        // = 8 hours. A stored count of 0 throws ArithmeticException into the
                        // catch, and a count above 24 gives 0.
                        int diffHour = 24 / no_of_time;
                        long curntTime = System.currentTimeMillis();
                        long firstTime = sharedData.getNotificationFirstTime();
                        // Hours since the window started; exactDiff holds the same span in
                        // milliseconds as a float for the 24-hour check below.
                        long totalDiff = (curntTime - firstTime) / (1000 * 60 * 60);
                        long totalHour = totalDiff;
                        float exactDiff = curntTime - firstTime;
                        long hr24 = DateUtils.DAY_IN_MILLIS;
                        int pushDay = sharedData.getPushDelayDay();
                        // The window length is pushDay days expressed in hours, for example 2 days
                        // gives 48. Once totalDiff reaches it, the last-push time and the shown
                        // count are reset.
                        totalHour = pushDay * 24;
                        if (totalDiff >= totalHour) {
                            sharedData.setNotificationTime(0L);
                            sharedData.setPushCounter(0);
                            System.out.println("Notification values>>>>>123>>>>>>..." + totalDiff + "--" + totalHour + "--" + exactDiff);
                        }
                        long preTime = sharedData.getNotificationTime();
                        int diff_in_hr = (int) (curntTime - preTime) / (1000 * 60 * 60);
                        System.out.println("Hour diff in notification: " + diff_in_hr + "----" + preTime + "---" + curntTime);
                        int no_of_times_shown = sharedData.getPushCounter();

                        // A last-push time of 0 means a first run or a reset window. Data is
                        // refreshed, and both the last-push and window-start times are set to now,
                        // without incrementing the shown count.
                        if (preTime == 0) {
                            System.out.println("Notification values>>>>>PreTime");
                            new NotificationBackgroundRefereshData().execute();
                            mgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                            sharedData.setNotificationTime(System.currentTimeMillis());
                            sharedData.setNotificationFirstTime(System.currentTimeMillis());
                        }

                        System.out.println("Notification values>=======..." + diff_in_hr + "--" + diffHour + "==" + totalDiff + "--" + exactDiff);

                        // A later push needs at least diffHour hours since the previous one, fewer
                        // pushes than allowed, and no more than 24 hours since the window start.
                        if (diff_in_hr >= diffHour && no_of_times_shown < no_of_time && exactDiff <= hr24) {
                            new NotificationBackgroundRefereshData().execute();
                            mgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                            // The count and the time are stored as soon as the refresh starts,
                            // without waiting for the notification to be posted.
                            no_of_times_shown++;
                            sharedData.setPushCounter(no_of_times_shown);
                            sharedData.setNotificationTime(System.currentTimeMillis());
                            System.out.println("Notification Inside " + diff_in_hr);
                        }
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Posts the notification only when a banner bitmap exists, and sets isEverythingOk to match.
     */
    private void initializeUIElements() {

        String appName = "";
        if (config != null)
            appName = config.getAppName();

        // Builds the notification with the app icon and the app name as ticker text, using the
        // Notification constructor that Android has deprecated.
        int icon = R.drawable.appicon_medium;
        CharSequence tickerText = appName;

        long when = System.currentTimeMillis();

        final Notification notification = new Notification(icon, tickerText, when);
        final Bitmap bmp = bannerBitmap;
        if (bmp == null) {
            isEverythingOk = false;
            return;
        } else {

            // The custom layout shows only the banner bitmap, in iv_secondIcon.
            contentView = new RemoteViews(mContext.getPackageName(), R.layout.engine_notification2);
            contentView.setImageViewBitmap(R.id.iv_secondIcon, bmp);

            notification.contentView = contentView;
            isEverythingOk = true;
            // FLAG_AUTO_CANCEL removes the notification once it is tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            HandleClick mClick = new HandleClick(mContext);
            // When HandleClick.clickLinkPush returns null, nothing is posted, although
            // isEverythingOk has already been set to true.
            Intent notificationIntent = mClick.clickLinkPush();
            if (notificationIntent != null) {
                // FLAG_CANCEL_CURRENT replaces any pending intent with the same request code, so a
                // tap always delivers the newest intent's extras.
                PendingIntent contentIntent = PendingIntent.getActivity(mContext, NOTIFY_ME_ID,
                        notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                notification.contentIntent = contentIntent;
                if (mgr == null)
                    mgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // Posting under the fixed id replaces any notification still shown from an earlier
                // push.
                mgr.notify(NOTIFY_ME_ID, notification);
            }
        }

    }


    /**
     * Nothing happens offline; otherwise NotificationBackground downloads the icon and banner, and
     * its onPostExecute posts the notification.
     */
    public void showPushNotification() {
        try {
            if (isOnline()) {
                new NotificationBackground().execute();

            }
        } catch (Exception e) {
            System.out.println("Exception at: Push Notification:" + e.getMessage());
        }

    }

    class NotificationBackground extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            System.out.println("Inside push notificaiton");
        }

        @Override
        protected Object doInBackground(Object... params) {
            Bitmap iconBmp = null;
            Bitmap bannerBmp = null;
            System.out.println("notificaiton " + NotificationParser.ICON + "---" + NotificationParser.BANNER);
            // ICON and BANNER hold URLs set by doParsingWorkForNotification or
            // parsePushNotiResponse; "NA" or null skips that download.
            if (NotificationParser.ICON != null && !NotificationParser.ICON.equals("NA")) {
                iconBmp = new NetHandler(mContext).getImageFromUrl(NotificationParser.ICON);
            }
            if (iconBmp != null) {
                iconBitmap = iconBmp;
            }
            if (NotificationParser.BANNER != null && !NotificationParser.BANNER.equals("NA")) {
                bannerBmp = new NetHandler(mContext).getImageFromUrl(NotificationParser.BANNER);
            }
            if (bannerBmp != null) {
                bannerBitmap = bannerBmp;
            }
            System.out.println("Notification Background: " + iconBmp + "---" + bannerBmp + "----" + NotificationParser.ICON + "---" + NotificationParser.BANNER);
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Runs on the main thread after both downloads, so the notification uses whatever
            // bannerBitmap holds at this point.
            initializeUIElements();
        }

    }

    /**
     * Refreshes push data off the main thread, then chains to showPushNotification, so the push is
     * posted with whatever banner the refresh produced.
     */
    class NotificationBackgroundRefereshData extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Makes sure preferences exist before fetchPushData reads the pending ids from them.
            if (sharedData == null) {
                sharedData = new Engine_SharedPreference(mContext);

            }

        }

        @Override
        protected Object doInBackground(Object... params) {
            System.out.println("Push Notification Data Refereshed");
            fetchPushData();// refreshes the push notification data
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            showPushNotification();
            System.out.println("Notification Inside new Date");
        }

    }


    /**
     * Builds the notification query from the same parameters as the broadcast URL and passes the
     * response to doParsingWorkForNotification.
     */
    private void parseData() {
        notificationURL = "" + AppConstants.NOTIFICATION_LINK + "pid=" + config.getPID() + "&W=" + sharedData.getDeviceWidth() + "&H=" + sharedData.getDeviceHieght() + "&osid=2&filetype=" + config.getFTYPE() + "&duc=" + config.getDUC();
        notificationResponse = netHandler.getDataFrmUrl(notificationURL);
        doParsingWorkForNotification(notificationResponse);
    }

    /**
     * Unlike the broadcast parse, empty strings are copied too; only null fields leave the
     * NotificationParser statics unchanged.
     */
    public void doParsingWorkForNotification(String returnValue) {
        if (returnValue != null && !returnValue.equals("")) {
            // Escapes ampersands the same way doParsingWorkForBroad does before parsing.
            String s = returnValue.replace("&", "&amp;");
            System.out.println("<<inside horr full" + s);
            NotificationParser my_parser = new NotificationParser("getResponseXML");
            my_parser.parse(s);
            notification_obj = my_parser.getnotificationDetail();
            if (notification_obj != null) {
                pushType = notification_obj._type;
                pushId = notification_obj._id;
                pushHeader = notification_obj._header;
                pushText = notification_obj._text;
                pushLink = notification_obj._link;
                pushBanner = notification_obj._banner;
                pushCounter = notification_obj._counter;
                pushIcon = notification_obj._icon;
                if (pushType != null) {
                    NotificationParser.TYPE = pushType;
                }
                if (pushId != null) {
                    NotificationParser.ID = pushId;
                }
                if (pushHeader != null) {
                    NotificationParser.HEADER = pushHeader;
                }
                if (pushText != null) {
                    NotificationParser.TEXT = pushText;
                }
                if (pushLink != null) {
                    NotificationParser.LINK = pushLink;
                }
                if (pushBanner != null) {
                    NotificationParser.BANNER = pushBanner;
                }
                if (pushCounter != null) {
                    NotificationParser.COUNTER = pushCounter;
                }
                if (pushIcon != null) {
                    NotificationParser.ICON = pushIcon;
                }
            }
        } else {
            System.out.println("No server response for full>>>");
        }
        System.out.println("Response for Notification: " + pushType + "--" + pushId + "--" + pushHeader);
    }


    /**
     * Requests push data with fixed 480 by 50 size values, the static networkId from the previous
     * response and the pending push ad ids. The finally block passes the response to
     * parsePushNotiResponse even after an exception, and then it is null, so nothing changes.
     */
    private void fetchPushData() {
        String adsHtmlResponse = null;
        try {
            String adsIds = sharedData.getpushNotiadsIDies();
            AdsWebService service = new AdsWebService();
            adsHtmlResponse = service.getPushNotiDataV5(config.getDUC(), config.getPID(), "480", "50", networkId, "1", config.getIMEI(), config.getUserAgent(), "" + bgCount, androidId, adsIds, AppConstants.WIDTH, AppConstants.HEIGHT, "0", 1, config.getFTYPE());
            // The push click ids sent are cleared only after a response longer than 100
            // characters.
            if (adsHtmlResponse != null && adsHtmlResponse.length() > 100) {
                sharedData.setpushNotiadsIDies("", true);

            }
        } catch (Exception errorCatched) {
            adsHtmlResponse = null;
            System.out.println("Fetching Error: " + errorCatched.getMessage());
        } finally {
            parsePushNotiResponse(adsHtmlResponse);
        }
    }


    /**
     * Expects three "~#~" separators between network id, encoded image link, encoded click link
     * and beacon link. For "N1~#~IMG~#~CLK~#~NA", the first separator is at index 2, so the
     * network id is "N1". With fewer separators, indexOf returns -1 and substring throws
     * StringIndexOutOfBoundsException.
     */
    public void parsePushNotiResponse(String response) {
        System.out.println("push noti response is>>>>>>>>>>>" + response);
        if (response != null) {
            if (response != null && response.contains("~#~")) {                     // null checked here for invalid xml data or for blackpage request limit data
                int imageIndex = response.indexOf("~#~");
                // The static networkId is stored before the beacon check, so it is sent with the
                // next request even if the beacon fails.
                networkId = response.substring(0, imageIndex);
                System.out.println("network id>>>>>>>" + networkId);
                int clickIndex = response.indexOf("~#~", imageIndex + 1);
                String imageLink = response.substring(imageIndex + 3, clickIndex);
                imageLink = AdsWebService.decode(imageLink);
                System.out.println("imagelink after decoding>>>>>>>>" + imageLink);
                int beaconIndex = response.indexOf("~#~", clickIndex + 1);
                String clickLink = response.substring(clickIndex + 3, beaconIndex);
                clickLink = AdsWebService.decode(clickLink);
                System.out.println("clicklink after decoding>>>>>>>>" + clickLink);
                String beaconLink = response.substring(beaconIndex + 3);

                // The NotificationParser fields change only when the beacon succeeds or is "NA".
                boolean flag = proceedForBeacon(beaconLink);
                if (flag) {
                    if (networkId != null) {
                        NotificationParser.ID = networkId;
                    }

                    if (imageLink != null) {
                        NotificationParser.BANNER = imageLink;
                    }

                    if (clickLink != null) {
                        NotificationParser.LINK = clickLink;
                    }

                }
            }
        }
    }

    /**
     * Returns the first non-loopback address across all interfaces, formatted by
     * Formatter.formatIpAddress from the address's hashCode. It returns "NA" when no address is
     * found or the interfaces cannot be listed.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String returnVal = Formatter.formatIpAddress(inetAddress.hashCode());
                        if (returnVal == null) {
                            returnVal = "NA";
                        }
                        return returnVal;
                    }
                }
            }
        } catch (SocketException ex) {
            return "NA";
        }
        return "NA";
    }


    /**
     * Review prompts come first, then broadcast, full and rectangle ads, each on its own modulo
     * interval. A shown broadcast or a started full ad returns early, so at most one of the three
     * opens per navigation, though a review prompt can open as well.
     */
    private void performTaskForNavigation(int currentNavigation) {
        System.out.println("FullAds Counter Values are: " + currentNavigation + "--" + FullAds.TEMP_FULL_ADS_TIMES + "--" + FullAds.FULL_ADS_TIMES + "---" + AppConstants.FULL_NAVIGATION_COUNTER);
        System.out.println(">>>>>>>>current>>>>" + currentNavigation + ">>>>>>Full>>>>>>" + AppConstants.FULL_NAVIGATION_COUNTER + ">>>>>>>>REct>>>>>>" + AppConstants.RECT_NAVIGATION_COUNTER + "----" + BroadCastParser.broadNavigateCounter + "==" + isOnline());
        showReviewPromts();

        // A broadNavigateCounter of 0 throws ArithmeticException from the modulo, which
        // showFullAds catches, so no ad opens on that navigation.
        if (currentNavigation % BroadCastParser.broadNavigateCounter == 0 && isOnline()) {
            System.out.println("BoradCast going inside....  11==" + BroadCastParser.broadtotalShown + "===" + BroadCastParser.broadTotalCounter);
            if (BroadCastParser.broadtotalShown < BroadCastParser.broadTotalCounter && BroadCastParser.isBoradEnable == 1) {
                // When the broadcast is enabled and under its limit but its start day has not
                // come, this return also skips the full and rectangle checks.
                if (!shouldShowBroadCast()) {
                    return;
                }
                System.out.println("BoradCast going inside....  22");
                BroadCastParser.broadtotalShown++;
                Intent i = new Intent(mContext, BroadCastAds.class);
                mContext.startActivity(i);
                return;
            }

        }

        // An interval of 5 makes navigations 5, 10 and 15 eligible. Providers rotate round-robin,
        // and the index wraps to 0 past the end, so three providers are picked as 0, 1, 2, 0.
        if (currentNavigation % AppConstants.FULL_NAVIGATION_COUNTER == 0 && shouldShowFullAds() && AppConstants.FULL_PROVIDERS != null) {

                        /* SHOW NORMAL ADS HERE */
            if (AppConstants.FULL_CURNT_COUNTER >= AppConstants.FULL_PROVIDERS.length) {
                AppConstants.FULL_CURNT_COUNTER = 0;
            }

            String curntProvider = AppConstants.FULL_PROVIDERS[AppConstants.FULL_CURNT_COUNTER];
            AppConstants.FULL_CURNT_COUNTER++;
            // The shown counter is raised before the launch, and that is what shouldShowFullAds
            // compares with FULL_TOTAL_COUNTER.
            AppConstants.FULL_SHOWN_COUNTER++;

            Intent intent = getIntent(curntProvider, "FULL");
            if (intent != null) {
                mContext.startActivity(intent);
                return;
            }


        }

        System.out.println("Rect values...." + currentNavigation + "==" + AppConstants.RECT_NAVIGATION_COUNTER + "===" + shouldShowRectAds() + "==" + AppConstants.RECT_PROVIDERS);
        // The rectangle interval is checked only when no broadcast or full ad returned earlier.
        if (currentNavigation % AppConstants.RECT_NAVIGATION_COUNTER == 0 && shouldShowRectAds() && AppConstants.RECT_PROVIDERS != null) {

                        /* SHOW RECTANGLES ADS HERE */
            if (AppConstants.RECT_CURNT_COUNTER >= AppConstants.RECT_PROVIDERS.length) {
                AppConstants.RECT_CURNT_COUNTER = 0;
            }

            String curntProvider = AppConstants.RECT_PROVIDERS[AppConstants.RECT_CURNT_COUNTER];
            AppConstants.RECT_CURNT_COUNTER++;
            // The rectangle shown counter counts toward RECT_TOTAL_COUNTER in shouldShowRectAds.
            AppConstants.RECT_SHOWN_COUNTER++;


            Intent intent = getIntent(curntProvider, "RECT");
            if (intent != null) {
                mContext.startActivity(intent);
            }


        }
    }


    /**
     * Launch-time full ad that uses the same gate, rotation and shown counter as navigation but
     * has no interval check.
     */
    public void showAdsEntry() {
        if (shouldShowFullAds() && AppConstants.FULL_PROVIDERS != null) {

                        /* SHOW NORMAL ADS HERE */
            if (AppConstants.FULL_CURNT_COUNTER >= AppConstants.FULL_PROVIDERS.length) {
                AppConstants.FULL_CURNT_COUNTER = 0;
            }

            String curntProvider = AppConstants.FULL_PROVIDERS[AppConstants.FULL_CURNT_COUNTER];
            AppConstants.FULL_CURNT_COUNTER++;
            AppConstants.FULL_SHOWN_COUNTER++;

            Intent intent = getIntent(curntProvider, "FULL");
            if (intent != null) {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Exit-time rectangle ad that uses the same gate, rotation and shown counter as navigation but
     * has no interval check.
     */
    public void showAdsExit() {

        if (shouldShowRectAds() && AppConstants.RECT_PROVIDERS != null) {

                /* SHOW RECTANGLES ADS HERE */
            if (AppConstants.RECT_CURNT_COUNTER >= AppConstants.RECT_PROVIDERS.length) {
                AppConstants.RECT_CURNT_COUNTER = 0;
            }

            String curntProvider = AppConstants.RECT_PROVIDERS[AppConstants.RECT_CURNT_COUNTER];
            AppConstants.RECT_CURNT_COUNTER++;
            AppConstants.RECT_SHOWN_COUNTER++;


            Intent intent = getIntent(curntProvider, "RECT");
            if (intent != null) {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Schedules the server full ad against FULL_ADS_COUNT: it fetches data one navigation before
     * each multiple and, on each multiple, shows the loaded data or the default.
     * TEMP_FULL_ADS_TIMES counts the shows against FULL_ADS_TIMES.
     */
    private void FullAdsTask(int currentNavigation) {
        if (FullAds.TEMP_FULL_ADS_TIMES < FullAds.FULL_ADS_TIMES && shouldShowFullAds()) {
            // The first eligible call either shows data that is already loaded or starts a fetch.
            if (!FullAdsParser.isFullAdsShownOnce) {
                if (FullAdsParser.isDataLoaded) {
                    startFullAds("LOAD");
                    FullAdsParser.isFullAdsShownOnce = true;
                } else {
                    startFullAds("INIT");
                }
            }
            // Example with FULL_ADS_COUNT 4 at navigation 7: nextBlock is 7 / 4 + 1 = 2 and the
            // boundary is 8, leaving 1, so INIT fetches now and navigation 8 (remainder 0) shows
            // the ad.
            int nextBlock = currentNavigation / FullAds.FULL_ADS_COUNT;
            nextBlock++;
            int nextBoundary = nextBlock * FullAds.FULL_ADS_COUNT;
            int remainingCount = nextBoundary - currentNavigation;
            if (remainingCount == 1) {
                startFullAds("INIT");
                FullAdsParser.isFullAdsShownOnce = true;
            }
            int rem = currentNavigation % FullAds.FULL_ADS_COUNT;
            System.out.println("FullAds === " + rem + "--" + FullAdsParser.isDataLoaded);
            // On a multiple, a failed or pending fetch falls back to the default creative, and
            // either case counts toward TEMP_FULL_ADS_TIMES.
            if (rem == 0) {
                if (FullAdsParser.isDataLoaded) {
                    FullAds.TEMP_FULL_ADS_TIMES++;
                    startFullAds("LOAD");
                } else {
                    FullAds.TEMP_FULL_ADS_TIMES++;
                    startFullAds("DEFAULT");
                }

            }

        }
    }

    /**
     * The provider id is only logged: every intent carries providerId "77", and "RECT", in any
     * case, picks SDKRectangleAds while anything else picks SDKFullAds. The result is never null,
     * so the callers' null checks always pass.
     */
    private Intent getIntent(String providerId, String adsType) {
        System.out.println("Inside Full aDs: " + providerId + "----" + adsType);
        Intent in = null;
        if (adsType.equalsIgnoreCase("RECT")) {
            in = new Intent(mContext, SDKRectangleAds.class);
        } else {
            in = new Intent(mContext, SDKFullAds.class);
        }
        in.putExtra("providerId", "77");
        return in;
    }

    private void loadIfPreNavigation(int currentNavigation) {
        /*
         * Full ads are checked first, rectangle ads second.
         */

        int adsCall = 1;
        // With FULL_NAVIGATION_COUNTER above 1, 1 % counter is 1, so the sum is zero only when
        // currentNavigation is -1; with a counter of 1 it needs currentNavigation 0.
        if ((adsCall % AppConstants.FULL_NAVIGATION_COUNTER) + currentNavigation == 0 && shouldShowFullAds() && AppConstants.FULL_PROVIDERS != null) {

                        /* SHOW NORMAL ADS HERE */
            if (AppConstants.FULL_CURNT_COUNTER >= AppConstants.FULL_PROVIDERS.length) {
                AppConstants.FULL_CURNT_COUNTER = 0;
            }

            String curntProvider = AppConstants.FULL_PROVIDERS[AppConstants.FULL_CURNT_COUNTER];
            AppConstants.FULL_CURNT_COUNTER++;
            AppConstants.FULL_SHOWN_COUNTER++;

            Intent intent = getIntent(curntProvider, "FULL");
            if (intent != null) {
                mContext.startActivity(intent);
                return;
            }


        }
        // The rectangle condition works the same way with RECT_NAVIGATION_COUNTER, and it is
        // reached only when the full-ad branch did not return.
        if ((adsCall % AppConstants.RECT_NAVIGATION_COUNTER) + currentNavigation == 0 && shouldShowRectAds() && AppConstants.RECT_PROVIDERS != null) {

                        /* SHOW RECTANGLES ADS HERE */
            if (AppConstants.RECT_CURNT_COUNTER >= AppConstants.RECT_PROVIDERS.length) {
                AppConstants.RECT_CURNT_COUNTER = 0;
            }

            String curntProvider = AppConstants.RECT_PROVIDERS[AppConstants.RECT_CURNT_COUNTER];
            AppConstants.RECT_CURNT_COUNTER++;
            AppConstants.RECT_SHOWN_COUNTER++;
            Intent intent = getIntent(curntProvider, "RECT");
            if (intent != null) {
                mContext.startActivity(intent);
            }


        }
    }

    /**
     * Whole days since the install date saved in preferences, not the engineIO installation time
     * that the ad gates use. On an exception it returns the current epoch milliseconds, a value
     * that passes any start-day check in createNotification.
     */
    private long getCurrentDayDiff() {
        long diff_in_days = 0;
        try {
            long now = System.currentTimeMillis();
            long startDate = sharedData.getInstallationDate();
            diff_in_days = ((now - startDate) / (1000 * 60 * 60 * 24));
        } catch (Exception e) {
            diff_in_days = System.currentTimeMillis();
        }
        return diff_in_days;

    }

}
