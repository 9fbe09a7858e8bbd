// Stand-in for the Facebook Graph server: answers Graph requests from the JSON data file named by
// the system property Request.DATA_PROPERTY ("graph.data").
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;

/**
 * The data file holds {"me": uid, "tables": {name: [row, ...]}, "home": [post, ...]}. Answers:
 * GET "me" and "<id>" (a user, page, group, album, photo, stream or home row with that id, as
 * {id, ...}; "fields" keeps only the listed ones), GET "me/home" (the home posts, at most
 * "limit", each kept to the "fields" as above), GET "/fql" with "q" (see Fql) and POST
 * "<id>/likes", which adds {object_id, user_id} to the table "like" and marks the object liked:
 * user_likes true in its like_info or likes, or the user added to its likes.data. Likes stay in
 * memory until the file changes. Any other request, or any request without an open session,
 * answers with a FacebookRequestError.
 */
final class GraphServer {

	/** Where a Graph id is looked for: table and id column, in this order; then "home" by id. */
	private static final String[][] ID_COLUMNS = { { "user", "uid" }, { "page", "page_id" }, { "group", "gid" },
			{ "album", "object_id" }, { "photo", "object_id" }, { "photo", "pid" }, { "stream", "post_id" } };

	private static String loadedKey;
	private static JSONObject data;

	static synchronized Response answer(Request request) {
		try {
			// Only the session's state is checked, and its token is never read, whereas the Graph
			// API rejects a request that lacks a valid access token.
			if (request.session == null || !request.session.isOpened()) {
				return error(401, "An open session is required");
			}
			JSONObject body = route(request, load());
			return new Response(new GraphObject(new JSONObject(body.toString())), null);
		} catch (IllegalArgumentException e) {
			return error(400, e.getMessage());
		} catch (IOException | JSONException e) {
			return error(500, "Graph data unreadable: " + e.getMessage());
		}
	}

	private static Response error(int status, String message) {
		return new Response(null, new FacebookRequestError(status, message));
	}

	static JSONObject load() throws IOException, JSONException {
		String path = System.getProperty(Request.DATA_PROPERTY);
		if (path == null) {
			throw new IOException("system property " + Request.DATA_PROPERTY + " is not set");
		}
		File file = new File(path);
		String key = file.getAbsolutePath() + ":" + file.lastModified() + ":" + file.length();
		if (!key.equals(loadedKey)) {
			data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			loadedKey = key;
		}
		return data;
	}

	private static JSONObject route(Request request, JSONObject data) throws JSONException {
		String path = request.graphPath == null ? "" : request.graphPath.replaceAll("^/+|/+$|\\?.*$", "");
		String me = data.getString("me");
		JSONObject tables = data.optJSONObject("tables");
		if (tables == null) {
			tables = new JSONObject();
			data.put("tables", tables);
		}
		boolean get = request.httpMethod == HttpMethod.GET;
		if (get && path.equals("fql")) {
			return Fql.answer(tables, me, request.parameters.getString("q"));
		}
		if (get && path.equals("me/home")) {
			JSONArray home = data.optJSONArray("home");
			Object limit = request.parameters.get("limit");
			int count = home == null ? 0 : home.length();
			if (limit != null) {
				count = Math.min(count, Integer.parseInt(limit.toString()));
			}
			JSONArray posts = new JSONArray();
			for (int i = 0; i < count; i++) {
				posts.put(fields(request, home.getJSONObject(i), home.getJSONObject(i).optString("id")));
			}
			return new JSONObject().put("data", posts);
		}
		String[] parts = path.split("/");
		// Here "me" always resolves to the data file's "me", whereas the Graph API resolves it to
		// the user whom the access token belongs to.
		String id = parts[0].equals("me") ? me : parts[0];
		JSONObject object = find(data, tables, id);
		if (object == null || parts.length > 2 || (parts.length == 2 && (get || !parts[1].equals("likes")))
				|| (parts.length == 1 && !get)) {
			throw new IllegalArgumentException("Unknown path: /" + path);
		}
		if (parts.length == 2) {
			JSONArray likes = tables.optJSONArray("like");
			if (likes == null) {
				likes = new JSONArray();
				tables.put("like", likes);
			}
			likes.put(new JSONObject().put("object_id", id).put("user_id", me));
			JSONObject liked = object.has("like_info") ? object.optJSONObject("like_info") : object.optJSONObject("likes");
			if (liked != null && liked.optJSONArray("data") != null) {
				liked.getJSONArray("data").put(new JSONObject().put("id", me));
			} else if (liked != null) {
				liked.put("user_likes", true);
			}
			return new JSONObject().put("success", true);
		}
		return fields(request, object, id);
	}

	/** The object as {id, ...}, with only the fields that the request lists, or all of them. */
	private static JSONObject fields(Request request, JSONObject object, String id) throws JSONException {
		JSONObject answer = new JSONObject().put("id", id);
		String fields = request.parameters.getString("fields");
		// Without a fields parameter, every stored field of the row is returned, whereas the Graph
		// API answers with its default fields.
		Iterator<String> names = fields != null ? Arrays.asList(fields.split(",")).iterator() : object.keys();
		while (names.hasNext()) {
			String name = names.next().trim();
			if (object.has(name)) {
				answer.put(name, object.get(name));
			}
		}
		return answer;
	}

	private static JSONObject find(JSONObject data, JSONObject tables, String id) throws JSONException {
		for (String[] column : ID_COLUMNS) {
			JSONArray rows = tables.optJSONArray(column[0]);
			for (int i = 0; rows != null && i < rows.length(); i++) {
				if (id.equals(Fql.text(rows.getJSONObject(i).opt(column[1])))) {
					return rows.getJSONObject(i);
				}
			}
		}
		JSONArray home = data.optJSONArray("home");
		for (int i = 0; home != null && i < home.length(); i++) {
			if (id.equals(home.getJSONObject(i).optString("id"))) {
				return home.getJSONObject(i);
			}
		}
		return null;
	}
}
