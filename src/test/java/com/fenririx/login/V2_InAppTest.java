/*
 * Tests the ad-removal purchase screen against a local vendor server and the billing helper. setUp
 * starts and resets the server, marks the normal purchase as not made and records an unpurchased
 * latest purchase, so every test opens the screen from the menu with nothing bought. Tests then
 * buy, restore or post purchase data to the server directly, or point vendor.dir at an empty
 * folder so the server has nothing to answer. Each checks the purchased flag in LoginDb and
 * whether ads are shown; tearDown clears vendor.dir and the flag again.
 */
package com.fenririx.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.engine.Engine_SharedPreference;
import android.os.Looper;
import android.widget.TextView;

import com.fenririx.Run;
import com.fenririx.utility.MenuPrompt;

import java.nio.file.Files;

import mig.com.facebookphotogrid.R;
import mig.testinapp.BillingHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vendor.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class V2_InAppTest {
	Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// reset runs before every test because restore expects the server to hold no purchase at
		// first.
		VendorServer.start();
		VendorServer.reset();
		LoginDb.SetNormalPurched(context, false);
		// With NOT_PURCHASED as the latest purchase, a buy click does not complete by itself; only
		// completePurchaseForTest records a purchase.
		BillingHelper.latestPurchase = new BillingHelper.Purchase(null, null, 0, BillingHelper.Purchase.NOT_PURCHASED);
	}

	@After
	public void tearDown() {
		System.clearProperty("vendor.dir");
		LoginDb.SetNormalPurched(context, false);
	}

	/** Opens the screen from the menu's Remove Ads and waits for the server's price. */
	V2_InApp openFromMenu() throws Exception {
		MenuPrompt menu = Robolectric.buildActivity(MenuPrompt.class).setup().get();
		menu.findViewById(R.id.ptextViewForRemoveAds).performClick();
		Intent intent = Run.nextScreen(menu);
		assertEquals(V2_InApp.class.getName(), intent.getComponent().getClassName());
		V2_InApp screen = Robolectric.buildActivity(V2_InApp.class, intent).setup().get();
		// The screen shows a progress dialog while it asks the server for prices, so callers get
		// the screen only after that dialog is gone.
		Run.waitFor(() -> !screen.progressDialog.isShowing());
		return screen;
	}

	/**
	 * Presses the positive button of the newest dialog, then idles the looper so the work the
	 * click posts runs before the caller checks.
	 */
	static void clickOk() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void removeAdsShowsPriceAndBuyStaysUnpaid() throws Exception {
		V2_InApp screen = openFromMenu();
		// The price texts come from the server reply and are checked exactly, including the
		// leading space on the full price.
		assertEquals(" $ 1.99", ((TextView) screen.findViewById(R.id.full_price)).getText().toString());
		assertEquals("$ 0.99", ((TextView) screen.findViewById(R.id.feature_text)).getText().toString());

		screen.findViewById(R.id.feature_buy).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Without a completed purchase the flag stays no and ads stay on.
		assertEquals("no", LoginDb.GetNormalPurched(context));
		assertTrue(new Engine_SharedPreference(context).getshouldShowAds());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void recordedPurchaseRemovesAdsAndIsReported() throws Exception {
		final V2_InApp screen = openFromMenu();
		screen.findViewById(R.id.feature_buy).performClick();
		// The purchase for NORMALID is recorded while the buy flow waits. The call returns true
		// when the purchase is accepted.
		assertTrue(BillingHelper.completePurchaseForTest(V2_InApp.NORMALID, "order-1"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("yes", LoginDb.GetNormalPurched(context));
		assertFalse(new Engine_SharedPreference(context).getshouldShowAds());

		// Confirming the success dialog finishes the screen and reports the purchase to the
		// server.
		clickOk();
		// Next, a TYPE_RECIEVE post with this device's IMEI and PID must return NORMALID, which
		// shows the report arrived.
		Run.waitFor(screen::isFinishing);
		// reported: the server now holds the purchase
		assertEquals(V2_InApp.NORMALID, screen.postInAppData(V2_InApp.inapp_post_link, V2_InApp.TYPE_RECIEVE,
				screen.config.getIMEI(), screen.config.getPID(), "NA", "NA"));

		// a user who has bought is told so, and the screen closes
		V2_InApp again = Robolectric.buildActivity(V2_InApp.class).setup().get();
		// A fresh screen for a user who has bought shows a notice, and confirming it finishes that
		// screen.
		clickOk();
		assertTrue(again.isFinishing());
	}

	@Test
	public void restoreAppliesWhatTheServerHolds() throws Exception {
		final V2_InApp screen = openFromMenu();
		// Restore first asks for confirmation. With nothing on the server the answer gives the No
		// Data found toast, and the flag stays no.
		screen.findViewById(R.id.inapp_restore).performClick();
		clickOk();
		Run.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("No Data found", ShadowToast.getTextOfLatestToast());
		assertEquals("no", LoginDb.GetNormalPurched(context));

		// the server holds a purchase made on this device before
		screen.postInAppData(V2_InApp.inapp_post_link, V2_InApp.TYPE_SEND, screen.config.getIMEI(),
				screen.config.getPID(), V2_InApp.NORMALID, "order-0");
		// The toast record is cleared so the wait below sees only the message from this second
		// restore.
		ShadowToast.reset();
		screen.findViewById(R.id.inapp_restore).performClick();
		clickOk();
		Run.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("restored successfully"));
		assertEquals("yes", LoginDb.GetNormalPurched(context));
		assertFalse(new Engine_SharedPreference(context).getshouldShowAds());
	}

	@Test
	public void serverFailureAsksToTryAgain() throws Exception {
		// An empty folder as vendor.dir leaves the server nothing to answer, so the price request
		// fails. Confirming the dialog that follows finishes the screen without a purchase.
		System.setProperty("vendor.dir", Files.createTempDirectory("empty").toString());
		V2_InApp screen = openFromMenu();
		clickOk();
		assertTrue(screen.isFinishing());
		assertEquals("no", LoginDb.GetNormalPurched(context));
	}

	@Test
	public void shareLinkKeepsOneSetOfParameters() throws Exception {
		// Two taps must produce the same link, so the second tap does not append another set of
		// query parameters.
		V2_InApp screen = openFromMenu();
		screen.findViewById(R.id.fb_share_button).performClick();
		String first = Run.nextScreen(screen).getDataString();
		screen.findViewById(R.id.fb_share_button).performClick();
		assertEquals(first, Run.nextScreen(screen).getDataString());
	}
}
