// Stand-in for the Facebook SDK 3.x Graph response: the Graph stand-in's answer to one Request.
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {

	private final GraphObject graphObject;
	private final FacebookRequestError error;

	Response(GraphObject graphObject, FacebookRequestError error) {
		this.graphObject = graphObject;
		this.error = error;
	}

	/** The answer's JSON body, or null when the request failed. */
	public final GraphObject getGraphObject() {
		return graphObject;
	}

	/** Null when the request succeeded. */
	public final FacebookRequestError getError() {
		return error;
	}

	@Override
	public String toString() {
		return "{Response: graphObject=" + (graphObject != null ? graphObject.getInnerJSONObject() : null) + ", error=" + error + "}";
	}
}
