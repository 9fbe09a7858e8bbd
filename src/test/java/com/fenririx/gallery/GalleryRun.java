package com.fenririx.gallery;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.Session;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import mig.com.facebookphotogrid.R;

/** Graph data, photo files and waits for the gallery and viewer tests. */
public class GalleryRun {

	/** Writes a small PNG at file; returns its file: URL. */
	public static String png(File file) throws IOException {
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file);
		return file.toURI().toString();
	}

	/** Points the Graph stand-in at a data file holding json (' for ") and opens a session. */
	public static void graph(File dir, String json) throws IOException {
		File file = new File(dir, "graph" + System.nanoTime() + ".json");
		Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
		System.setProperty("graph.data", file.getPath());
		Session session = new Session(RuntimeEnvironment.getApplication());
		session.openForRead(new Session.OpenRequest(null));
		Session.setActiveSession(session);
	}

	/** Idles the main looper until done holds, for up to 10 s. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A downward drag on the staggered list, which starts its refresh. */
	public static void pull(View list) {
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
		if (view.getId() == R.id.imageViewForStaggeredView)
			found.add((View) view.getParent());
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			collect(((ViewGroup) view).getChildAt(i), found);
	}
}
