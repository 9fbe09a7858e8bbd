/*
 * Robolectric tests for the friend, group and page photo galleries, the two ThumbNailLoder classes
 * and Prompt_dialog. The galleries show photos cached under .facebookphotogrid/<uid>/<aid> first
 * and otherwise load them from the Graph answer set with Run.graph. Their lists are static fields,
 * so they are read from the class after each screen starts. Pulls are driven with Run.pull.
 * Holding the GraphServer class monitor keeps a request pending, so refresh timeouts and galleries
 * left mid-request can be checked. A tapped cell must start ImageDetailActivity with a DATA_PARENT
 * code of 2 for the friend gallery, 4 for the group gallery and 5 for the page gallery.
 */
package com.fenririx.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.ui.ImageDetailActivity;
import com.fenririx.Run;
import com.fenririx.mainmenu.MainMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import mig.com.facebookphotogrid.R;

@RunWith(RobolectricTestRunner.class)
public class PictureGalleryTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The intent an album tap makes (AlbumAdapter). */
	private static Intent albumTap(Class<?> screen, String uid, String aid) {
		// Carries the same uid, aid, aname and name extras an album tap sends to a gallery.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("uid", uid).putExtra("aid", aid)
				.putExtra("aname", "Profile Pictures").putExtra("name", "Ann Archer");
	}

	/**
	 * Checks the five PhotoURL fields that the cache file name and the Graph rows both fill.
	 */
	private static void assertPhoto(PhotoURL photo, String id, String time, boolean liked, String owner, String text) {
		assertEquals(id, photo.getImagePostId());
		assertEquals(time, photo.getCreatedTime());
		assertEquals(liked, photo.isIs_liked());
		assertEquals(owner, photo.getOwnerId());
		assertEquals(text, photo.getDescription());
	}

	/** Cached photos first, their metadata read from the file name; a pull adds the Graph's. */
	@Test
	public void friendGalleryShowsCacheThenGraphOnPullAndATapOpensTheViewer() throws Exception {
		File album = new File(Environment.getExternalStorageDirectory(), ".facebookphotogrid/100002/100002_1");
		// Parsed from this name: id 500002, time 1390500000, liked true, owner 100002 and
		// description "Sunny", with the trailing ".jpg" dropped.
		Run.png(new File(album, "500002_n.png#500002#1390500000#true#100002#Sunny.jpg"));
		// The Graph holds 500001 and 500002, while the cache holds only 500002.
		Run.graph("{'me':'100001','tables':{'photo':[" + Run.photo(tmp.getRoot(), "500001", "100002_1", 1390000100L,
				false, "At the lake") + "," + Run.photo(tmp.getRoot(), "500002", "100002_1", 1390500000L, true, "") + "]}}");

		final FriendPictureGallery gallery = Robolectric
				.buildActivity(FriendPictureGallery.class, albumTap(FriendPictureGallery.class, "100002", "100002_1"))
				.setup().get();
		Run.waitFor(() -> gallery.adapter1 != null);
		// Before any pull, only the single cached photo is listed.
		assertEquals(1, FriendPictureGallery.FriendPhotourlist.size());
		assertPhoto(FriendPictureGallery.FriendPhotourlist.get(0), "500002", "1390500000", true, "100002", "Sunny");

		// the request ends on its own thread; the list shown changes only when the main thread takes the result
		Run.settle();
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// The pool's completed-task count, recorded before the pull, lets the loop below detect
		// when the pull's request has finished on its worker thread. The wait is bounded at 15 s.
		long done = pool.getCompletedTaskCount();
		Run.pull(gallery.layout);
		for (long end = System.currentTimeMillis() + 15000; pool.getCompletedTaskCount() == done; Thread.sleep(20))
			assertTrue("timed out", System.currentTimeMillis() < end);
		// The worker has finished but the main thread has not yet taken its result, so the list
		// must still hold one photo.
		assertEquals(1, FriendPictureGallery.FriendPhotourlist.size());
		Run.waitFor(() -> !gallery.isDataRefreshing);
		// After the refresh there are two photos in Graph order, and 500002, which is both cached
		// and fetched, appears only once.
		assertEquals(2, FriendPictureGallery.FriendPhotourlist.size());
		assertPhoto(FriendPictureGallery.FriendPhotourlist.get(0), "500001", "1390000100", false, "100002", "At the lake");
		assertPhoto(FriendPictureGallery.FriendPhotourlist.get(1), "500002", "1390500000", true, "100002", "Sunny");

		// Tapping the second cell passes its index 1 as EXTRA_IMAGE.
		Run.cells(gallery.layout).get(1).performClick();
		Intent next = shadowOf(gallery).getNextStartedActivity();
		assertEquals(ImageDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1L, next.getLongExtra(ImageDetailActivity.EXTRA_IMAGE, -1));
		assertEquals(2, next.getIntExtra(ImageDetailActivity.DATA_PARENT, 0));
	}

	/** With no cached folder the group's and the page's galleries load the Graph's photos. */
	@Test
	public void groupAndPageGalleriesLoadTheGraphWhenNothingIsCached() throws Exception {
		String media = Run.png(new File(tmp.getRoot(), "500005_s.png"));
		// Of the two stream posts, only 701 has a media attachment, so the group gallery gets one
		// photo. Its id comes from the attachment's fbid, its owner from actor_id and its time
		// from created_time.
		Run.graph("{'me':'100001','tables':{'photo':[" + Run.photo(tmp.getRoot(), "500004", "200001_1", 1392000000L,
				false, "Sunset") + "],'stream':[{'post_id':'300001_701','source_id':'300001','actor_id':'100002',"
				+ "'created_time':1393000000,'description':'Trail photo','attachment':{'media':[{'src':'" + media
				+ "','photo':{'fbid':'500005'}}]},'likes':{'user_likes':false}},{'post_id':'300001_702','source_id':"
				+ "'300001','actor_id':'100003','created_time':1393100000,'description':'Hi','likes':{'user_likes':false}}]}}");

		final GroupPicturegallery group = Robolectric.buildActivity(GroupPicturegallery.class,
				new Intent().putExtra("uid", "300001").putExtra("name", "Hiking Club")).setup().get();
		Run.waitFor(() -> group.adapter1 != null);
		assertEquals(1, GroupPicturegallery.Groupdatalist.size());
		assertPhoto(GroupPicturegallery.Groupdatalist.get(0), "500005", "1393000000", false, "100002", "Trail photo");
		Run.cells(group.layout).get(0).performClick();
		assertEquals(4, shadowOf(group).getNextStartedActivity().getIntExtra(ImageDetailActivity.DATA_PARENT, 0));

		final PagePictureGallery page = Robolectric
				.buildActivity(PagePictureGallery.class, albumTap(PagePictureGallery.class, "200001", "200001_1"))
				.setup().get();
		Run.waitFor(() -> page.adapter1 != null);
		assertEquals(1, PagePictureGallery.PageDatalist.size());
		assertPhoto(PagePictureGallery.PageDatalist.get(0), "500004", "1392000000", false, "200001", "Sunset");
		// The page photo's big picture URL must end in 500004_n.png.
		assertTrue(PagePictureGallery.PageDatalist.get(0).getImageURLbig().endsWith("500004_n.png"));
		Run.cells(page.layout).get(0).performClick();
		assertEquals(5, shadowOf(page).getNextStartedActivity().getIntExtra(ImageDetailActivity.DATA_PARENT, 0));
	}

	private static void assertSaysNoPhotos(TextView none) throws Exception {
		Run.waitFor(() -> none.getVisibility() == View.VISIBLE);
		assertEquals("No photos available in this profile", none.getText().toString());
	}

	/** An album cached empty and a group with no photos say that they hold none. */
	@Test
	public void emptyAlbumAndGroupSayTheyHoldNoPhotos() throws Exception {
		// An existing but empty album folder counts as a cached album with no photos, and the
		// empty stream table leaves the group with none.
		new File(Environment.getExternalStorageDirectory(), ".facebookphotogrid/100002/100002_1").mkdirs();
		Run.graph("{'me':'100001','tables':{'stream':[]}}");
		FriendPictureGallery gallery = Robolectric
				.buildActivity(FriendPictureGallery.class, albumTap(FriendPictureGallery.class, "100002", "100002_1"))
				.setup().get();
		assertSaysNoPhotos((TextView) gallery.findViewById(R.id.textViewForNoPhotosAvailable));
		GroupPicturegallery group = Robolectric.buildActivity(GroupPicturegallery.class,
				new Intent().putExtra("uid", "300001").putExtra("name", "Hiking Club")).setup().get();
		assertSaysNoPhotos((TextView) group.findViewById(R.id.textViewForNoPhotosAvailable));
	}

	/** A stop request (stopThread) that reaches a thumbnail loader in its throttle sleep is kept for its loop. */
	@Test
	public void thumbnailLoadersKeepAStopMadeDuringTheirSleep() {
		Context app = RuntimeEnvironment.getApplication();
		com.fenririx.utility.ThumbNailLoder loader = new com.fenririx.utility.ThumbNailLoder(app);
		loader.setViewType("File View");
		// With the interrupt flag set before the call, the loader's throttle sleep is interrupted
		// at once. Each assertion requires showImageThumNail to leave the flag set, and
		// Thread.interrupted() clears it again before the second loader runs.
		Thread.currentThread().interrupt();
		loader.showImageThumNail("1");
		assertTrue(Thread.interrupted());
		Thread.currentThread().interrupt();
		new com.huewu.pla.sample.ThumbNailLoder(app).showImageThumNail("1");
		assertTrue(Thread.interrupted());
	}

	/**
	 * Reads a declared field of the gallery's own class by reflection, so one loop can handle all
	 * three gallery types.
	 */
	private static Object field(Activity gallery, String name) throws Exception {
		Field field = gallery.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(gallery);
	}

	/**
	 * A pull whose answer outlasts the 10 s timeout (and not 3 s) ends its refresh; a gallery left during a pull
	 * takes no result (here a failure) when the request ends.
	 */
	@Test
	public void aStalledPullEndsAtTheTimeoutAndALeftGalleryTakesNoResult() throws Exception {
		String media = Run.png(new File(tmp.getRoot(), "500005_s.png"));
		Run.graph("{'me':'100001','tables':{'photo':[" + Run.photo(tmp.getRoot(), "500001", "100002_1", 1390000100L,
				false, "Lake") + "," + Run.photo(tmp.getRoot(), "500004", "200001_1", 1392000000L, false, "Sunset")
				+ "],'stream':[{'post_id':'300001_701','source_id':'300001','actor_id':'100002','created_time':1393000000,"
				+ "'description':'Trail','attachment':{'media':[{'src':'" + media + "','photo':{'fbid':'500005'}}]},"
				+ "'likes':{'user_likes':false}}]}}");
		// The original data path is kept so each iteration can restore it after the second half
		// points it at a missing file.
		String data = System.getProperty("graph.data");
		Object graph = Class.forName("com.facebook.GraphServer");
		Intent[] taps = { albumTap(FriendPictureGallery.class, "100002", "100002_1"),
				new Intent().putExtra("uid", "300001").putExtra("name", "Hiking Club"),
				albumTap(PagePictureGallery.class, "200001", "200001_1") };
		Class<?>[] screens = { FriendPictureGallery.class, GroupPicturegallery.class, PagePictureGallery.class };
		for (int i = 0; i < 3; i++) {
			System.setProperty("graph.data", data);
			ActivityController<? extends Activity> controller = Robolectric
					.buildActivity(screens[i].asSubclass(Activity.class), taps[i]).setup();
			final Activity gallery = controller.get();
			Run.waitFor(() -> field(gallery, "adapter1") != null);
			Run.settle();
			synchronized (graph) {
				Run.pull((View) field(gallery, "layout"));
				assertEquals(true, field(gallery, "isDataRefreshing"));
				// After 4 s no dialog may appear yet, so a 3 s timeout would fail here. The
				// further 7 s brings the total to 11 s, past 10 s, which must show the weak-signal
				// dialog and end the refresh.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
				assertNull(ShadowAlertDialog.getLatestAlertDialog());
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				assertEquals(gallery.getString(R.string.weaksignals), shadowOf(dialog).getMessage().toString());
				assertEquals(false, field(gallery, "isDataRefreshing"));
				dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			}
			Run.settle();

			ShadowAlertDialog.reset();
			// The pull now fails. The gallery is destroyed while that request is held, so when the
			// request ends no dialog may appear.
			System.setProperty("graph.data", data + ".missing");
			synchronized (graph) {
				Run.pull((View) field(gallery, "layout"));
				controller.pause().stop().destroy();
			}
			Run.settle();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
	}

	/** The photo dialog names the file it saves after the big picture, for a feed and for a group photo. */
	@Test
	public void photoDialogNamesTheSavedFileAfterTheBigPicture() throws Exception {
		PhotoURL photo = new PhotoURL();
		photo.setImageURL("http://p/s/500006_s.jpg");
		photo.setImageURLbig("http://p/hphotos/n/500006_n.jpg");
		// Both static lists point at the same one-photo list, so dialog types 2 and 4 both read
		// this photo.
		MainMenu.FeedPhotoURLlist = GroupPicturegallery.Groupdatalist = new ArrayList<PhotoURL>();
		MainMenu.FeedPhotoURLlist.add(photo);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// PIC_NAME is the last path segment of the big URL, "500006_n.jpg", not of the small one,
		// "500006_s.jpg".
		assertEquals("500006_n.jpg", new Prompt_dialog(activity, 2, 0, 0).PIC_NAME);
		assertEquals("500006_n.jpg", new Prompt_dialog(activity, 4, 0, 0).PIC_NAME);
	}
}
