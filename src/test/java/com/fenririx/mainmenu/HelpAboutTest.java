/*
 * Walks the help and about screens by tapping each link and building the screen it started, then
 * sends the feedback form to the local vendor server. open checks that the started intent names
 * the expected class and that the new screen is not finishing, so every link must really open its
 * screen. Feedback is refused with a toast while empty. Once filled in, it is posted to the server
 * and the form closes.
 */
package com.fenririx.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.engine.AboutCompany;
import android.engine.AboutProduct;
import android.engine.FeedBackForm;
import android.widget.EditText;
import android.widget.TextView;

import com.fenririx.Run;
import com.fenririx.utility.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mig.com.facebookphotogrid.R;

import vendor.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class HelpAboutTest {

	/** Taps the view and builds the screen it started, which must be the one named. */
	static <T extends Activity> T open(Activity from, int view, Class<T> screen) {
		// getNextStartedActivity removes the intent it returns, so open can be called again on the
		// same screen for its next link, as it is for the about screen.
		from.findViewById(view).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T next = Robolectric.buildActivity(screen, intent).setup().get();
		assertFalse(next.isFinishing());
		return next;
	}

	@Test
	public void helpAndAboutScreensShowAndFeedbackIsSent() throws Exception {
		HelpPage help = Robolectric.buildActivity(HelpPage.class).setup().get();
		// The help text is checked only by its opening words.
		assertTrue(((TextView) help.findViewById(R.id.HelpText)).getText().toString().startsWith("1. Register"));
		open(help, R.id.buttonTut, TutorialActivity.class);

		About_Company about = Robolectric.buildActivity(About_Company.class).setup().get();
		open(about, R.id.textAboutCompany_Product, AboutProduct.class);
		AboutCompany company = open(about, R.id.textAboutCompany, AboutCompany.class);
		open(company, R.id.feedback, FeedBackForm.class);
		FeedBackForm form = open(about, R.id.textAboutCompanyFeedback, FeedBackForm.class);

		// nothing written: nothing is sent
		form.findViewById(R.id.Button_submit_feedback).performClick();
		assertEquals("Please write your feedback", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());

		// The server is started only before the filled form is sent, because the empty submit
		// above never reaches it.
		VendorServer.start();
		((EditText) form.findViewById(R.id.EditText_feedback_email)).setText("sam@example.com");
		((EditText) form.findViewById(R.id.EditText_feedback_text)).setText("Nice grids");
		form.findViewById(R.id.Button_submit_feedback).performClick();
		Run.waitFor(form::isFinishing);
		assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
		// The request is form-encoded, so the space in the feedback text arrives as a plus sign.
		assertTrue(VendorServer.requests().toString().contains("feedback=Nice+grids"));
	}
}
