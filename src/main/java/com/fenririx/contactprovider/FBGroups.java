/*
 * Asks Facebook, through an FQL query on the active session, for the pages the current user is a
 * fan of, sorted by name, and turns each returned row into a Buddy holding the page id, name and
 * small picture URL. FetchFBGroups sends the request asynchronously and returns at once, so the
 * buddies field is filled only later, by the callback, with a new list for each response that
 * carries a "data" array.
 */
package com.fenririx.contactprovider;

import android.content.Context;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.fenririx.mainmenu.Buddy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FBGroups {
	
	String fqlQuery = "SELECT name,pic_small,page_id FROM page WHERE page_id IN (SELECT page_id FROM page_fan WHERE uid = me()) order by name";
	ArrayList<Buddy> buddies;
	Context context;
	public  void FetchFBGroups(Context context) {
		System.out.println(">>>>>>>>>>>>>>>>>> fqlQuery  "+fqlQuery);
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
						GraphObject go = response.getGraphObject();
						JSONObject jso = null;
						if (go != null) {
							jso = go.getInnerJSONObject();
							JSONArray arr;
							try {
								arr = jso.getJSONArray("data");
								// A new list is made only after "data" is found; a row missing a
								// key then stops the loop, and the list keeps the rows read so
								// far.
								buddies =new ArrayList<Buddy>();
								for (int i = 0; i < (arr.length()); i++) {
									Buddy buddy= new Buddy();
									String name = arr.getJSONObject(i)
											.getString("name");
									System.out.println(">>>>>>>>>>Buddy name   "+name);
									Long uid = arr.getJSONObject(i).getLong(
											"page_id");
									System.out.println(">>>>>>>>>>Buddy uid   "+uid);
									String imagePath = arr.getJSONObject(i)
											.getString("pic_small");
									System.out.println(">>>>>>>>>>Buddy imagePath   "+imagePath);
									// The page id is read as a long and stored as decimal text.
									buddy.setFacebookId(""+uid);
									buddy.setName(name);
									buddy.setImagePath(imagePath);
									buddies.add(buddy);
								}

							} catch (JSONException e) {
								System.out.println("123 exception is " + e);
								e.printStackTrace();
							}
						}
					}
				});

		// Sends without blocking; the callback runs when the response arrives.
		Request.executeBatchAsync(request);

	}
}
