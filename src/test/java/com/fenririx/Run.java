/*
 * Static helpers shared by the tests and the start command. They prepare the host side first: the
 * package signature, the Graph data file, the active session and PNG files. They then drive views
 * with synthetic touches and wait on Robolectric's main looper. The waits idle the looper in a
 * loop, so results posted by AsyncTasks on real background threads are delivered while the test
 * polls.
 */
package com.fenririx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.facebook.GraphPictures;
import com.facebook.Session;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import mig.com.facebookphotogrid.R;

/** What the tests and the start share: a signed install, Graph data and a session, photo files and waits. */
public class Run {

	/** An installed app is signed; Robolectric's package has no signature until one is given. */
	public static void signed() {
		Context app = RuntimeEnvironment.getApplication();
		// One fixed signature is set on the package's info, so code that reads the app's
		// signatures finds one.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {
				new Signature("0123") };
	}

	/** A signed-in user: an open session, made the active one. */
	public static void session() {
		Session session = new Session(RuntimeEnvironment.getApplication());
		session.openForRead(new Session.OpenRequest(null));
		Session.setActiveSession(session);
	}

	/** Points the Graph stand-in (and its picture server) at a new data file holding json (' for "). */
	public static void data(String json) throws IOException {
		GraphPictures.start();
		// Each call writes a fresh temp file, so rewriting the data mid-test replaces it
		// wholesale; deleteOnExit removes it when the JVM ends.
		File file = File.createTempFile("graph", ".json");
		file.deleteOnExit();
		// Single quotes become double quotes, so callers can write JSON inside Java strings
		// without escaping.
		Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
		System.setProperty("graph.data", file.getPath());
	}

	/** Graph data holding json (' for ") and a signed-in user. */
	public static void graph(String json) throws IOException {
		data(json);
		session();
	}

	/** Writes a small PNG at file; returns its file: URL. */
	public static String png(File file) throws IOException {
		file.getParentFile().mkdirs();
		// An 8×6 black RGB image; only that it decodes matters, not its content.
		ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file);
		// Returned as a file: URI string, so it can stand where the Graph data expects an image
		// URL.
		return file.toURI().toString();
	}

	/** A photo row of the Graph data, with its small and big images written in dir. */
	public static String photo(File dir, String id, String aid, long time, boolean liked, String caption) throws IOException {
		// The _s and _n suffixes keep the small and big images apart; the cache test builds its
		// cached file name from id + "_n.png".
		String src = png(new File(dir, id + "_s.png"));
		String big = png(new File(dir, id + "_n.png"));
		// pid is the id with a leading p; created and modified share one time, and user_likes is
		// nested in like_info, where ImageDetailActivityTest reads it back.
		return "{'pid':'p" + id + "','object_id':'" + id + "','aid':'" + aid + "','src':'" + src + "','src_big':'" + big
				+ "','created':" + time + ",'modified':" + time + ",'caption':'" + caption
				+ "','like_info':{'user_likes':" + liked + "}}";
	}

	/** Idles the main looper until done holds, for up to 15 s. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// The condition is checked before any idle, so one already true returns at once; between
		// checks the loop idles and sleeps 20 ms so background threads can progress.
		for (long end = System.currentTimeMillis() + 15000; !done.call(); Thread.sleep(20)) {
			// Fails as soon as a check after the deadline still finds the condition false.
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** What call returns, run on a thread of its own; a call that hangs fails after 15 s. */
	public static <T> T returns(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		Thread thread = new Thread(task);
		// A daemon thread, so a call still hung after the timeout does not keep the JVM from
		// exiting.
		thread.setDaemon(true);
		thread.start();
		// Throws TimeoutException after 15 s; an exception from call comes back wrapped in
		// ExecutionException.
		return task.get(15, TimeUnit.SECONDS);
	}

	/** Waits until no AsyncTask runs or waits and their results are delivered, so none reaches the next test. */
	public static void settle() throws Exception {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(() -> {
			// Quiet is sampled before idling because idling may deliver results that start new
			// tasks; after the idle the pool must still be empty.
			boolean quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
			shadowOf(Looper.getMainLooper()).idle();
			return quiet && pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
		});
	}

	/** The half of a filter pass that a device runs on the filter's own thread (Robolectric runs both at once). */
	public static void performFiltering(Filterable adapter, String text) throws Exception {
		// performFiltering is protected in Filter, so it is reached by reflection; publishResults
		// is not run.
		Method half = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
		half.setAccessible(true);
		half.invoke(adapter.getFilter(), text);
	}

	/** The next screen that activity starts, waited for. */
	public static Intent next(Activity activity) throws Exception {
		// A one-slot array lets the lambda keep the Intent it found, since captured locals must be
		// effectively final.
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the Intent it returns, so the value is stored by the same
		// call that tests it.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The next screen that activity started; the ads engine's screens shown meanwhile are passed over. */
	public static Intent nextScreen(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// An Intent with no component ends the loop and is returned as it is; null means no screen
		// was started.
		while (intent != null && intent.getComponent() != null
				&& intent.getComponent().getClassName().startsWith("android.engine."))
			intent = shadowOf(activity).getNextStartedActivity();
		return intent;
	}

	/** A finger put down on v and lifted. */
	public static void tap(View v) {
		// Down and up share one time and the point (1, 1), so the view sees a tap, not a long
		// press or a move.
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** A downward drag on the staggered list, which starts its refresh. */
	public static void pull(View list) {
		// A move from y 0 to 2000 within 10 ms of event time is far past any pull threshold.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 2000, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 2000, 0));
	}

	/** The staggered list's cells, column by column (so the first two are photos 0 and 1). */
	public static List<View> cells(View list) {
		List<View> found = new ArrayList<View>();
		collect(list, found);
		return found;
	}

	private static void collect(View view, List<View> found) {
		// Each cell is found through its image view and reported as that view's parent; the walk
		// is depth-first over the view tree.
		if (view.getId() == R.id.imageViewForStaggeredView)
			found.add((View) view.getParent());
		// A view that is not a ViewGroup ends the loop at once.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			collect(((ViewGroup) view).getChildAt(i), found);
	}
}
