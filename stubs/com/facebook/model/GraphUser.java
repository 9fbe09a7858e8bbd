// Stand-in for the Facebook SDK 3.x Graph user: the user object of a "me" answer.
package com.facebook.model;

import org.json.JSONObject;

/**
 * A class here, while in the SDK GraphUser is an interface that extends GraphObject.
 */
public class GraphUser extends GraphObject {

	public GraphUser(JSONObject json) {
		super(json);
	}

	public String getId() {
		return getInnerJSONObject().optString("id", null);
	}

	public String getFirstName() {
		return getInnerJSONObject().optString("first_name", null);
	}

	public String getLastName() {
		return getInnerJSONObject().optString("last_name", null);
	}
}
