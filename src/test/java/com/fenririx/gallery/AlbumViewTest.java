/*
 * Robolectric tests for the album screens FriendAlbumView and PageAlbumView, and for the
 * FinishingActivityReciever broadcast receiver. Each test loads a Graph answer with Run.graph and
 * starts a screen with the uid and name extras that a main-menu tap carries. Because the album
 * fetch ends off the main thread, each test then polls with Run.waitFor before checking the grid,
 * the next started intent or the shown dialogs. Pointing the graph.data property at a file that
 * does not exist makes a fetch fail. Holding the GraphServer class monitor keeps a request
 * pending, so timeouts and screens left mid-fetch can be driven by hand.
 */
package com.fenririx.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenririx.Run;
import com.fenririx.utility.ProgressHUD;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import mig.com.facebookphotogrid.R;

@RunWith(RobolectricTestRunner.class)
public class AlbumViewTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * object_id is "4" followed by the aid's hashCode, so each aid gets its own id. The owner is
	 * always 100002. A size of 0 marks an album with no photos.
	 */
	private static String album(String aid, String name, String cover, int size) {
		return "{'aid':'" + aid + "','object_id':'4" + aid.hashCode() + "','owner':'100002','name':'" + name
				+ "','cover_pid':'" + cover + "','size':" + size + "}";
	}

	/**
	 * Three albums come in the order Profile Pictures (2 photos), Empty (0) and Holiday (1). Only
	 * the covers p1 and p3 have photo rows, and both point at a real PNG in the temp folder so the
	 * cover images can load.
	 */
	private String albums() throws Exception {
		String cover = Run.png(new File(tmp.getRoot(), "cover.png"));
		return "{'me':'100001','tables':{'album':[" + album("100002_1", "Profile Pictures", "p1", 2) + ","
				+ album("100002_3", "Empty", "0", 0) + "," + album("100002_2", "Holiday", "p3", 1) + "],'photo':["
				+ "{'pid':'p1','aid':'100002_1','src_small':'" + cover + "'},{'pid':'p3','aid':'100002_2','src_small':'"
				+ cover + "'}]}}";
	}

	/** The intent a main-menu grid tap makes (GridAdapter: extras uid and name). */
	private static Intent tap(Class<?> screen, String uid) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("uid", uid).putExtra("name", "Ann Archer");
	}

	/**
	 * Passing null asks the adapter for a freshly inflated cell instead of a recycled one, so
	 * touch events can be sent to that view directly.
	 */
	private static View cell(GridView grid, int position) {
		return grid.getAdapter().getView(position, null, grid);
	}

	@Test
	public void friendAlbumsShowTheNonEmptyOnesAndATapOpensTheirPhotos() throws Exception {
		Run.graph(albums());
		final FriendAlbumView view = Robolectric.buildActivity(FriendAlbumView.class, tap(FriendAlbumView.class, "100002"))
				.setup().get();
		Run.waitFor(() -> view.gridview.getAdapter() != null);

		ListAdapter adapter = view.gridview.getAdapter();
		// Three albums are fetched, but Empty has size 0 and is left out, leaving Profile Pictures
		// at position 0 and Holiday at position 1.
		assertEquals(2, adapter.getCount());
		View cell = cell(view.gridview, 1);
		assertEquals("Holiday", ((TextView) cell.findViewById(R.id.txt_folder_name)).getText().toString());
		final ImageView cover = (ImageView) cell.findViewById(R.id.img1);
		// The test waits for the cover image to land before tapping, so the loader has finished
		// with the cell first.
		Run.waitFor(() -> cover.getDrawable() != null);

		// The cell reacts to this lone ACTION_UP event. The started intent carries the album's aid
		// and name, plus the uid and name the screen itself was opened with.
		cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent next = shadowOf(view).getNextStartedActivity();
		assertEquals(FriendPictureGallery.class.getName(), next.getComponent().getClassName());
		assertEquals("100002_2", next.getStringExtra("aid"));
		assertEquals("Holiday", next.getStringExtra("aname"));
		assertEquals("100002", next.getStringExtra("uid"));
		assertEquals("Ann Archer", next.getStringExtra("name"));

		// a filter pass changes the grid's list only when it publishes
		AlbumAdapter albums = (AlbumAdapter) adapter;
		albums.getFilter().filter("h");
		// "h" matches only Holiday. Run.performFiltering then computes a "p" pass, which would
		// select Profile Pictures, but does not publish it, so BuddyList must still hold just
		// Holiday.
		Run.performFiltering(albums, "p");
		assertEquals(1, albums.getCount());
		assertEquals("Holiday", albums.BuddyList.get(0).getAlbum_name());
		// the answer is logged in the app's own files, not on shared storage
		File log = new File(view.getFilesDir(), "PhotoGridlogs.file");
		// The log is expected to begin with the fetched uid followed by a newline.
		assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).startsWith("100002\n"));
	}

	/** A broadcast to the finishing receiver without its extra is taken without a failure. */
	@Test
	public void theFinishingReceiverTakesABroadcastWithoutItsExtra() {
		Context app = RuntimeEnvironment.getApplication();
		// The explicit intent carries no extras at all; the test passes if idling the looper
		// delivers it without throwing.
		app.sendBroadcast(new Intent(app, FinishingActivityReciever.class));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Offline, each non-empty folder under .facebookphotogrid/<uid> is an album named by its id. */
	@Test
	public void offlinePageAlbumsAreTheCachedFolders() throws Exception {
		// The offline cache is read from <external storage>/.facebookphotogrid/<uid>, with one
		// folder per album id.
		File root = new File(Environment.getExternalStorageDirectory(), ".facebookphotogrid/200001");
		// The '#'-separated file name carries the photo's metadata. Folder 200001_1 gets one
		// photo; 200001_9 is created empty and must be skipped.
		File photo = new File(root, "200001_1/a_n.png#1#2#false#200001#x.jpg");
		Run.png(photo);
		new File(root, "200001_9").mkdirs();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screen builds its albums from the cache folders rather than
		// from the Graph.
		shadowOf(cm).setActiveNetworkInfo(null);

		final PageAlbumView view = Robolectric.buildActivity(PageAlbumView.class, tap(PageAlbumView.class, "200001"))
				.setup().get();
		Run.waitFor(() -> view.gridview.getAdapter() != null);
		assertEquals(1, view.Albumlist.size());
		assertEquals("200001_1", view.Albumlist.get(0).getAlbum_id());
		// The album's cover URL is the file Uri of the cached photo it contains.
		assertEquals(Uri.fromFile(photo).toString(), view.Albumlist.get(0).getAlbum_picurl());

		cell(view.gridview, 0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent next = shadowOf(view).getNextStartedActivity();
		assertEquals(PagePictureGallery.class.getName(), next.getComponent().getClassName());
		assertEquals("200001_1", next.getStringExtra("aid"));
		// an album with no name matches no filter text
		((AlbumAdapter) view.gridview.getAdapter()).getFilter().filter("x");
		assertEquals(0, view.gridview.getAdapter().getCount());
	}

	/** How many progress boxes were shown, and how many of them still are. */
	private static int[] huds() {
		// count[0] counts every ProgressHUD ever shown and count[1] counts those still on screen.
		int[] count = new int[2];
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof ProgressHUD) {
				count[0]++;
				count[1] += dialog.isShowing() ? 1 : 0;
			}
		return count;
	}

	/** A failed fetch takes its progress box down before the retry box; a retry shows a new one. */
	@Test
	public void failedAlbumFetchOffersRetryWithProgress() throws Exception {
		// Both screens run the same fail-then-retry sequence; the two resets clear dialogs left
		// over from the previous iteration.
		for (Class<? extends Activity> screen : new Class[] { FriendAlbumView.class, PageAlbumView.class }) {
			ShadowDialog.reset();
			ShadowAlertDialog.reset();
			Run.graph("{'me':'100001'}");
			// Setting graph.data after Run.graph points the data at a missing file, so the first
			// fetch fails and raises the retry dialog.
			System.setProperty("graph.data", new File(tmp.getRoot(), "missing.json").getPath());
			Activity view = Robolectric.buildActivity(screen, tap(screen, "100002")).setup().get();
			Run.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals(1, huds()[0]);
			// Exactly one progress box was shown, and it was dismissed before the retry dialog
			// appeared.
			assertEquals(0, huds()[1]);

			Run.graph(albums());
			// The positive button retries. Restoring the albums first lets the second fetch
			// succeed, which must show and then dismiss a second progress box.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			final GridView grid = (GridView) view.findViewById(R.id.gridView1);
			Run.waitFor(() -> grid.getAdapter() != null);
			assertEquals(2, grid.getAdapter().getCount());
			assertEquals(2, huds()[0]);
			assertEquals(0, huds()[1]);
		}
	}

	/**
	 * An answer that comes after the 10 s timeout and its Retry adds no albums of its own; a screen
	 * left while its fetch runs shows nothing when the fetch then fails.
	 */
	@Test
	public void aLateAnswerAddsNothingAfterRetryAndALeftScreenShowsNoDialog() throws Exception {
		// The GraphServer class object serves as a lock; while the test holds it, a pending Graph
		// request cannot finish.
		Object graph = Class.forName("com.facebook.GraphServer");
		for (Class<? extends Activity> screen : new Class[] { FriendAlbumView.class, PageAlbumView.class }) {
			Run.graph(albums());
			// a first screen has the Graph stand-in read its data before a request is held
			GridView first = (GridView) Robolectric.buildActivity(screen, tap(screen, "100002")).setup().get()
					.findViewById(R.id.gridView1);
			Run.waitFor(() -> first.getAdapter() != null);
			Activity view;
			synchronized (graph) {
				view = Robolectric.buildActivity(screen, tap(screen, "100002")).setup().get();
				// Idling 11 s of looper time passes the 10 s timeout while the request is held,
				// which brings up the retry dialog.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
				ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				// the retry starts, and empties the list, while the first answer is still held
				shadowOf(Looper.getMainLooper()).idle();
			}
			final GridView grid = (GridView) view.findViewById(R.id.gridView1);
			Run.waitFor(() -> grid.getAdapter() != null);
			// Both the late first answer and the retry's answer complete after the lock is
			// released, yet the grid must show 2 albums, not 4.
			assertEquals(2, grid.getAdapter().getCount());

			Run.settle();
			ShadowAlertDialog.reset();
			// The next fetch is made to fail, and the screen is finished and destroyed while that
			// fetch is still held. Once released, the failure must raise no dialog.
			System.setProperty("graph.data", new File(tmp.getRoot(), "missing.json").getPath());
			synchronized (graph) {
				ActivityController<? extends Activity> left = Robolectric.buildActivity(screen, tap(screen, "100002")).setup();
				left.get().finish();
				left.pause().stop().destroy();
			}
			Run.settle();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
	}
}
