/*
 * Turns ad links into view intents. Both methods look at the first 23 characters for
 * "play.google": such links go to the default handler, and all others go to the stock browser
 * component. clickLink starts the activity itself from the given link. clickLinkPush first marks
 * NotificationParser.ID in Engine_SharedPreference, then builds an intent from
 * NotificationParser.LINK but leaves starting it to the caller.
 */
package android.engine;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class HandleClick
{
	Context mContext;
	
	public HandleClick(Context ctx)
	{
		mContext = ctx;
		
	}
		// Play Store links open with the default handler, other links in the stock browser.
		public void clickLink(String link)
		{
			if(link!=null && link.length()>23)
			{
				try
				{
					String head = link.substring(0,23);
					if(head.contains("play.google"))
					{
						System.out.println("play 11");
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(link));
						mContext.startActivity(intent);
					}
					else
					{
						System.out.println("play 22");
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(link));
				        	// Pins the stock browser activity; if it is not present, startActivity
				        	// throws and the catch retries without a component.
				        	intent.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
				        mContext.startActivity(intent);
					}
				}
				catch (Exception e) 
				{
					System.out.println("Error on hitting link: " + e);
					// Fallback with the default handler; an exception thrown here is not caught.
					Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(link));
					mContext.startActivity(intent);
				}
				
			}
		}
		
		public Intent clickLinkPush()
		{
			
			// Stays null when the link is null or too short, or when building it throws.
			Intent intent = null;
			try
			{
				if(mContext!=null)
				{
					Engine_SharedPreference adsIDsp = new Engine_SharedPreference(mContext);
					adsIDsp.setpushNotiadsIDies(NotificationParser.ID, false);	
				}
				String url_or_id = NotificationParser.LINK;
				System.out.println("Noti Url "+url_or_id);
			if(url_or_id!=null && url_or_id.length()>23)
			{
					// Only the prefix is kept for the check; the intent below is built from the
					// full NotificationParser.LINK.
					url_or_id = url_or_id.substring(0,23);
					
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(NotificationParser.LINK));
						
					if(url_or_id.contains("play.google"))
					{
						// NEW_TASK is set on both branches, as the platform requires it when an
						// activity is started from a non-Activity context.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					else
					{
						
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						
						intent.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
					}
				}
			}
			catch (Exception e) 
			{
				System.out.println("Error on hitting push link: " + e);
			}
			
			return intent;
			
		}
}
