/*
 * Runs a caller-supplied FQL query on the active Facebook session and turns the reply into
 * PhotoURL entries in two static lists on MainMenu. The reply's "data" array must hold two result
 * sets. The first is read as feed posts, and each attachment media item gives one entry in
 * FeedPhotoURLlist. The second is read as photo rows, each giving one entry in TagPhotoURLlist.
 * FetchPhotoURL stores the query, makes a new PhotoURLlist and runs the request with
 * executeAndWait.
 */
package com.fenririx.contactprovider;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.fenririx.gallery.PhotoURL;
import com.fenririx.mainmenu.MainMenu;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestPhotoURL {

	/**
	 * FetchfromFacebook sends whatever this holds, last set by FetchPhotoURL.
	 */
	String fqlQuery;

	public RequestPhotoURL() {
	}

	ArrayList<PhotoURL> PhotoURLlist;

	public void FetchPhotoURL(String fql) {
		fqlQuery = fql;
		PhotoURLlist = new ArrayList<PhotoURL>();
		FetchfromFacebook();

	}

	public void FetchfromFacebook() {
		Bundle params = new Bundle();
		params.putString("q", fqlQuery);
		Session session = Session.getActiveSession();
		Request request = new Request(session, "/fql", params, HttpMethod.GET,
				new Request.Callback() {
					public void onCompleted(Response response) {
						System.out.println(" my Photo response is "
								+ response.toString());
						GraphObject go = response.getGraphObject();
						JSONObject jso = null;
						if (go != null) {
							jso = go.getInnerJSONObject();
							JSONArray arr;
							try {
								arr = jso.getJSONArray("data");

								// Index 0 is taken as the feed set and index 1 as the tag set;
								// with fewer than two entries getJSONObject throws, and nothing is
								// added.
								JSONArray Newsfeedarray = arr.getJSONObject(0)
										.getJSONArray("fql_result_set");
								JSONArray Tagarray = arr.getJSONObject(1)
										.getJSONArray("fql_result_set");

								// One entry per media item: a post with three media adds three
								// entries that share its owner, time, description and like state.
								for (int i = 0; i < Newsfeedarray.length(); i++) {

									JSONObject attachment = Newsfeedarray
											.getJSONObject(i).getJSONObject(
													"attachment");
									JSONArray mediaarray = attachment
											.getJSONArray("media");

									for (int j = 0; j < mediaarray.length(); j++) {
										PhotoURL photourl = new PhotoURL();

										String ImagePath = mediaarray
												.getJSONObject(j).getString(
														"src");
										System.out
												.println(">>>>>>>>>>Feed imagePath   "
														+ ImagePath);
										photourl.setImageURL(ImagePath);
										// Feed media give no separate id here, so the image URL
										// doubles as the post id.
										photourl.setImagePostId(ImagePath);

										String ownerId = Newsfeedarray
												.getJSONObject(i).getString(
														"actor_id");
										String Created_time = Newsfeedarray
												.getJSONObject(i).getString(
														"created_time");
										String description = Newsfeedarray
												.getJSONObject(i).getString(
														"description");
										// like_info.user_likes must be present; if it is absent,
										// the JSONException ends all parsing and entries added so
										// far stay.
										boolean is_liked = Newsfeedarray.getJSONObject(i)
												.getJSONObject("like_info")
												.getBoolean("user_likes");

										System.out
												.println(">>>>>>>>>>Feed ownerId   "
														+ ownerId);
										System.out
												.println(">>>>>>>>>>Feed created Time   "
														+ Created_time);
										System.out
												.println(">>>>>>>>>>Feed description   "
														+ description);
										photourl.setOwnerId(ownerId);
										photourl.setCreatedTime(Created_time);
										photourl.setIs_liked(is_liked);
										// An empty description, or the text "null" in any case, is
										// replaced by the placeholder text.
										if (description == null
												|| description.equals("")
												|| description
														.equalsIgnoreCase("null"))
											photourl.setDescription("no description!!!");
										else
											photourl.setDescription(description);

										// Appended to a static list; nothing here clears it, so
										// the list holds what was there before plus this reply.
										MainMenu.FeedPhotoURLlist
												.add(photourl);

									}

								}
								System.out.println("Tag array size"
										+ Tagarray.length());
								for (int i = 0; i < Tagarray.length(); i++) {

									PhotoURL photourl = new PhotoURL();

									String ImagePath = Tagarray
											.getJSONObject(i).getString("src");
									System.out.println(">>>>>>>>>>Tag imagePath   "
											+ ImagePath);
									photourl.setImageURL(ImagePath);
									// Tag rows carry both a small src and a src_big URL, and their
									// pid serves as post id.
									String ImagePathBig = Tagarray
											.getJSONObject(i).getString(
													"src_big");
									System.out
											.println(">>>>>>>>>>Feed imagePathBig   "
													+ ImagePathBig);
									photourl.setImageURLbig(ImagePathBig);
									String ImageUrlId = Tagarray
											.getJSONObject(i).getString("pid");
									System.out
											.println(">>>>>>>>>>Feed imagePath   "
													+ ImageUrlId);
									photourl.setImagePostId(ImageUrlId);

									String ownerId = Tagarray.getJSONObject(i)
											.getString("owner");
									String Created_time = Tagarray
											.getJSONObject(i).getString(
													"created");
									String description = Tagarray
											.getJSONObject(i).getString(
													"caption");
									boolean is_liked = Tagarray.getJSONObject(i)
											.getJSONObject("like_info")
											.getBoolean("user_likes");

									System.out
											.println(">>>>>>>>>>Tag ownerId   "
													+ ownerId);
									System.out
											.println(">>>>>>>>>>Tag created Time   "
													+ Created_time);
									System.out
											.println(">>>>>>>>>>Tag description   "
													+ description);
									photourl.setOwnerId(ownerId);
									photourl.setCreatedTime(Created_time);
									photourl.setIs_liked(is_liked);
									if (description == null
											|| description.equals("")
											|| description
													.equalsIgnoreCase("null"))
										photourl.setDescription("no description!!!");
									else
										photourl.setDescription(description);

									MainMenu.TagPhotoURLlist.add(photourl);


								}

							} catch (JSONException e) {
								System.out.println(" my exception is " + e);
								e.printStackTrace();
							}

						}

					}
				});

		// Blocks the calling thread until the request completes.
		Request.executeAndWait(request);

	}

}
