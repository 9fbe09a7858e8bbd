// Stand-in for the picture URLs of the Facebook Graph server (http://graph.facebook.com/<id>/picture):
// answers from the same JSON data file as GraphServer.
package com.facebook;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

/**
 * Listens on port 80 of the address that graph.facebook.com resolves to (runs map it to 127.0.0.2
 * with -Djdk.net.hosts.file=stubs/vendor/hosts). GET "/<id>/picture" answers with the bytes of the
 * user's or page's pic_square ("type=small") or pic_big, the other one when that is missing, read
 * from its URL; 404 when the id or the picture is unknown.
 */
public final class GraphPictures {
	private static HttpServer server;

	/** Starts the server once; does nothing when graph.facebook.com is not this machine. */
	public static synchronized void start() throws IOException {
		InetAddress address = InetAddress.getByName("graph.facebook.com");
		if (server != null || !address.isLoopbackAddress())
			return;
		server = HttpServer.create(new InetSocketAddress(address, 80), 0);
		server.createContext("/", exchange -> {
			try {
				byte[] body = picture(exchange);
				// This answers with the image bytes and status 200, whereas the real picture URL
				// answers with a redirect to the image's own URL.
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				if (body != null)
					try (OutputStream out = exchange.getResponseBody()) {
						out.write(body);
					}
			} catch (Exception e) {
				System.out.println("GraphPictures: " + e);
			} finally {
				exchange.close();
			}
		});
		server.start();
	}

	private static byte[] picture(HttpExchange exchange) throws Exception {
		String[] parts = exchange.getRequestURI().getPath().split("/");
		if (parts.length != 3 || !parts[2].equals("picture"))
			return null;
		boolean small = ("&" + exchange.getRequestURI().getQuery() + "&").contains("&type=small&");
		String url = null;
		synchronized (GraphServer.class) {
			JSONObject tables = GraphServer.load().optJSONObject("tables");
			for (String[] column : new String[][] { { "user", "uid" }, { "page", "page_id" } }) {
				JSONArray rows = tables == null ? null : tables.optJSONArray(column[0]);
				for (int i = 0; url == null && rows != null && i < rows.length(); i++) {
					JSONObject row = rows.getJSONObject(i);
					if (parts[1].equals(Fql.text(row.opt(column[1]))))
						url = row.optString(small ? "pic_square" : "pic_big", row.optString(small ? "pic_big" : "pic_square", null));
				}
			}
		}
		if (url == null)
			return null;
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		} catch (Exception e) {
			return null;
		}
	}
}
