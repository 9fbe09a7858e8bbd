/*
 * Robolectric tests of the photo viewer, where Like, Save and Info act on the photo at the pager's
 * current position. Each test writes Graph data with Run.graph, which also opens an active
 * session. It then either opens the album grid and follows its tap Intent into the viewer, or
 * fills the static MainMenu.TagPhotoURLlist and builds the viewer directly with open. Results are
 * checked through toasts, the Graph's like_info, files on disk, notifications and the Info panel's
 * text views. Run.waitFor idles the main looper until background work has delivered.
 */
package com.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.fenririx.Run;
import com.fenririx.gallery.FriendPictureGallery;
import com.fenririx.gallery.PhotoURL;
import com.fenririx.login.LoginActivity;
import com.fenririx.mainmenu.MainMenu;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.TimeZone;

import mig.com.facebookphotogrid.R;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {
	/**
	 * Photo and avatar PNGs are written under this per-test folder, so cached-file names and
	 * images from one test are not seen by the next.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() {
		// The expected date and time strings come from epoch seconds in the default zone; pinning
		// it to UTC makes 1390000100 give 11:08 PM and 23:08 on any host.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		// Save needs mounted external storage to create its Downloads folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Reads a view by id as a String; the id must belong to a TextView or the cast fails.
	 */
	private static String text(ImageDetailActivity viewer, int id) {
		return ((TextView) viewer.findViewById(id)).getText().toString();
	}

	/**
	 * Fetches the object's like_info with the active session and returns user_likes, so a test
	 * sees that a like reached the Graph and not only the local list.
	 */
	private static boolean likedOnGraph(String id) throws Exception {
		Bundle fields = new Bundle();
		fields.putString("fields", "like_info");
		return Request.executeAndWait(new Request(Session.getActiveSession(), id, fields, HttpMethod.GET, null))
				.getGraphObject().getInnerJSONObject().getJSONObject("like_info").getBoolean("user_likes");
	}

	/** Opens on the tapped photo: Like, Save and Info act on it. */
	@Test
	public void viewerOpensOnTheTappedPhotoAndLikesSavesAndDescribesIt() throws Exception {
		// Album 100002_1 holds two photos: 500001, unliked and captioned, and 500002, already
		// liked with an empty caption; the owner's square picture feeds the Info avatar.
		Run.graph("{'me':'100001','tables':{'user':[{'uid':'100002','name':'Ann Archer','pic_square':'"
				+ Run.png(new File(tmp.getRoot(), "100002_q.png")) + "'}],"
				+ "'photo':[" + Run.photo(tmp.getRoot(), "500001", "100002_1", 1390000100L, false, "At the lake") + ","
				+ Run.photo(tmp.getRoot(), "500002", "100002_1", 1390500000L, true, "") + "]}}");
		// The album screen needs the owner's uid, the album id and the name it shows.
		final FriendPictureGallery gallery = Robolectric.buildActivity(FriendPictureGallery.class, new Intent()
				.putExtra("uid", "100002").putExtra("aid", "100002_1").putExtra("name", "Ann Archer")).setup().get();
		// The grid loads off the main thread, so both cells must exist before one can be tapped.
		Run.waitFor(() -> Run.cells(gallery.findViewById(R.id.list)).size() == 2);
		// Cell 1 is the second photo; the later asserts (a like on 500001, its caption) show that
		// the grid puts 500002 first.
		Run.cells(gallery.findViewById(R.id.list)).get(1).performClick();
		// The gallery's started Intent is taken and replayed into a fresh viewer; it carries the
		// tapped position, which the pager must open on.
		final ImageDetailActivity viewer = Robolectric
				.buildActivity(ImageDetailActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
		assertEquals(1, viewer.getViewPager().getCurrentItem());

		viewer.findViewById(R.id.imageButtonLke_fb).performClick();
		// Success shows in three places: the gallery's static list entry at the current index, the
		// toast and the Graph's own like_info.
		Run.waitFor(() -> FriendPictureGallery.FriendPhotourlist.get(1).isIs_liked());
		assertEquals("Liked Successfully.", ShadowToast.getTextOfLatestToast());
		assertTrue(likedOnGraph("500001"));

		// Save works from the decoded image held in the static ImageDetailActivity.bitmap;
		// clicking earlier gives the wait toast that the third test checks.
		Run.waitFor(() -> ImageDetailActivity.bitmap != null);
		viewer.findViewById(R.id.imageViewForSaveBtn).performClick();
		final File downloads = new File(Environment.getExternalStorageDirectory(), "facebookphotogrid/Downloads");
		// The toast alone is not enough: exactly one saved file and one notification prove that
		// the image was both written and announced.
		Run.waitFor(() -> ShadowToast.getTextOfLatestToast().equals(viewer.getString(R.string.image_saved)));
		assertEquals(1, downloads.list().length);
		NotificationManager notifications = (NotificationManager) viewer.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());

		viewer.findViewById(R.id.imageButtonInfo).performClick();
		// Info fills its panel in the background; the owner name appearing is the signal that the
		// other fields are ready too.
		Run.waitFor(() -> text(viewer, R.id.textViewForFriendNameInLIke_share_prompt).equals("Ann Archer"));
		assertEquals("At the lake", text(viewer, R.id.textViewForInfoDiscription));
		// Caption and the photo's created seconds, in the default 12-hour form.
		assertEquals("17 01 2014", text(viewer, R.id.textViewForDate));
		assertEquals("11:08 PM", text(viewer, R.id.textViewForTime));
		// The avatar loads separately from pic_square, so it is waited for on its own.
		Run.waitFor(() -> ((ImageView) viewer.findViewById(R.id.imageViewForInfoFriend)).getDrawable() != null);
	}

	/**
	 * A minimal entry for the tagged-photo list: the big image, the post id a like targets, the
	 * created time as epoch seconds in a String (null for none), and the owner fields that Info
	 * shows.
	 */
	private static PhotoURL tagged(String url, String id, String time) {
		PhotoURL photo = new PhotoURL();
		photo.setImageURLbig(url);
		photo.setImagePostId(id);
		photo.setCreatedTime(time);
		photo.setOwnerId("100002");
		photo.setOwnerName("Ann Archer");
		return photo;
	}

	/** The photo-tag tab's tap (data_parent 3) on photo position. */
	private static ImageDetailActivity open(int position) {
		// EXTRA_IMAGE is put as a long; since no screen starts the viewer here, callers must fill
		// MainMenu.TagPhotoURLlist first.
		Intent tap = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
				.putExtra(ImageDetailActivity.EXTRA_IMAGE, (long) position).putExtra(ImageDetailActivity.DATA_PARENT, 3);
		return Robolectric.buildActivity(ImageDetailActivity.class, tap).setup().get();
	}

	/** A like renames a cached file's flag; one that the Graph refuses marks nothing. */
	@Test
	public void likeRenamesTheCachedFlagUnlessTheGraphRefuses() throws Exception {
		// Only 500003 exists on the Graph, so a like on any other post id is refused.
		Run.graph("{'me':'100001','tables':{'photo':[" + Run.photo(tmp.getRoot(), "500003", "100002_1", 1391000000L, false, "")
				+ "]}}");
		// The cached name carries the liked flag between '#' separators; a successful like must
		// rename the file with false turned to true, which the closing asserts look for.
		File cached = new File(tmp.getRoot(), "500003_n.png#500003#1391000000#false#100002#Beach.jpg");
		Run.png(cached);
		MainMenu.TagPhotoURLlist = new ArrayList<PhotoURL>();
		// Position 0 points at id 999, absent from the Graph, so its like fails; position 1 uses
		// the same file with the real id.
		MainMenu.TagPhotoURLlist.add(tagged(Uri.fromFile(cached).toString(), "999", null));
		MainMenu.TagPhotoURLlist.add(tagged(Uri.fromFile(cached).toString(), "500003", null));

		ImageDetailActivity viewer = open(0);
		viewer.findViewById(R.id.imageButtonLke_fb).performClick();
		Run.waitFor(() -> "Couldn't Like this time.Please try later.".equals(ShadowToast.getTextOfLatestToast()));
		// On refusal nothing is marked: the list flag stays false and the file keeps its old name.
		assertFalse(MainMenu.TagPhotoURLlist.get(0).isIs_liked());
		assertTrue(cached.exists());

		// Moving the pager changes which entry Like acts on.
		viewer.getViewPager().setCurrentItem(1);
		viewer.findViewById(R.id.imageButtonLke_fb).performClick();
		Run.waitFor(() -> MainMenu.TagPhotoURLlist.get(1).isIs_liked());
		assertFalse(cached.exists());
		assertTrue(new File(tmp.getRoot(), "500003_n.png#500003#1391000000#true#100002#Beach.jpg").exists());
		assertTrue(likedOnGraph("500003"));
	}

	/** Save asks to wait while nothing is loaded; Info shows the time in the chosen form, or none. */
	@Test
	public void saveWaitsForThePhotoAndInfoShowsEachTimeForm() throws Exception {
		// A user only, with no tables: no photo here comes from the Graph.
		Run.graph("{'me':'100001'}");
		// Port 1 on loopback refuses connections, so no image ever loads and the bitmap that Save
		// needs stays unset.
		String unreachable = "http://127.0.0.1:1/none.png";
		MainMenu.TagPhotoURLlist = new ArrayList<PhotoURL>();
		// Entries 0 and 2 share one created time and entry 1 has none, so Info can be checked with
		// no time and in both forms.
		MainMenu.TagPhotoURLlist.add(tagged(unreachable, "1", "1390000100"));
		MainMenu.TagPhotoURLlist.add(tagged(unreachable, "2", null));
		MainMenu.TagPhotoURLlist.add(tagged(unreachable, "3", "1390000100"));

		final ImageDetailActivity viewer = open(1);
		viewer.findViewById(R.id.imageViewForSaveBtn).performClick();
		Run.waitFor(() -> "Please wait..Image Loading!!".equals(ShadowToast.getTextOfLatestToast()));
		// While nothing is loaded, Save only toasts; the Downloads folder is not even created.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "facebookphotogrid/Downloads").exists());

		viewer.findViewById(R.id.imageButtonInfo).performClick();
		// No wait is needed here: the panel is filled from the list entry as soon as Info is
		// pressed.
		assertEquals("Ann Archer", text(viewer, R.id.textViewForFriendNameInLIke_share_prompt));
		// A null created time hides the time field.
		assertEquals(View.INVISIBLE, viewer.findViewById(R.id.textViewForTime).getVisibility());

		viewer.getViewPager().setCurrentItem(2);
		viewer.findViewById(R.id.imageButtonInfo).performClick();
		// An entry with a time makes the field visible again, so the earlier null does not leave
		// it hidden.
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.textViewForTime).getVisibility());

		// The 24-hour choice is read when Info is pressed, so it applies without reopening the
		// viewer: the seconds that gave 11:08 PM now give 23:08.
		viewer.getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE, 0).edit()
				.putBoolean(LoginActivity.ISTWENTY_FOUR_HOUR_FORMATE, true).commit();
		viewer.getViewPager().setCurrentItem(0);
		viewer.findViewById(R.id.imageButtonInfo).performClick();
		assertEquals("23:08", text(viewer, R.id.textViewForTime));
	}
}
