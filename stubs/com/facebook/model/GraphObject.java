// Stand-in for the Facebook SDK 3.x Graph object: a JSON object answered by the Graph stand-in.
package com.facebook.model;

import org.json.JSONObject;

/**
 * Here GraphObject is a class built straight from a JSONObject, while in the SDK it is an
 * interface whose instances come from GraphObject.Factory.
 */
public class GraphObject {

	private final JSONObject json;

	public GraphObject(JSONObject json) {
		this.json = json;
	}

	public JSONObject getInnerJSONObject() {
		return json;
	}
}
