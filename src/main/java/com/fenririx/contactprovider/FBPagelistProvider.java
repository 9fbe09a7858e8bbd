/*
 * Fetches the pages the current user is a fan of, in name order, through FQL on the active
 * Facebook session, and builds a Buddy for each with the page id, name and small picture URL.
 * FetchFBPages keeps the given context, sends a GET to /fql and returns at once. The callback
 * later replaces buddies with the list built from the reply.
 */
package com.fenririx.contactprovider;

import android.content.Context;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.fenririx.mainmenu.Buddy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FBPagelistProvider {

	/**
	 * Sent as the "q" parameter; the subquery on page_fan limits pages to those liked by uid me().
	 */
	String fqlQuery = " SELECT name,pic_small,page_id FROM page WHERE page_id IN (SELECT page_id FROM page_fan WHERE uid = me()) order by name";
	public FBPagelistProvider() {

	}

	ArrayList<Buddy> buddies;
	Context context;

	public void FetchFBPages(Context context) {
		this.context=context;
		System.out.println("123 feching");
		Bundle params = new Bundle();
		params.putString("q", fqlQuery);
		Session session = Session.getActiveSession();
		Request request = new Request(session, "/fql", params, HttpMethod.GET,
				new Request.Callback() {
					public void onCompleted(Response response) {
						System.out.println("123 response is "
								+ response.toString());
						// The JSON body is the response's graph object; an error response has none, and
						// the empty text then fails to parse below
						String res=response.getGraphObject()!=null?response.getGraphObject().getInnerJSONObject().toString():"";
						System.out.println("response is "+res);
						try {
							JSONObject jsondata=new JSONObject(res);
							JSONArray arr = jsondata.getJSONArray("data");
							// Replaced, not appended to, on each response that carries a "data"
							// array.
							buddies = new ArrayList<Buddy>();
							for (int i = 0; i < (arr.length()); i++) {
								// Only rows whose is_app_user text contains "true" become buddies.
								// The query selects no such column, so a row without it counts as
								// "true".
								String IsAppuser=arr.getJSONObject(i).optString("is_app_user","true");
								if(IsAppuser.contains("true")){
									System.out.println("is app use is "+IsAppuser);
									Buddy buddy = new Buddy();
									String name = arr.getJSONObject(i).getString("name");

									// page_id is read as a long, then stored as decimal text by
									// concatenating it onto a string.
									Long UID = arr.getJSONObject(i).getLong("page_id");
									String ImagePath = arr.getJSONObject(i).getString("pic_small");
									buddy.setFacebookId("" + UID);
									buddy.setName(name);
									buddy.setImagePath(ImagePath);
									System.out.println("<<<name="+name);
									buddies.add(buddy);
								}

							}

						} catch (JSONException e) {
							System.out.println("123 exception is " + e);
							e.printStackTrace();
						}

					}
				});

		// Does not block; buddies stays as it was until the callback runs.
		Request.executeBatchAsync(request);

	}
}
