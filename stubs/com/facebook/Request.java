// Stand-in for the Facebook SDK 3.x Graph request: answered by the Graph stand-in (GraphServer)
// from the JSON data file that the system property "graph.data" names (sample: stubs/graph/sample.json).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

	/** The system property holding the path of the Graph data file. */
	public static final String DATA_PROPERTY = "graph.data";

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	final Session session;
	final String graphPath;
	final Bundle parameters;
	final HttpMethod httpMethod;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters != null ? parameters : new Bundle();
		this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
		this.callback = callback;
	}

	/** Asks for the signed-in user; the callback gets null as user when the request failed. */
	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				if (callback != null) {
					GraphUser user = response.getGraphObject() != null ? new GraphUser(response.getGraphObject().getInnerJSONObject()) : null;
					callback.onCompleted(user, response);
				}
			}
		});
	}

	/** Runs the request and its callback on the calling thread. */
	public static Response executeAndWait(Request request) {
		Response response = GraphServer.answer(request);
		if (request.callback != null) {
			request.callback.onCompleted(response);
		}
		return response;
	}

	/** Runs the requests in order on the main looper, each with its callback. */
	public static void executeBatchAsync(final Request... requests) {
		// The requests and their callbacks both run on the main thread here, whereas the SDK runs
		// the requests in a background task and only the callbacks on the UI thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Request request : requests) {
					executeAndWait(request);
				}
			}
		});
	}
}
