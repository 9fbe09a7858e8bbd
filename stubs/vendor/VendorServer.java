// Stand-in for the ad vendor's servers (*.vendor.example, *.appvendor.example): answers the ads
// engine's requests from the files of this folder.
//
// Setting: the app's URLs name those hosts without a port, so runs map the names to this machine
// with the JVM option -Djdk.net.hosts.file=stubs/vendor/hosts, and this server listens on
// 127.0.0.1:80 (root, as here and in CI). Both HttpURLConnection and the Apache DefaultHttpClient
// resolve host names through the JVM, so both reach it; a proxy setting (http.proxyHost) would
// miss DefaultHttpClient. Tests and the start call VendorServer.start(); -Dvendor.dir changes the
// folder (stubs/vendor).
//
// Answers: a GET or POST of .../NAME.php (or .aspx, .png ...) gets the file NAME.* of the folder,
// 404 when there is none. A SOAP call to android.php gets the file named by its SOAPAction method
// (getAds, getFullIntAds, getFullRecAds, getPushNotiAds) inside <METHODResult>. featurespur.php
// keeps the purchases posted with type "send" per imei and pid, and answers type "recieve" with
// them joined by "#", "NA" when there are none. Every request is kept in requests().
package vendor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class VendorServer {
	static HttpServer server;
	static final List<String> requests = new ArrayList<String>();
	static final Map<String, LinkedHashSet<String>> purchases = new HashMap<String, LinkedHashSet<String>>();

	/**
	 * Starts the server once. While another run's server holds the port, waits for it to close
	 * (for up to three minutes), so that the requests and the folder are this run's; then that one
	 * answers instead.
	 */
	public static synchronized void start() {
		if (server != null)
			return;
		for (long end = System.currentTimeMillis() + 180000; server == null;) {
			try {
				server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
			} catch (BindException e) {
				if (System.currentTimeMillis() > end) {
					System.out.println("VendorServer: port 80 is taken, using the server there");
					return;
				}
				try {
					Thread.sleep(500);
				} catch (InterruptedException stop) {
					throw new RuntimeException(stop);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
				try {
					answer(exchange);
				} catch (Exception e) {
					System.out.println("VendorServer: " + e);
				} finally {
					exchange.close();
				}
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** Forgets the purchases and the requests. */
	public static synchronized void reset() {
		purchases.clear();
		requests.clear();
	}

	/** The requests so far, each "METHOD path?query" and the body, if any, after a space. */
	public static synchronized List<String> requests() {
		return new ArrayList<String>(requests);
	}

	static void answer(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getRawPath();
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(read(exchange.getRequestBody()), "UTF-8");
		synchronized (VendorServer.class) {
			requests.add(exchange.getRequestMethod() + " " + path + (query != null ? "?" + query : "")
					+ (body.length() > 0 ? " " + body : ""));
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (name.equals("android.php")) {
			String action = exchange.getRequestHeaders().getFirst("SOAPAction");
			String method = action == null ? "" : action.substring(action.lastIndexOf('/') + 1).replace("\"", "");
			byte[] result = data(method);
			if (result == null) {
				send(exchange, 500, "text/xml", "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault><faultstring>"
						+ "no such method</faultstring></soap:Fault></soap:Body></soap:Envelope>");
				return;
			}
			send(exchange, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope "
					+ "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><" + method
					+ "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + new String(result, "UTF-8").trim()
					+ "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>");
		} else if (name.equals("featurespur.php")) {
			Map<String, String> form = form(body);
			String key = form.get("imei") + "@" + form.get("pid");
			synchronized (VendorServer.class) {
				if (!purchases.containsKey(key))
					purchases.put(key, new LinkedHashSet<String>());
				if ("send".equals(form.get("type"))) {
					purchases.get(key).add(form.get("product"));
					send(exchange, 200, "text/plain", "1");
				} else {
					String list = String.join("#", purchases.get(key));
					send(exchange, 200, "text/plain", list.length() > 0 ? list : "NA");
				}
			}
		} else {
			String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
			byte[] data = data(name.endsWith(".php") || name.endsWith(".aspx") ? base : name);
			if (data == null)
				send(exchange, 404, "text/plain", "not found");
			else
				send(exchange, 200, type(name), data);
		}
	}

	/** The file name or name.* of the folder; null when none. */
	static byte[] data(String name) throws Exception {
		File[] files = new File(System.getProperty("vendor.dir", "stubs/vendor")).listFiles();
		for (int i = 0; files != null && name.length() > 0 && i < files.length; i++) {
			String file = files[i].getName();
			if ((file.equals(name) || file.startsWith(name + ".")) && !file.endsWith(".java"))
				return Files.readAllBytes(files[i].toPath());
		}
		return null;
	}

	static String type(String name) {
		if (name.endsWith(".png"))
			return "image/png";
		if (name.endsWith(".html"))
			return "text/html";
		return "text/xml; charset=utf-8";
	}

	static Map<String, String> form(String body) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	static void send(HttpExchange exchange, int status, String type, String body) throws Exception {
		send(exchange, status, type, body.getBytes("UTF-8"));
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws Exception {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
