/*
 * Drives the settings screen that follows login, always built by start() with the fromLoginPage
 * extra. Each test clicks checkboxes, the time-format radio button or the limit seek bar, then
 * presses Next. It then checks one of two outcomes: the intent that opens AddToList and the values
 * written to the user-profile preferences, or, when no source is chosen, a warning dialog with
 * nothing stored. Preferences and started intents are read from the same activity instance after
 * the clicks, so the clicks decide what is saved.
 */
package com.fenririx.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenririx.Run;
import com.fenririx.addtolist.AddToList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mig.com.facebookphotogrid.R;

@RunWith(RobolectricTestRunner.class)
public class FacebookSettingTest {

	/**
	 * Every test starts here so the screen sees the fromLoginPage extra it gets when reached from
	 * login. setup() takes the activity through create, start and resume before any view is
	 * touched.
	 */
	private FacebookSetting start() {
		Intent in = new Intent().putExtra("fromLoginPage", true);
		return Robolectric.buildActivity(FacebookSetting.class, in).setup().get();
	}

	@Test
	public void nextSavesTheSettingsAndOpensTheList() throws Exception {
		FacebookSetting activity = start();
		// The assertions below expect exactly these four clicks: three flags saved true, ISGROUP
		// saved false and the 24-hour flag true.
		activity.findViewById(R.id.checkBox1).performClick();
		activity.findViewById(R.id.checkBox3).performClick();
		activity.findViewById(R.id.checkBox6).performClick();
		activity.findViewById(R.id.radioPM).performClick();
		activity.findViewById(R.id.buttonNext).performClick();

		Intent next = Run.next(activity);
		assertEquals(AddToList.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("fromLoginPage", false));
		assertTrue(next.getBooleanExtra("isFromSettingPage", false));
		assertTrue(activity.isFinishing());
		SharedPreferences prefs = activity.getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE, 0);
		assertTrue(prefs.getBoolean(LoginActivity.ISFRIEND, false));
		assertTrue(prefs.getBoolean(LoginActivity.ISPAGE, false));
		// ISGROUP is read with a default of true, so the assertion passes only if false was
		// actually written, not if the key is missing.
		assertFalse(prefs.getBoolean(LoginActivity.ISGROUP, true));
		assertTrue(prefs.getBoolean(LoginActivity.ISAUTOSAVE, false));
		assertTrue(prefs.getBoolean(LoginActivity.ISTWENTY_FOUR_HOUR_FORMATE, false));
		// The bar is never moved in this test, so 20 is what is saved when the bar is left alone.
		// The memory string must match with its surrounding spaces.
		assertEquals(20, prefs.getInt(LoginActivity.SEEKBAR_VALUE_FOR_FRIEND_LIMIT, 0));
		assertEquals(" Internal ", prefs.getString(LoginActivity.MEMORY, null));
	}

	@Test
	public void nextWithoutFriendsGroupsOrPagesOnlyWarns() throws Exception {
		FacebookSetting activity = start();
		activity.findViewById(R.id.buttonNext).performClick();
		// Idling the main looper lets the dialog posted by the click appear before getLatestDialog
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// contains is used rather than getBoolean because a default value could hide a stored
		// false. This proves no key was written at all.
		assertFalse(activity.getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE, 0).contains(LoginActivity.ISFRIEND));
	}

	@Test
	public void limitBarHasAFloorOfFiveAndSnapsPastAHundredToAll() throws Exception {
		FacebookSetting activity = start();
		// A source has to be chosen, or Next would stop at the warning and the saved limit could
		// not be read afterwards.
		activity.findViewById(R.id.checkBox1).performClick();
		activity.findViewById(R.id.checkBox6).performClick();
		SeekBar bar = (SeekBar) activity.findViewById(R.id.volume_bar);
		TextView label = (TextView) activity.findViewById(R.id.text_Autosavenmber);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		// Progress 3 is below the floor, so the label shows 5 rather than 3.
		bar.setProgress(3);
		assertEquals("5", label.getText().toString());
		// At 120 the label reads 100+ while dragging. It becomes all only when onStopTrackingTouch
		// fires, and setProgress never calls that, so the listener is called by hand.
		bar.setProgress(120);
		assertEquals("100+", label.getText().toString());
		listener.onStopTrackingTouch(bar);
		assertEquals("all", label.getText().toString());
		activity.findViewById(R.id.buttonNext).performClick();
		Run.next(activity);
		// The all choice is stored as 150, not as the raw progress of 120.
		assertEquals(150, activity.getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE, 0)
				.getInt(LoginActivity.SEEKBAR_VALUE_FOR_FRIEND_LIMIT, 0));
	}
}
