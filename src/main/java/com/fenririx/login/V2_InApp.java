/*
 * Activity for an in-app upgrade screen. On creation it restores usage counters, starts the
 * billing service and registers mTransactionHandler, then either closes at once if the upgrade is
 * already recorded or runs Load in the background to fetch and show prices. A buy click stores the
 * product id in the static pmode before requesting the purchase, because the asynchronous
 * transaction callback reads pmode to decide which purchase flags to write into LoginDb. Completed
 * purchases are reported to the server by doWork, with a stored retry flag that sendPendingBilling
 * consumes on the next creation. HandlerRestore asks the server for owned products and re-applies
 * the flags. The process dialog is shared by doWork and HandlerRestore and is dismissed through
 * the handlers.
 */
package com.fenririx.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.Resources;
import android.engine.AddManager;
import android.engine.Config;
import android.engine.Engine_SharedPreference;
import android.engine.NetHandler;
import android.engine.UpdateDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mig.com.facebookphotogrid.R;
import mig.testinapp.BillingHelper;
import mig.testinapp.BillingService;

import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class V2_InApp extends Activity {
	Config config;
	String data;
	/**
	 * These three counters are read from Engine_SharedPreference in onCreate, changed while the
	 * screen is open, and written back by saveData on every onPause.
	 */
	public int total_enterance_count = 0;
	public int inapp_navigation_count = 0;
	public int inapp_success_count = 0;
	Engine_SharedPreference engineSharedPreference;
	/**
	 * Stays 0 unless getPuchasedStatus finds the normal purchase stored, in which case it becomes
	 * 3; onCreate treats any value above 2 as already purchased.
	 */
	int purchase_count = 0;

	public boolean normal_puchased = false;
	boolean clicked = false;

	Button into, all_gall, all_lock, all_modes, call_1;
	LinearLayout header_1, header_2, header_3, inapp_restore;
	LinearLayout layout_1, layout_2, layout_3;
	TextView header_text_1, header_text_2, header_text_3;

	AddManager addManager;
	private ArrayList<Continent> continentList = new ArrayList<Continent>();
	private MyListAdapter listAdapter;
	private ExpandableListAdapter mAdapter;
	private ExpandableListView myList;

	TextView full_price, intro_price_text, full_purchase, full_text_into,
			normal_text_into;

	RelativeLayout fb_share_layout, intro_layout;
	private Resources resources;
	Button fb_share_button;

	String full_app_price, intro_price, full_app_text, normal_full_app_price,
			normal_full_app_text, normal_full_app_url, normal_intro_price;

	public boolean fb_is_shared = false;
	public boolean check_share = false;
	/**
	 * Base for the share URL; the share button appends "pid=" and "&Imei=" values taken from
	 * Config.
	 */
	String share_link = "http://maps1.appvendor.example/share/fandroid.php?";
	String check_share_link = "http://maps1.appvendor.example/share/shareconfrm.php?";

	ProgressDialog progressDialog;
	ProgressDialog process;

	// INAPP VERIABLES

	public static String pmode = "";

	private static final String NAME = "NAME";
	private static final String IS_EVEN = "IS_EVEN";

	TextView nor_full_feature_text, nor_full_price, nor_intro_price_text,
			nor_full_purchase;
	RelativeLayout nor_intro_layout;

	/**
	 * A single endpoint serves both directions: postInAppData sends the "type" field to tell a
	 * purchase report (TYPE_SEND) from a restore query (TYPE_RECIEVE).
	 */
	public static String inapp_post_link = "http://maps1.appvendor.example/V5/masterdetail/featurespur.php";
	/**
	 * Product id used for the buy button, compared with pmode in mTransactionHandler and searched
	 * for in the restore response list.
	 */
	public static String NORMALID = "mig.fbapp.removeads";

	public static String TYPE_SEND = "send";
	public static String TYPE_RECIEVE = "recieve";

	String Normal_price = "";
	INAPP_Parser inappParser;

	private static final String TAG = "BillingService";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.unlock_feature2);

		resources = getResources();
		engineSharedPreference = new Engine_SharedPreference(
				getApplicationContext());

		inapp_restore = (LinearLayout) findViewById(R.id.inapp_restore);
		inapp_restore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPromp();
			}
		});

		// The stored counts are loaded before any increment, so the entrance count rises by
		// exactly one per creation and is saved on pause.
		total_enterance_count = engineSharedPreference.getNavigationCount();
		inapp_navigation_count = engineSharedPreference.getBuyClickCount();
		inapp_success_count = engineSharedPreference.getBuyClickSuccess();

		total_enterance_count++;
		addManager = new AddManager(this);
		config = new Config(getApplicationContext());

		fb_share_layout = (RelativeLayout) findViewById(R.id.fb_share_layout);
		fb_share_button = (Button) findViewById(R.id.fb_share_button);

		TestInapp();

		call_1 = (Button) findViewById(R.id.unlock_i);
		call_1.setVisibility(View.GONE);
		full_price = (TextView) findViewById(R.id.full_price);
		intro_price_text = (TextView) findViewById(R.id.feature_text);
		full_purchase = (TextView) findViewById(R.id.feature_buy);
		intro_layout = (RelativeLayout) findViewById(R.id.intro_layout);

		nor_full_feature_text = (TextView) findViewById(R.id.nor_full_text);
		nor_full_price = (TextView) findViewById(R.id.nor_full_price);
		nor_intro_price_text = (TextView) findViewById(R.id.nor_feature_text);
		nor_full_purchase = (TextView) findViewById(R.id.nor_feature_buy);
		nor_intro_layout = (RelativeLayout) findViewById(R.id.nor_intro_layout);

		full_text_into = (TextView) findViewById(R.id.full_text_intro);
		normal_text_into = (TextView) findViewById(R.id.normal_text_intro);

		// The share state is a case-insensitive "yes" string stored in LoginDb; any other value
		// counts as not shared.
		if (LoginDb.getappshare(getApplicationContext()).equalsIgnoreCase("yes")) {
			fb_is_shared = true;
		} else {
			fb_is_shared = false;
		}

		// Shown before the price fetch starts; onPostExecute cancels it on both its success and
		// error paths.
		progressDialog = ProgressDialog.show(this, "", "Please wait...");
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (!Backpressed) {
					Backpressed = false;
				}
			}
		});

		fb_share_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds for example share_link + "pid=P&Imei=I" and opens it with ACTION_VIEW, so
				// another app such as a browser handles the request; clicked records that it was
				// opened.
				String link = share_link + "pid=" + config.getPID() + "&Imei="
						+ config.getIMEI();
				System.out.println("share link " + link);
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(link));
				startActivity(intent);
				clicked = true;
			}
		});

		header_1 = (LinearLayout) findViewById(R.id.v2_inapp_top_layout_1);
		header_2 = (LinearLayout) findViewById(R.id.v2_inapp_top_layout_2);
		header_3 = (LinearLayout) findViewById(R.id.v2_inapp_top_layout_3);

		layout_1 = (LinearLayout) findViewById(R.id.inapp_layout_1);
		layout_2 = (LinearLayout) findViewById(R.id.inapp_layout_2);
		layout_3 = (LinearLayout) findViewById(R.id.inapp_layout_3);

		header_text_1 = (TextView) findViewById(R.id.inapp_header_text1);
		header_text_2 = (TextView) findViewById(R.id.inapp_header_text2);
		header_text_3 = (TextView) findViewById(R.id.inapp_header_text3);

		all_gall = (Button) findViewById(R.id.all_g);
		all_lock = (Button) findViewById(R.id.all_l);
		all_modes = (Button) findViewById(R.id.all_m);
		into = (Button) findViewById(R.id.into_sp);

		// The service is started and the completion handler registered before any buy click can
		// happen, so the purchase result is delivered to mTransactionHandler of this instance.
		Intent service = new Intent(getApplicationContext(),
				BillingService.class);
		startService(service);
		BillingHelper.setCompletedHandler(mTransactionHandler);
		full_purchase.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("unused")
			@Override
			public void onClick(View v) {
				try {
					// pmode must be set before the request, because the transaction handler runs
					// later and has only pmode to tell which product completed; any exception from
					// the request is swallowed.
					inapp_navigation_count++;
					pmode = NORMALID;
					handle_In_App(NORMALID);

				} catch (Exception e) {
				}

			}
		});

		// The three headers act as tabs: each one turns its own text green with the selected
		// background, resets the other two, and shows only its matching layout.
		header_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				header_text_1.setTextColor(resources.getColor(R.color.green));
				header_text_2
						.setTextColor(resources.getColor(R.color.deep_white));
				header_text_3
						.setTextColor(resources.getColor(R.color.deep_white));
				header_1.setBackgroundResource(R.drawable.v2_adv_header_button);
				header_2.setBackgroundResource(R.drawable.transparent_button_bg);
				header_3.setBackgroundResource(R.drawable.transparent_button_bg);
				layout_1.setVisibility(View.VISIBLE);
				layout_2.setVisibility(View.GONE);
				layout_3.setVisibility(View.GONE);
			}
		});

		header_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				header_text_2.setTextColor(resources.getColor(R.color.green));
				header_text_1
						.setTextColor(resources.getColor(R.color.deep_white));
				header_text_3
						.setTextColor(resources.getColor(R.color.deep_white));
				header_2.setBackgroundResource(R.drawable.v2_adv_header_button);
				header_1.setBackgroundResource(R.drawable.transparent_button_bg);
				header_3.setBackgroundResource(R.drawable.transparent_button_bg);
				layout_2.setVisibility(View.VISIBLE);
				layout_1.setVisibility(View.GONE);
				layout_3.setVisibility(View.GONE);
			}
		});

		header_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				header_text_3.setTextColor(resources.getColor(R.color.green));
				header_text_1
						.setTextColor(resources.getColor(R.color.deep_white));
				header_text_2
						.setTextColor(resources.getColor(R.color.deep_white));
				header_3.setBackgroundResource(R.drawable.v2_adv_header_button);
				header_2.setBackgroundResource(R.drawable.transparent_button_bg);
				header_1.setBackgroundResource(R.drawable.transparent_button_bg);
				layout_3.setVisibility(View.VISIBLE);
				layout_2.setVisibility(View.GONE);
				layout_1.setVisibility(View.GONE);
			}
		});

		// Must run before the check below, because purchase_count is only raised by this call.
		getPuchasedStatus();

		// With the upgrade already recorded, the dialog finishes the activity and no price fetch
		// is started.
		if (purchase_count > 2) {
			showPromptPurchasedAll();
		} else {
			new Load().execute("");
		}

		// Retries a purchase report that an earlier doWork could not confirm with the server.
		sendPendingBilling();

	}

	/**
	 * Only starts a purchase when BillingHelper reports billing support; otherwise it just logs.
	 * The result never returns here and arrives later through mTransactionHandler.
	 */
	public void handle_In_App(String id) {

		System.out.println("BillingHelper " + BillingHelper.isBillingSupported());

		if (BillingHelper.isBillingSupported()) {
			System.out.println("Getting in app Id " + id);
			BillingHelper.requestPurchase(getApplicationContext(), "" + id);
		} else {
			System.out.println("In App Biling not supported");
			Log.i(TAG, "Can't purchase on this device");
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the billing service together with the activity that started it in onCreate.
		BillingHelper.stopService();
		super.onDestroy();
	}

	/**
	 * Splits on '#' and inserts each piece at index i, so the pieces go before existing items. For
	 * example "a#b" into an empty list gives [a, b], and into [x] gives [a, b, x]. The list must
	 * hold at least as many items as the insert index, or add throws.
	 */
	public void setFeatureData(String data, ArrayList<String> a_list) {
		String newdata[] = data.split("#");

		for (int i = 0; i < newdata.length; i++) {
			a_list.add(i, newdata[i]);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly and consumes the key, so the default back handling does
		// not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		else
			return super.onKeyDown(keyCode, event);
	}

	public void TestInapp() {
	}

	/**
	 * Both pressing OK and cancelling finish the activity, so this prompt always ends the screen.
	 */
	public void showPrompt(String msg) {
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int arg1) {
				dia.dismiss();
				finish();
			}

		});
		prompt.show();
		prompt.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});

	}

	/**
	 * Made non-cancelable so the only way out is OK, which finishes the activity.
	 */
	public void showPromptPurchasedAll() {
		String msg2 = "You already have the full version of Super WiFi";
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setCancelable(false);
		prompt.setTitle("Note:");
		prompt.setMessage(msg2);
		prompt.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int arg1) {
				dia.dismiss();
				finish();
			}
		});
		prompt.show();

	}

	/**
	 * Binds the expandable list to a new MyListAdapter over the current continentList contents;
	 * later changes to the list need a new call or an adapter refresh.
	 */
	private void displayList() {

		myList = (ExpandableListView) findViewById(R.id.expandableList);
		System.out.println("size is here " + continentList.size());
		listAdapter = new MyListAdapter(this, continentList);
		myList.setAdapter(listAdapter);
	}

	@Override
	protected void onResume() {
		AddManager.activityState = "Resumed";
		// A pending exit or update install, flagged by UpdateDialog, closes this screen as soon as
		// it resumes.
		if (UpdateDialog.exitApp || UpdateDialog.installUpdate) {
			finish();
		}

		addManager.init(11);

		super.onResume();
	}

	/**
	 * Only ever raises purchase_count to 3 and never lowers it; the stored flag is compared
	 * case-insensitively with "yes".
	 */
	public void getPuchasedStatus() {
		if (LoginDb.GetNormalPurched(getApplicationContext()).equalsIgnoreCase(
				"yes")) {
			purchase_count = 3;
		}

	}

	boolean Backpressed = false;

	/**
	 * Fetches the price data from link, parses it and fills the price fields off the main thread;
	 * onPostExecute then updates the views.
	 */
	class Load extends AsyncTask<String, Integer, Integer> {

		@Override
		protected Integer doInBackground(String... params) {

			System.out.println("full getti going to hit ");
			// NetHandler may return null; in that case the parse is skipped and the price fields
			// stay null.
			xml = new NetHandler(getApplicationContext())
					.getDataFrmUrl(link);
			System.out.println("full getting xml " + xml);
			try {
				Backpressed = false;
				if (xml != null) {
					new INAPP_Parser().parse(xml);

					// The first parsed entry holds a '#'-separated record: price, intro price or
					// "NA", then text with '~' replaced by '&'. For example "4.99#2.99#A ~ B"
					// gives full price 4.99, intro 2.99 and text "A & B". A record with fewer than
					// three parts throws, and the exception is caught below.
					String[] data = INAPP_Parser.full_ads_details_data.get(0).FULL_APP_DATA_1
							.split("#");
					full_app_price = data[0];
					intro_price = data[1];

					full_app_text = data[2];
					full_app_text = full_app_text.replace('~', '&');
					System.out.println("data 322 " + datafreaturesprice);
				}
			} catch (Exception e) {
				System.out.println("Into else block 0 " + e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			try {
				Normal_price = intro_price;
				// With an intro price, both the full and intro prices are shown. With "NA", the
				// intro layout and label are hidden and the intro text field shows the bare full
				// price. If the fetch failed, intro_price is null and equalsIgnoreCase throws,
				// which leads to the catch block.
				if (!intro_price.equalsIgnoreCase("NA")) {
					full_price.setText(" $ " + full_app_price);
					intro_price_text.setText("$ " + Normal_price);
				} else {
					intro_layout.setVisibility(View.GONE);
					intro_price_text.setText("" + full_app_price);
					full_text_into.setVisibility(View.GONE);
				}
				// Stores the text actually displayed, for example "$ 2.99" or the bare full price,
				// so other screens can read the price shown here.
				SharedData.set_App_Price(V2_InApp.this,
						intro_price_text.getText().toString());
				progressDialog.cancel();
				Backpressed = true;
			} catch (Exception e) {
				System.out.println("Into else block " + e);
				progressDialog.cancel();
				// showPrompt finishes the activity when dismissed, so a failed load closes the
				// screen.
				showPrompt("Please try again");
			}

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

	}

	public void setpro() {
		getPuchasedStatus();
		if (purchase_count > 3) {
			LoginDb.set_is_pro_user(getApplicationContext(), true);
		}
	}

	/**
	 * The dialog can't be cancelled, so OK is the only way on. With a non-null id, OK calls
	 * doWork, which reports the purchase and then finishes the activity through handler.
	 */
	public void showPromptThanks(String msg, final String id, final String trans) {
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setCancelable(false);
		prompt.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int arg1) {
				if (id != null) {
					doWork(id, trans);
				}
				dia.dismiss();
			}

		});
		setpro();
		prompt.show();

	}

	public void addcount() {
		inapp_navigation_count++;

	}

	/**
	 * Writes the three in-memory counters back to Engine_SharedPreference, overwriting the stored
	 * values.
	 */
	public void saveData() {
		engineSharedPreference.setNavigationCount(total_enterance_count);
		engineSharedPreference.setBuyClickCount(inapp_navigation_count);
		engineSharedPreference.setBuyClickSuccessCount(inapp_success_count);
	}

	@Override
	protected void onPause() {
		saveData();
		super.onPause();
		AddManager.activityState = "Paused";
	}

	 /**
	  * Sends a form-encoded POST with the fields type, imei, pid, product and tid, each with a
	  * 60-second connect and read timeout. BasicResponseHandler returns the body as a string for
	  * success responses and throws otherwise. Any exception is logged and null is returned, so
	  * callers must treat null as a failed request. The call blocks, so callers run it off the
	  * main thread.
	  */
	 public String postInAppData(String inapplink, String type, String imei, String pid, String product,
			String trans) {
		String result = null;
		try {

			// define http parameters
			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 60000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			int timeoutSocket = 60000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			DefaultHttpClient hc = new DefaultHttpClient(httpParameters);
			ResponseHandler response = new BasicResponseHandler();
			HttpPost postMethod = new HttpPost(inapplink);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("type", type));
			nameValuePairs.add(new BasicNameValuePair("imei", imei));
			nameValuePairs.add(new BasicNameValuePair("pid", pid));
			nameValuePairs.add(new BasicNameValuePair("product", product));
			nameValuePairs.add(new BasicNameValuePair("tid", trans));// transid
			
			postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			result = (String) hc.execute(postMethod, response);
		} catch (Exception e) {

			// write error
			System.out.println("error log " + e);
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * Reports a finished purchase on a background thread. Any reply other than "1", including null
	 * from a network error, stores the product id and sets the pending flag so that
	 * sendPendingBilling retries on a later onCreate. Message 0 then dismisses the dialog and
	 * finishes the activity.
	 */
	private void doWork(final String current_id, final String trans) {
		process = ProgressDialog.show(this, "Please wait", "");
		process.setCancelable(false);

		new Thread() {
			public void run() {
				String data = postInAppData(inapp_post_link, TYPE_SEND, config.getIMEI(),
						config.getPID(), current_id, trans);
				System.out.println("send status " + data);
				if (!"1".equals(data)) {
					LoginDb.set_billing_data(getApplicationContext(), current_id);
					LoginDb.set_billing_send_status(getApplicationContext(),
							true);
				}
				handler.sendEmptyMessage(0);
			};
		}.start();
	}

	/**
	 * Resends the stored product id with "NA" as transaction id whenever the pending flag is set,
	 * and clears the flag only when the server answers "1", so a failure keeps it for the next
	 * attempt.
	 */
	public void sendPendingBilling() {
		System.out.println("pending billing "
				+ LoginDb.get_billing_send_status(getApplicationContext()));
		if (LoginDb.get_billing_send_status(getApplicationContext())) {
			String data = postInAppData(inapp_post_link, TYPE_SEND, config.getIMEI(),
					config.getPID(), LoginDb.get_billing_data(getApplicationContext()),
					"NA");
			if ("1".equals(data)) {
				LoginDb.set_billing_send_status(getApplicationContext(), false);
			}
		}
	}

	/**
	 * Created during construction on the main thread, so the messages sent from doWork's worker
	 * thread are handled on the main thread, where dialogs and finish are allowed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					if (process != null) {
						process.dismiss();
					}
					finish();
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Delivers restore results to the main thread: message 0 means the normal product was found,
	 * message 1 means it was not found or the request failed; both dismiss the shared progress
	 * dialog first.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					if (process != null) {
						process.dismiss();
					}
					Toast.makeText(
							getApplicationContext(),
							" All the In App Purchases have been restored successfully",
							0).show();
					break;
				case 1:
					if (process != null) {
						process.dismiss();
					}
					Toast.makeText(getApplicationContext(), "No Data found", 0)
							.show();
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Asks the server for the products owned by this IMEI and PID, then splits the reply on '#'.
	 * For example "mig.fbapp.removeads#upgrade.lp" sets the normal flag, disables ads, posts
	 * message 0, and also sets all three purchase flags plus pro status. A null or "NA" reply
	 * posts message 1.
	 */
	private void HandlerRestore() {
		process = ProgressDialog.show(this, "Please wait", "Restoring...");
		process.setCancelable(false);

		new Thread() {
			public void run() {
				String data = postInAppData(inapp_post_link, TYPE_RECIEVE, config.getIMEI(),
						config.getPID(), "NA", "NA");
				System.out.println("restored data " + data);
				if (!"NA".equals(data) && data != null) {
					ArrayList<String> serverdata = new ArrayList<String>();
					String data2[] = data.split("#");
					for (int i = 0; i < data2.length; i++) {
						serverdata.add(data2[i]);
					}
					// The success toast depends only on NORMALID: a reply listing only
					// "upgrade.lp" still sets all the flags below but shows "No Data found".
					if (serverdata.contains(NORMALID)) {
						LoginDb.SetNormalPurched(getApplicationContext(), true);
						AddManager.disableAds(V2_InApp.this);
						System.out.println("server data  block 2");
						handler2.sendEmptyMessage(0);
					} else {
						handler2.sendEmptyMessage(1);
					}
					if (serverdata.contains("upgrade.lp")) {
						LoginDb.SetBasicPurched(getApplicationContext(), true);
						LoginDb.SetNormalPurched(getApplicationContext(), true);
						LoginDb.SetAdvancePurched(getApplicationContext(), true);
						LoginDb.set_is_pro_user(getApplicationContext(), true);
					}

					if (serverdata.contains("upgrade.np")) {

						LoginDb.SetBasicPurched(getApplicationContext(), true);
						LoginDb.SetNormalPurched(getApplicationContext(), true);
						LoginDb.SetAdvancePurched(getApplicationContext(), true);
						LoginDb.set_is_pro_user(getApplicationContext(), true);
					}
				} else {
					handler2.sendEmptyMessage(1);
				}
			};
		}.start();
	}

	/**
	 * Asks for confirmation first; OK starts HandlerRestore and Cancel just dismisses, and the
	 * dialog can't be cancelled any other way.
	 */
	public void showPromp() {

		String msg2 = "Restore In App Purchase?";
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setCancelable(false);
		prompt.setTitle("Note:");
		prompt.setMessage(msg2);
		prompt.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int arg1) {
				HandlerRestore();

			}

		});
		prompt.setButton2("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dia, int arg1) {
				dia.dismiss();
			}
		});

		prompt.show();
	}

	/**
	 * This is the handler that will process the transaction completed message
	 */
	public Handler mTransactionHandler = new Handler() {
		// Runs when BillingHelper reports a finished transaction and reads the shared
		// BillingHelper.latestPurchase. Nothing is written unless that purchase is marked
		// purchased. The branches then follow pmode: NORMALID records the normal purchase and
		// disables ads, while "upgrade.lp" and "upgrade.np" record all three purchase levels and
		// pro status. Each branch shows a thanks dialog carrying pmode and the order id, and its
		// OK reports the purchase to the server.
		public void handleMessage(android.os.Message msg) {
			Log.i(TAG, "Transaction complete");
			Log.i(TAG,
					"Item attempted purchase is 2: "
							+ BillingHelper.latestPurchase.isPurchased());
			System.out.println("123 status of pmode =  "
					+ BillingHelper.latestPurchase.isPurchased());
			if (BillingHelper.latestPurchase.isPurchased()) {
				// Counted only on a successful purchase; saveData persists it on the next pause.
				inapp_success_count++;
				System.out.println("In App  Billing product ID"
						+ BillingHelper.latestPurchase.productId);
				System.out.println("Billing product time"
						+ BillingHelper.latestPurchase.purchaseTime);
				System.out.println("Billing product product state"
						+ BillingHelper.latestPurchase.purchaseState);
				System.out.println("Billing product product ispurched"
						+ BillingHelper.latestPurchase.isPurchased());
				System.out.println("123 status of pmode =  " + pmode);

				if (pmode.equalsIgnoreCase(NORMALID)) {
					LoginDb.SetNormalPurched(getApplicationContext(), true);
					AddManager.disableAds(V2_InApp.this);
					showPromptThanks(
							"Thanks for purchasing 'Remove' features!", pmode,
							BillingHelper.latestPurchase.orderId);
				}

				if (pmode.equalsIgnoreCase("upgrade.lp")) {
					LoginDb.SetBasicPurched(getApplicationContext(), true);
					LoginDb.SetNormalPurched(getApplicationContext(), true);
					LoginDb.SetAdvancePurched(getApplicationContext(), true);
					showPromptThanks(
							" Thanks for purchasing the full version of Super WiFi!",
							pmode, BillingHelper.latestPurchase.orderId);
					LoginDb.set_is_pro_user(getApplicationContext(), true);
				}

				if (pmode.equalsIgnoreCase("upgrade.np")) {

					LoginDb.SetBasicPurched(getApplicationContext(), true);
					LoginDb.SetNormalPurched(getApplicationContext(), true);
					LoginDb.SetAdvancePurched(getApplicationContext(), true);
					showPromptThanks(
							" Thanks for purchasing the full version of Super WiFi!",
							pmode, BillingHelper.latestPurchase.orderId);
					LoginDb.set_is_pro_user(getApplicationContext(), true);
				}

			}
		};
	};

	/**
	 * Price catalogue address fetched by Load; its reply must parse with INAPP_Parser into the
	 * '#'-separated record described in doInBackground.
	 */
	String link = "http://maps1.appvendor.example/V5/masterdetail/featuredetail.php?DUC=A410&PID=2431";

	String xml;

	String datafreaturesid = "";
	String datafreaturesname = "";
	String datafreaturesprice = "";
	ArrayList<String> feature_name = new ArrayList<String>();
	ArrayList<String> feature_id = new ArrayList<String>();
	ArrayList<String> feature_price = new ArrayList<String>();
}
