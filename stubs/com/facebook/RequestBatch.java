// Stand-in for the Facebook SDK 3.x request batch: its requests run one after another.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public class RequestBatch {

	private final List<Request> requests = new ArrayList<Request>();

	public final boolean add(Request request) {
		return requests.add(request);
	}

	/** Runs each request and its callback on the calling thread, in order. */
	public final List<Response> executeAndWait() {
		List<Response> responses = new ArrayList<Response>();
		for (Request request : requests) {
			responses.add(Request.executeAndWait(request));
		}
		return responses;
	}
}
