/*
 * Shows a wait screen that counts down some seconds before its Continue and close buttons are
 * enabled; the buy button can leave at once through AddManager.goForInApp. onCreate reads a stored
 * show position and picks one of three layouts: five web-view ads, one rectangle ad, or a plain
 * layout. It then sets the countdown from a wait table built from preferences and saves the next
 * position. A Timer task ticks every second off the UI thread, reloading the multi ads now and
 * then and, while the window has focus, posting to a Handler that updates the label and unlocks
 * the exits. shouldShowWaitTimer and shouldShowAsPerCount use stored settings, install age and a
 * daily cap to decide whether the screen should appear.
 */
package android.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import mig.com.facebookphotogrid.R;

public class ActivityTransit extends Activity {
	/**
	 * Seconds left. onCreate replaces this from the wait table, each focused tick lowers it by
	 * one, and it can go below zero.
	 */
	private int counter = 5;
	private Mytimer mytimer;
	private ImageButton closeButton;
	private Button BuyApp, Continue;
	private TextView Title;
	boolean isFocused = true;
	static int NO_OF_TIME_SHOWN = 0; 
	static int adsCounter=0;
	String waitTimerVal = "NA";
	int firstWait, secondWait, thirdWait;
	int xValue = 3, yValue = 5 , zValue = 8;
	/**
	 * This is 0 at construction because the three waits are still 0. splitData then adds each
	 * entry's count, so every later read depends on splitData having run.
	 */
	int total = firstWait + secondWait + thirdWait;
	int[] waitArray = null;
	int waitIndex = 0;
	int TOTAL_NO_OF_TIME = 0;
	
	
	
	
	AddManager addManager;
	Timer timer;
	
	EngineIO engineIo;
	
	int[] countContainer;
	int[] timerContainer;
	
	
	Engine_SharedPreference sharedData;
	Config config;
	NetHandler netHandler;
	BannerJsonParser jsonParser;
	AdsEntity adsEntity;
	boolean isMultipleAds;
	String multiAdsValue = "3";
	String rectAdsValue = "3";
    /**
     * onCreate sets this to AddManager.addsRefreshTime, so the first tick already crosses the
     * threshold and reloads the multi ads.
     */
    int adsRefreshCount;
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("activity transit>>>>>>>>>>>>");
		sharedData=new Engine_SharedPreference(this);
		config = new Config(getApplicationContext());
		netHandler = new NetHandler(getApplicationContext());
		jsonParser = new BannerJsonParser();
		adsEntity = AdsEntity.getInstance();
		
		adsRefreshCount = AddManager.addsRefreshTime;
		engineIo=new EngineIO(this);
		
		System.out.println("activity transit 1111111111111>>>>>>>>>>>>");
		try{
			multiAdsValue = sharedData.getMultiWaitValue();
			rectAdsValue = ""+sharedData.getMultiRectValue();
			
			System.out.println("WaitTimer values>>>>>>>>>>>>: "+NO_OF_TIME_SHOWN + "===" +multiAdsValue);
			
			NO_OF_TIME_SHOWN = sharedData.getWaitCounter();
			
			// Multi ads take priority over the rectangle ad. With multiAdsValue "3" and a stored
			// position of 6, 6 % 3 is 0, so the multi layout loads; a position of 0 never
			// qualifies for either.
			if(!multiAdsValue.equalsIgnoreCase("NA") && !multiAdsValue.trim().equalsIgnoreCase("") && !multiAdsValue.equalsIgnoreCase("0") 
					&& NO_OF_TIME_SHOWN!=0 && NO_OF_TIME_SHOWN % Integer.parseInt(multiAdsValue) ==0){
				setContentView(R.layout.engine_activity_transit_multi);
				System.out.println("activity transit 22222222222>>>>>>>>>>>>");
				isMultipleAds = true;
				AddManager.secCounter = 0;
				// Raised to 5 to match the five web views, and set back in onDestroy.
				AppConstants.NO_OF_BANNER_ADS=5;
				loadMultiAds();
			}else{
				if(!rectAdsValue.equalsIgnoreCase("NA") && !rectAdsValue.trim().equalsIgnoreCase("") && !rectAdsValue.equalsIgnoreCase("0") 
						&& NO_OF_TIME_SHOWN!=0 && NO_OF_TIME_SHOWN % Integer.parseInt(rectAdsValue) ==0){
					setContentView(R.layout.engine_activity_transit_rect);
					System.out.println("activity transit 333333333333>>>>>>>>>>>>");
					isMultipleAds = true;
					loadRectAd();
				}else{
					setContentView(R.layout.engine_activity_transit_1);
					System.out.println("activity transit 44444444444444>>>>>>>>>>>>");
					isMultipleAds = false;
				}
				
			}
			counter = getCounterValue(NO_OF_TIME_SHOWN);
			
				// Both ad layouts set isMultipleAds, so either one keeps the screen up for at
				// least five seconds even when the table gives less.
				if(isMultipleAds && counter < 5)
					counter = 5;
				
			System.out.println("counter value is>>>>>>>>>>>>>: " + counter);
		}catch(Exception e){
			e.printStackTrace();
			
			System.out.println("exception in transit is>>>>>>>>>>>>>>" + e.getMessage());
		}
		
		// Cycles the position through the table: with a total of 3, the position goes 0, 1, 2 and
		// back to 0. If the try block failed before splitData ran, total is still 0 and the
		// position resets to 0.
		if(NO_OF_TIME_SHOWN >= total - 1)
		{	
			NO_OF_TIME_SHOWN = 0;
			
		} else {
			NO_OF_TIME_SHOWN++;
		}
		
		addManager=new AddManager(this);
		
		
		mytimer = new Mytimer();
		timer = new Timer();
		
		System.out.println("NO of time shown:>>>>>>>>>>>>>>>>>>>>>>>>>>> " + NO_OF_TIME_SHOWN);
		sharedData.setWaitCounter(NO_OF_TIME_SHOWN);
		
		
		
		Title = (TextView) findViewById(R.id.waitTimer);
		Title.setText(""+counter+" seconds");
		
		
		BuyApp = (Button) findViewById(R.id.cancel);
		Continue = (Button) findViewById(R.id.continues);
		closeButton=(ImageButton) findViewById(R.id.engine_transit_Close_Btn);
		
			
		// Both exits start disabled, and only the handler enables them. Since back is ignored, the
		// buy button is the only way out until the countdown ends.
		Continue.setEnabled(false);
		closeButton.setEnabled(false);
		// Each exit path cancels the timer first, so no further ticks post to a screen that is
		// finishing.
		closeButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {

				if(timer!=null)
				{
					timer.cancel();
					timer=null;
				}
					
				finish();
			}
				
		});
		Continue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				if(timer!=null)
				{
					timer.cancel();
					timer=null;
				}
					
				finish();
			}
			
		});
		BuyApp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				if(timer!=null)
				{
					timer.cancel();
					timer=null;
				}
					
				Title.setText("");
				AddManager.goForInApp(ActivityTransit.this);
				finish();
			}
			
		});
		
		// The first tick comes after one second, then one every second, all on the Timer's own
		// thread.
		timer.schedule(mytimer, 1000, 1000);
	}
		
	
	 @Override
	    protected void onPause() {
		 AddManager.activityState="Paused";
		 super.onPause();
		 isFocused = false;
	    }
	    
	
	 @Override
	    protected void onResume() {
		 super.onResume();
		 AddManager.activityState="Resumed";
		 isFocused = true;
		 if(UpdateDialog.exitApp || UpdateDialog.installUpdate)
			 finish();
		 addManager.init(21);
	    }
	 
	 
	 @Override
	public void onBackPressed() {
	  // Back is ignored on this screen
	 }
	 
	 /**
	  * Returns the wait for the given position, or 3 when the position is past the table. For
	  * example, with a table of [3,3,5], position 2 gives 5 and position 7 gives 3.
	  */
	 private int getCounterValue(int time_count){
		
		splitData();
		int count = 3;
		if(time_count < total)
					count = waitArray[time_count];
		 
		 
		System.out.println("output is count: " + count);
		 
		 return count;
	 }
	 
	 // Parses "count:seconds,count:seconds,..." into countContainer/timerContainer
	 protected void splitData(){
		 Engine_SharedPreference prefs = new Engine_SharedPreference(this);
		 waitTimerVal = prefs.getWaitTimer();
		 
		 // An entry without a colon, or with non-numeric parts, throws here, and onCreate's catch
		 // absorbs it.
		 String[] singleData = waitTimerVal.split(",");
		
		 if(singleData != null && singleData.length > 0){
			 
			countContainer = new int[singleData.length];
			timerContainer = new int[singleData.length];
			
		 }
		 
		 for(int i = 0; i<singleData.length; i++){
			 String[] eachData = singleData[i].split(":");
			 countContainer[i] = Integer.parseInt(eachData[0]);
			 timerContainer[i] = Integer.parseInt(eachData[1]);
		 }
		 
		 // total adds onto its current value, and waitIndex in initializeArray carries over
		 // between calls, so the table is only correct for one call per instance.
		 for(int cnt : countContainer){
			 total += cnt;
		 }
		
		 waitArray = new int[total];
		 
		 System.out.println("value is: " + this.firstWait + "," + this.secondWait + "," + this.thirdWait);
		 
		 int len = singleData.length;
		 initializeArray(len);
	 }
	 
	 /**
	  * Expands the entries into one slot per show. For "2:3,1:5" the running sums are 2 and then
	  * 3, so slots 0 and 1 get 3 seconds, slot 2 gets 5, and the table is [3,3,5].
	  */
	 protected void  initializeArray(int len){
			
			for(int j = 0; j < len ; j++ ){
				int val = 0;
				for(int m = 0; m <= j; m++){
					val += countContainer[m];
				}
				
				while(waitIndex < val){
					
					waitArray[waitIndex] = timerContainer[j];
					waitIndex++;
				}
				
			}
		}
	 	
	
	 	 
	 @Override
		public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
			System.out.println("HasFocus: " + hasFocus);
			// Losing focus also pauses the countdown, even when onPause is not called.
			isFocused = hasFocus;
		}




	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(timer!=null)
		{
			timer.cancel();
			timer=null;
		}
		
		AppConstants.NO_OF_BANNER_ADS = 2;/**defualt value of ads**/
	}
 
	/**
	 * Created on the UI thread along with the activity, so handleMessage runs there and can touch
	 * the views that the timer thread cannot.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Title.setText("" + counter + " seconds");
			// Once the count reaches zero or below, the label empties and both exits stay enabled
			// on every later tick.
			if (counter <= 0) {
				Title.setText("");
				
				 Continue.setBackgroundResource(R.drawable.enable_s);
				
				Continue.setEnabled(true);
				closeButton.setEnabled(true);
			}else{
				Continue.setBackgroundResource(R.drawable.enable);
			}
			
		}

	};

	class Mytimer extends TimerTask {

		public void run() {
			
			// Runs off the UI thread, so the reload is posted with runOnUiThread. loadMultiAds
			// does nothing on the plain or rectangle layouts.
			adsRefreshCount++;
			if(adsRefreshCount >= AddManager.addsRefreshTime)
			{
				runOnUiThread(new Runnable() {
					public void run() {
						loadMultiAds();
					}
				});
				adsRefreshCount = 0;
			}
			
			// Unfocused ticks neither update the label nor count down, so time spent behind
			// another window does not count.
			if (isFocused) {
				handler.sendEmptyMessage(0);
				counter--;
			}
		}
	}
	
	/**
	 * Each call with ads enabled raises the stored navigation count. It returns true only when
	 * timerStatus is "1", the start-day value parses, the install is at least that many whole days
	 * old, and shouldShowAsPerCount agrees; any exception gives false.
	 */
	public boolean shouldShowWaitTimer(Context ctx){
	try{
		sharedData=new Engine_SharedPreference(ctx);
		if(!sharedData.getshouldShowAds())
			return false;
		if(!sharedData.getshouldShowAds())
			return false;
		
		
		System.out.println("WaitTimer values are:" + AppConstants.timerStatus+"----"+AppConstants.timerStartDay);
		AppConstants.timerStatus=sharedData.gettimerStatus();
		System.out.println("WaitTimer values timerStatus "+AppConstants.timerStatus);
		/**Wait timer in navigation**/
		int curntWaitNav=sharedData.getWaitCurntNav();
		curntWaitNav++;
		
		sharedData.setWaitCurntNav(curntWaitNav);
		int waitNavValue=sharedData.getWaitNav();
		System.out.println("Wait timer values: "+curntWaitNav+"---"+waitNavValue);
		
		if(AppConstants.timerStatus.equals("1"))
		{
			AppConstants.timerStartDay=sharedData.gettimerStartDay();
			AppConstants.timerCount=sharedData.gettimerCount();
			System.out.println("WaitTimer values timerStartDay  "+AppConstants.timerStartDay);
			if(AppConstants.timerStartDay!=null && !AppConstants.timerStartDay.equals("") && !AppConstants.timerStartDay.equals("NA"))
			{
				int DELAYS_DAYS_TO_SHOW_WAITTIMER=Integer.parseInt(AppConstants.timerStartDay);

				long currentDate=System.currentTimeMillis();
				long installationDate=new EngineIO(ctx).getInstallationTime();
				
				
				
				// Days are truncated: an install 2.9 days old counts as 2, so a start day of 3
				// still gives false.
				long DIFF_IN_DAYS = (currentDate - installationDate) / (24 * 60 * 60 * 1000);
				System.out.println("WaitTimer diff day is: "+DIFF_IN_DAYS+" 2nd "+DELAYS_DAYS_TO_SHOW_WAITTIMER);
				
				if(DIFF_IN_DAYS < DELAYS_DAYS_TO_SHOW_WAITTIMER){
					
					System.out.println("WAit timer status: 2");
					return false;
				}else{
				// shouldShowAsPerCount parses AppConstants.timerCount and uses sharedData, both of
				// which are loaded above before this call.
				return shouldShowAsPerCount();
				}
			}
			else
			{
				System.out.println("WaitTimer values timerSta before ");
				return false;
			}
		}

		
	}catch(Exception e){
		System.out.println("WAit timer status: 3");
		System.out.println(" WaitTimer Excp "+e);
	}
	return false;
}
	/**
	 * The first call only stores the stamp and returns true. Later calls restart the daily show
	 * count once a day has passed since the stamp, and return false once the count reaches
	 * timerCount, or when the wait timer is "0" or "NA".
	 */
	public boolean shouldShowAsPerCount(){
		System.out.println("WaitTimer inside count");
		boolean isExceded=true;
		
		long currentDate=System.currentTimeMillis();
		long installationDate=sharedData.getWaitTimerTime();
		System.out.println("WaitTimer inside count"+installationDate);
		long DIFF_IN_DAYS = (currentDate - installationDate) / (24 * 60 * 60 * 1000);
		System.out.println("WaitTimer --- time value: "+sharedData.getWaitTimerTime());
		// When no stamp is stored, the day difference above is meaningless, but this branch only
		// saves the current time.
		if(sharedData.getWaitTimerTime().equals(0L))
		{
			sharedData.setWaitTimerTime(currentDate);
		}else{
			if(DIFF_IN_DAYS>=1)
			{
				sharedData.setWaitTimerTime(currentDate);
				sharedData.setWaitCounteNew(0);
			}
			waitTimerVal = sharedData.getWaitTimer();
			if(!waitTimerVal.equals("0") && !waitTimerVal.equals("NA"))
			{
				int totalShow=sharedData.getWaitCounteNew();
				// This method only reads the daily count and never raises it. For example, a cap
				// of "3" with a count of 3 gives false.
				int maxShow=Integer.parseInt(AppConstants.timerCount);
				System.out.println("WaitTimer  counter values: "+totalShow+"--"+maxShow);
				if(totalShow>=maxShow)
				{
					isExceded=false;
				}
			}else{
				isExceded=false;
			}
			
		}
		
		
		return isExceded;
	}
	/**
	 * Called from onCreate on the UI thread, so the posted Runnable runs at once. A null view
	 * leaves the container empty.
	 */
	private void loadRectAd(){
		if(isMultipleAds){
			final LinearLayout rectContainer = (LinearLayout) findViewById(R.id.rectContainer);
			final MigitalRectangleAds sdkRect = new MigitalRectangleAds(ActivityTransit.this);
			 runOnUiThread(new Runnable(){
				 @Override
				public void run() {
					 View view = sdkRect.getMigitalRectView();
						if(view != null)
							rectContainer.addView(view);
				}
			 });
			
		}
	}
	
	private void loadMultiAds(){
		if(isMultipleAds){
			// Only the multi layout holds these ids. Each web view gets the matching response from
			// the AdsEntity singleton: header, footer, third, fourth and fifth.
			final WebView wv1 = (WebView)findViewById(R.id.firstWebView);
			final WebView wv2 = (WebView)findViewById(R.id.secondWebView);
			final WebView wv3 = (WebView)findViewById(R.id.thirdWebView);
			final WebView wv4 = (WebView)findViewById(R.id.fourthWebView);
			final WebView wv5 = (WebView)findViewById(R.id.fifthWebView);
			
			loadResource(wv1, adsEntity.getHeaderResponse());
			loadResource(wv2, adsEntity.getFooterResponse());
			loadResource(wv3, adsEntity.getThirdAdsResponse());
			loadResource(wv4, adsEntity.getFourthAdsResponse());
			loadResource(wv5, adsEntity.getFifthAdsResponse());
			
		}
	}
	
	boolean isDraged;
	private void loadResource(WebView wv, String resource){
		System.out.println("Html is: " + resource);
		if(wv != null){
			wv.clearCache(true);
			wv.clearView();
			
			wv.loadDataWithBaseURL(null, resource, "text/html", "UTF-8" , null);
			wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			wv.getSettings().setJavaScriptEnabled(true);
			wv.setWebChromeClient(new WebChromeClient());
			wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			wv.getSettings().setLoadWithOverviewMode(true);
			wv.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					System.out.println("Url Overrided:1 "+ url);
					// A tapped link loads inside the web view and is also handed to an outside
					// viewer through ACTION_VIEW.
					view.loadUrl(url);
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return false;
				}
				@Override
					public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					}
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
			        // Each page is hidden when it starts and shown again only at 100 percent
			        // progress, so a half-loaded ad never appears.
			        view.setVisibility(View.GONE);
			        super.onPageStarted(view, url, favicon);
	
			    }
				});
			// Replaces the plain WebChromeClient set above, so only this client receives progress
			// updates.
			wv.setWebChromeClient(new WebChromeClient() {
				@Override
		        public void onProgressChanged(WebView view, int newProgress) {
		            super.onProgressChanged(view, newProgress);

		            if (newProgress == 100) 
		                view.setVisibility(View.VISIBLE);
		        }
			});
			
			// A touch counts as a click only when no move came between down and up. isDraged is
			// one field shared by all five web views, and returning false lets the web view still
			// handle the touch.
			wv.setOnTouchListener(new View.OnTouchListener(){

				@Override
				public boolean onTouch(View view, MotionEvent event) {
						
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						 isDraged = false; 
					 }else if(event.getAction() == MotionEvent.ACTION_UP){
						 
						 if(!isDraged){
							 // A click stores the current network id with false and resets
							 // AddManager.secCounter.
							 sharedData.setadsIDies(adsEntity.getNetworkId(), false);
							 AddManager.secCounter = 0;
						 
						 
						 System.out.println("WebView Clicked==" + adsEntity.getNetworkId());
						 }
					 }else if (event.getAction() == MotionEvent.ACTION_MOVE){
						 isDraged=true;
					 }
					return false;
				}
				
			});
			
		}
	}

}
