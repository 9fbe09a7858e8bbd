/*
 * Tests the background photo fetcher against a local HTTP server and graph data built for each
 * test. Each test stores auto-save friends, pages and groups, then either runs one fetch pass or
 * starts the service. It then checks the folders and file names written under external storage and
 * the counts stored back. setUp prepares a loopback server, a signed-in session, mounted storage
 * and a cached (background) app process. tearDown waits for queued passes before stopping the
 * server, and graph must run before a pass so that Run.data holds the rows the pass reads.
 */
package com.fenririx.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;

import com.facebook.Session;
import com.fenririx.Run;
import com.fenririx.utility.ContactProfile;
import com.fenririx.utility.DatabaseHandler;
import com.fenririx.utility.FriendProfile;
import com.fenririx.utility.GroupProfile;
import com.fenririx.utility.PageProfile;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
	/**
	 * Bytes sent as the body of every response; the handler ignores the requested path, so every
	 * photo URL yields these same bytes.
	 */
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

	Context context;
	/**
	 * Bound to loopback on port 0, so the system picks a free port and tests never clash over a
	 * fixed one.
	 */
	HttpServer server;
	/**
	 * Base URL ending in "/"; graph appends photo ids to it, so every src_big and media src points
	 * back at this server.
	 */
	String photos;
	/**
	 * Root of the saved photos: album photos land in base/owner/aid and group photos directly in
	 * base/gid, as the assertions read them.
	 */
	File base;
	/**
	 * The "graph.data" property as it was before the test, put back in tearDown only when it was
	 * set.
	 */
	String graphData;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) {
				try {
					// The exact body length is declared so the client reads the whole image; any
					// write failure is swallowed so the exchange below still closes.
					exchange.sendResponseHeaders(200, PNG.length);
					exchange.getResponseBody().write(PNG);
				} catch (Exception e) {
				}
				// Closing ends the exchange; without it the fetching side would keep waiting for
				// the body to end.
				exchange.close();
			}
		});
		server.start();
		photos = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// Read before the test changes the run's data, so tearDown can restore it.
		graphData = System.getProperty("graph.data");
		Run.signed();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A missing folder makes saved return an empty list rather than fail, so tests that expect
		// no downloads still work.
		base = new File(Environment.getExternalStorageDirectory(), ".facebookphotogrid");
		new Session(context).openForRead(new Session.OpenRequest(null)); // signed in
		// the app is in the background, where the service fetches
		ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo();
		// Only this one process is listed, with the app's own uid, so the service's check of the
		// app's state sees exactly this entry.
		app.uid = context.getApplicationInfo().uid;
		app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(app));
	}

	@After
	public void tearDown() throws Exception {
		// the service's passes still queued or running end before the next test's storage is made
		FutureTask<Void> drained = new FutureTask<Void>(() -> null);
		// The serial executor runs tasks in order, so this empty task completes only after every
		// pass queued before it.
		AsyncTask.SERIAL_EXECUTOR.execute(drained);
		// Waits at most 60 seconds; a pass still running then makes get throw TimeoutException,
		// and the test fails in teardown.
		drained.get(60, TimeUnit.SECONDS);
		server.stop(0);
		if (graphData != null)
			System.setProperty("graph.data", graphData);
	}

	/** Graph data made for the run: albums "owner:aid:name", photos "aid:id:created[:caption]", group posts "gid:id". */
	void graph(String[] albums, String[] photoRows, String[] posts) throws Exception {
		// The signed-in user is fixed at 100001. For example, the album "100002:100002_1:Holiday"
		// becomes {"owner":"100002","aid":"100002_1","name":"Holiday"}.
		StringBuilder json = new StringBuilder("{\"me\":\"100001\",\"tables\":{\"album\":[");
		for (int i = 0; i < albums.length; i++) {
			String[] a = albums[i].split(":");
			json.append(i > 0 ? "," : "").append("{\"owner\":\"" + a[0] + "\",\"aid\":\"" + a[1] + "\",\"name\":\"" + a[2] + "\"}");
		}
		json.append("],\"photo\":[");
		for (int i = 0; i < photoRows.length; i++) {
			String[] p = photoRows[i].split(":");
			// The row "100002_1:501:20" becomes photo 501 in album 100002_1 with owner 100002 (the
			// aid before '_'), src_big photos+"501_n.jpg", created and modified 20, and caption
			// "Lake" when no fourth field is given; fields split on ':', so a caption cannot hold
			// one.
			json.append(i > 0 ? "," : "").append("{\"object_id\":\"" + p[1] + "\",\"aid\":\"" + p[0] + "\",\"owner\":\""
					+ p[0].split("_")[0] + "\",\"src_big\":\"" + photos + p[1] + "_n.jpg\",\"created\":" + p[2]
					+ ",\"modified\":" + p[2] + ",\"caption\":\"" + (p.length > 3 ? p[3] : "Lake") + "\",\"like_info\":{\"user_likes\":false}}");
		}
		json.append("],\"stream\":[");
		for (int i = 0; i < posts.length; i++) {
			String[] p = posts[i].split(":");
			// The post "300001:701" becomes a stream entry from source 300001 by actor 100002 at
			// time 7, described "Trail", liked by the user, with one media item whose src is
			// photos+"701_s.jpg" and whose fbid is 701.
			json.append(i > 0 ? "," : "").append("{\"source_id\":\"" + p[0] + "\",\"actor_id\":\"100002\",\"created_time\":7,"
					+ "\"description\":\"Trail\",\"attachment\":{\"media\":[{\"src\":\"" + photos + p[1]
					+ "_s.jpg\",\"photo\":{\"fbid\":\"" + p[1] + "\"}}]},\"likes\":{\"user_likes\":true}}");
		}
		// Each call replaces the whole data set, which lets one test change the graph between
		// passes.
		Run.data(json.append("]}}").toString());
	}

	/**
	 * Sets the fields the auto-save reads use: auto-save and check-all "true", the photo limit,
	 * and the already-saved list in the "/name#" form the tests use. It returns the same object so
	 * it can go straight into Add_friend, Add_page or Add_group.
	 */
	static <T extends ContactProfile> T contact(T c, String uid, int limit, String list) {
		c.set_uid(uid);
		c.set_name("Name " + uid);
		c.setPhotolimit(limit);
		c.setIsAutoSave("true");
		c.setIsCheckAll("true");
		c.getPhotourlist().append(list);
		return c;
	}

	/** Names in the folder and its album folders, each cut at its first '#'. */
	static List<String> saved(File folder) {
		List<String> names = new ArrayList<String>();
		File[] files = folder.listFiles();
		// listFiles gives null for a missing folder, which ends the loop at once and yields an
		// empty list.
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory())
				names.addAll(saved(files[i]));
			else
				names.add(files[i].getName().split("#")[0]);
		}
		// Sorting makes the result independent of the order the file system lists entries.
		Collections.sort(names);
		return names;
	}

	/** A service made as the app makes it, whose pass the test runs on its own thread. */
	DownloadService service() {
		// create runs onCreate without onStartCommand, so no timed pass starts and the test alone
		// decides when a pass runs.
		DownloadService service = Robolectric.buildService(DownloadService.class,
				new Intent(context, DownloadService.class)).create().get();
		// Called directly so the preferences the test set before building the service (wifi-only,
		// interval) are read before any pass or timer tick.
		service.CheckValue();
		return service;
	}

	/** The photos counted for the first friend, page and group; "" while the service holds the data. */
	static String counts(DatabaseHandler db) {
		try {
			// For example, "2 1 1" means two photos counted for the friend and one each for the
			// page and the group.
			return db.Get_AutoSaveEnabledfriends(false).get(0).getNO_Photodownloaded() + " "
					+ db.Get_AutoSaveEnabledpages(false).get(0).getNO_Photodownloaded() + " "
					+ db.Get_AutoSaveEnabledgroups(false).get(0).getNO_Photodownloaded();
		} catch (Exception e) {
			// A null or empty result from any read makes get(0) throw, which yields "", so waitFor
			// keeps polling.
			return "";
		}
	}

	static void pass(DownloadService service) {
		// Calls doInBackground directly on the test thread, so the pass has finished before the
		// assertions run and neither onPreExecute nor onPostExecute runs.
		service.new GetNewImages().doInBackground();
	}

	@Test
	public void startSavesNewPhotosOfEachAutoSaveContact() throws Exception {
		// Two albums with three photos plus one group post: four files are expected, two for the
		// friend and one each for the page and the group.
		graph(new String[] { "100002:100002_1:Profile Pictures", "200001:200001_1:Timeline Photos" },
				new String[] { "100002_1:501:20", "100002_1:502:10", "200001_1:601:30" },
				new String[] { "300001:701" });
		final DatabaseHandler db = new DatabaseHandler(context);
		db.Add_friend(contact(new FriendProfile(), "100002", 10, ""));
		db.Add_page(contact(new PageProfile(), "200001", 10, ""));
		db.Add_group(contact(new GroupProfile(), "300001", 10, ""));

		// startCommand lets the service run passes on its own timer and executor, so the test
		// polls for the result instead of calling pass.
		ServiceController<DownloadService> service = Robolectric
				.buildService(DownloadService.class, new Intent(context, DownloadService.class)).create().startCommand(0, 1);
		// Waits for the four files and for the stored counts "2 1 1"; counts stays "" while the
		// service holds the data, so the condition keeps failing until the pass lets go.
		Run.waitFor(() -> saved(base).size() == 4 && "2 1 1".equals(counts(db)));
		assertEquals(Arrays.asList("501_n.jpg", "502_n.jpg"), saved(new File(base, "100002/100002_1")));
		assertEquals(Arrays.asList("601_n.jpg"), saved(new File(base, "200001/200001_1")));
		// the name the galleries read: photo#id#time#liked#owner#caption.jpg
		assertEquals(Arrays.asList("701_n.jpg#701#7#true#100002#Trail.jpg"), Arrays.asList(new File(base, "300001").list()));
		// The group row's saved list gains "/701_n.jpg#", the same form contact uses for photos
		// already saved.
		assertEquals("/701_n.jpg#", db.Get_AutoSaveEnabledgroups(false).get(0).getPhotourlist().toString());

		// once stopped (as logout stops it), the service's timer fetches no more
		service.destroy();
		try {
			// Timer.schedule throws IllegalStateException once the timer has been cancelled, so
			// reaching fail means destroy left the timer running.
			service.get().timer.schedule(new TimerTask() {
				public void run() {
				}
			}, 60000);
			fail("the stopped service's timer still runs");
		} catch (IllegalStateException cancelled) {
		}
	}
	@Test
	public void trimKeepsEachContactToItsLimit() throws Exception {
		// The friend already has o1 (20) and o2 (10) with limit 2, so the newer n1 (40) and n2
		// (30) must displace both. The page (limit 1) swaps q1 at 8 for q2 at 9, and the group
		// (limit 1) swaps g1 for g2.
		graph(new String[] { "100002:100002_1:Holiday", "200001:200001_1:Holiday" },
				new String[] { "100002_1:n1:40", "100002_1:n2:30", "100002_1:o1:20", "100002_1:o2:10", "200001_1:q2:9" },
				new String[] { "300001:g2" });
		DatabaseHandler db = new DatabaseHandler(context);
		db.Add_friend(contact(new FriendProfile(), "100002", 2, "/o1_n.jpg#/o2_n.jpg#"));
		db.Add_page(contact(new PageProfile(), "200001", 1, "/q1_n.jpg#"));
		db.Add_group(contact(new GroupProfile(), "300001", 1, "/g1_n.jpg#"));
		// Run.png writes files in the saved-name form photo#id#time#liked#owner#caption, so the
		// pass treats them as earlier saves with those times.
		Run.png(new File(base, "100002/100002_1/o1_n.jpg#o1#20#false#100002#Lake.jpg"));
		Run.png(new File(base, "100002/100002_1/o2_n.jpg#o2#10#false#100002#Lake.jpg"));
		Run.png(new File(base, "200001/200001_1/q1_n.jpg#q1#8#false#200001#Lake.jpg"));
		Run.png(new File(base, "300001/g1_n.jpg#g1#6#false#100002#Trail.jpg"));

		DownloadService service = service();
		pass(service);
		assertEquals(Arrays.asList("n1_n.jpg", "n2_n.jpg"), saved(new File(base, "100002")));
		assertEquals(Arrays.asList("q2_n.jpg"), saved(new File(base, "200001")));
		assertEquals(Arrays.asList("g2_n.jpg"), saved(new File(base, "300001")));

		// a later pass skips the photos deleted before
		graph(new String[] { "100002:100002_1:Holiday" }, new String[] { "100002_1:n3:50", "100002_1:n1:40" }, new String[0]);
		pass(service);
		List<String> friend = saved(new File(base, "100002"));
		// With limit 2, the newest photo n3 (50) joins and one earlier file leaves, so the folder
		// holds two files.
		assertEquals(2, friend.size());
		assertTrue(friend.contains("n3_n.jpg"));
	}

	@Test
	public void wifiOnlyWaitsForWifi() throws Exception {
		graph(new String[] { "100002:100002_1:Holiday" }, new String[] { "100002_1:501:20" }, new String[0]);
		new DatabaseHandler(context).Add_friend(contact(new FriendProfile(), "100002", 10, ""));
		// With iswifionly set and no Wi-Fi network registered in the shadow, the first pass saves
		// nothing.
		context.getSharedPreferences("userprofile", Context.MODE_PRIVATE).edit().putBoolean("iswifionly", true).commit();
		DownloadService service = service();
		pass(service);
		assertEquals(0, saved(base).size());

		// Registers a connected Wi-Fi network; the same service instance then saves the one photo
		// on its next pass, without re-reading settings.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		pass(service);
		assertEquals(Arrays.asList("501_n.jpg"), saved(base));
	}

	@Test
	public void intervalChoosesTheTicksThatFetch() {
		// With updateInterval 2, a fetch falls on every seventh tick here, so ticks 7 and 14 out
		// of 14 are expected.
		context.getSharedPreferences("userprofile", Context.MODE_PRIVATE).edit().putInt("updateInterval", 2).commit();
		DownloadService service = service();
		// MyTimer is run by hand instead of being scheduled; a tick that fetches posts message 0
		// on handler3.
		DownloadService.MyTimer timer = service.new MyTimer();
		List<Integer> fetches = new ArrayList<Integer>();
		for (int tick = 1; tick <= 14; tick++) {
			timer.run();
			if (service.handler3.hasMessages(0))
				fetches.add(tick);
			// Clearing the message keeps one tick's post from being counted again at the next
			// tick.
			service.handler3.removeMessages(0);
		}
		assertEquals(Arrays.asList(7, 14), fetches);

		// interval 0, the default: every tick
		context.getSharedPreferences("userprofile", Context.MODE_PRIVATE).edit().putInt("updateInterval", 0).commit();
		// The service reads preferences only through CheckValue, so the changed interval takes
		// effect only after this call.
		service.CheckValue();
		timer.run();
		assertTrue(service.handler3.hasMessages(0));
		service.handler3.removeMessages(0);
	}

	static FriendProfile albums(String uid, String profile, String timeline, String cover, String mobile, String other) {
		// Check-all is turned off so that only the album kinds whose flags are "true" are fetched.
		FriendProfile friend = contact(new FriendProfile(), uid, 10, "");
		friend.setIsCheckAll("false");
		friend.setIsCheckProfile(profile);
		friend.setIsCheckTimeline(timeline);
		friend.setIsCheckCover(cover);
		friend.setIsCheckMobile(mobile);
		friend.setIsCheckAllOther(other);
		return friend;
	}

	@Test
	public void albumFilterTakesTheTickedAlbums() throws Exception {
		String[] names = { "Profile Pictures", "Timeline Photos", "Cover Photos", "Mobile Uploads", "Holiday" };
		List<String> albums = new ArrayList<String>(), photoRows = new ArrayList<String>();
		for (String uid : new String[] { "100002", "100003", "100004" }) {
			for (int i = 0; i < names.length; i++) {
				albums.add(uid + ":" + uid + "_" + i + ":" + names[i]);
				// Photo ids are the uid's last two digits followed by the album index: uid 100002
				// with index 3 gives "023", created at 3.
				photoRows.add(uid + "_" + i + ":" + uid.substring(4) + i + ":" + i);
			}
		}
		graph(albums.toArray(new String[0]), photoRows.toArray(new String[0]), new String[0]);
		DatabaseHandler db = new DatabaseHandler(context);
		// 100002 ticks every kind, including other albums such as "Holiday"; 100003 ticks only
		// profile pictures (index 0, photo 030); 100004 ticks none.
		db.Add_friend(albums("100002", "true", "true", "true", "true", "true"));
		db.Add_friend(albums("100003", "true", "false", "false", "false", "false"));
		db.Add_friend(albums("100004", "false", "false", "false", "false", "false"));
		pass(service());
		assertEquals(Arrays.asList("020_n.jpg", "021_n.jpg", "022_n.jpg", "023_n.jpg", "024_n.jpg"), saved(new File(base, "100002")));
		assertEquals(Arrays.asList("030_n.jpg"), saved(new File(base, "100003")));
		assertEquals(0, saved(new File(base, "100004")).size());
	}

	/** A full card: the image is not written, and compress says so. */
	@Implements(Bitmap.class)
	public static class FullCard extends ShadowLegacyBitmap {
		@Implementation
		protected boolean compress(Bitmap.CompressFormat format, int quality, OutputStream stream) {
			// Every compress call reports failure, so each save in the test fails.
			return false;
		}
	}

	@Test
	@Config(shadows = FullCard.class)
	public void failedWritePostsNotification() throws Exception {
		graph(new String[] { "100002:100002_1:Holiday" }, new String[] { "100002_1:501:20" }, new String[0]);
		DatabaseHandler db = new DatabaseHandler(context);
		db.Add_friend(contact(new FriendProfile(), "100002", 10, ""));
		// The failed write must raise exactly one notification and leave the friend's count at 0.
		pass(service());
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		assertEquals(0, db.Get_AutoSaveEnabledfriends(false).get(0).getNO_Photodownloaded());
	}

	/** A caption holding a path separator still names one file in the album folder. */
	@Test
	public void captionWithASlashIsSaved() throws Exception {
		// The fourth field makes the caption "Lake/Dawn"; the expected name shows the '/' turned
		// into '-', keeping the file inside the album folder.
		graph(new String[] { "100002:100002_1:Holiday" }, new String[] { "100002_1:501:20:Lake/Dawn" }, new String[0]);
		DatabaseHandler db = new DatabaseHandler(context);
		db.Add_friend(contact(new FriendProfile(), "100002", 10, ""));
		pass(service());
		assertEquals(Arrays.asList("501_n.jpg#501#20#false#100002#Lake-Dawn.jpg"),
				Arrays.asList(new File(base, "100002/100002_1").list()));
		assertEquals(1, db.Get_AutoSaveEnabledfriends(false).get(0).getNO_Photodownloaded());
	}

	/** Once stopped (as logout stops it), a pass that ends with the app in front starts no other. */
	@Test
	public void stoppedServiceStartsNoMorePasses() throws Exception {
		DownloadService service = service();
		// onDestroy is called directly, with no controller, on a service that was never started.
		service.onDestroy();
		ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo();
		app.uid = context.getApplicationInfo().uid;
		// The app is now in the foreground, the state in which a finishing pass would otherwise
		// lead to another.
		app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(app));
		DownloadService.GetNewImages pass = service.new GetNewImages();
		// Runs the whole pass, including onPostExecute, on the test thread.
		pass.onPostExecute(pass.doInBackground());
		// Removes the message the pass itself posted, so only a message posted later (by a new
		// pass) can make the check fail.
		service.handler.removeMessages(0);
		FutureTask<Void> drained = new FutureTask<Void>(() -> null);
		// Waits for any pass queued on the serial executor to finish before checking.
		AsyncTask.SERIAL_EXECUTOR.execute(drained);
		drained.get(60, TimeUnit.SECONDS);
		// each pass asks the main thread for the settings first
		assertFalse(service.handler.hasMessages(0));
	}

	@Test
	public void serviceReadEndsItsTransactionWhenTheActivityClaimsTheData() throws Exception {
		// This handler performs the read that the activity interrupts.
		DatabaseHandler service = new DatabaseHandler(context);
		service.Add_group(contact(new GroupProfile(), "300001", 10, ""));
		PrintStream out = System.out;
		// the activity claims the data while the service reads
		System.setOut(new PrintStream(out) {
			public void println(String line) {
				// The prefix is matched exactly as the read prints it.
				if (line.startsWith("Table quesry"))
					DatabaseHandler.isActivityAccessData = true;
				super.println(line);
			}
		});
		try {
			// A read that sees the data claimed during its run returns null.
			assertEquals(null, service.Get_AutoSaveEnabledgroups(true));
		} finally {
			// Restored in finally, so a failed assertion does not leave the wrapper on System.out
			// for later tests.
			System.setOut(out);
		}
		// the activity writes through its own handler
		assertTrue(new DatabaseHandler(context).Add_group(contact(new GroupProfile(), "300002", 10, "")) > 0);
	}
}
