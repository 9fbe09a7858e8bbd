/*
 * Drives a first launch under Robolectric as a user would and prints each screen's visible texts.
 * The current activity is kept in screen and is replaced only when it has started another, which
 * is rebuilt from its Intent. Clicks are made by view id, and a newly shown AlertDialog is
 * answered with its positive button. Every step idles the main looper and then sleeps, so timers
 * and background loads get real time to finish.
 */
package com.fenririx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.GraphPictures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mig.com.facebookphotogrid.R;
import vendor.VendorServer;

/**
 * The README's start command (mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false):
 * launches the app from its launcher activity under Robolectric, with the Graph data that the
 * system property graph.data names and the vendor server stand-in, walks it to the main menu as a
 * user would and prints what each screen shows. It does the host's part only: the device, a signed
 * install, the network and the servers.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/**
	 * The activity now shown; show replaces it each time a screen starts another.
	 */
	private Activity screen;
	/**
	 * The dialog last answered, so one still reported as latest is not clicked twice.
	 */
	private Dialog lastDialog;

	@Test
	public void start() throws Exception {
		VendorServer.start();
		GraphPictures.start();
		Application app = RuntimeEnvironment.getApplication();
		// Signed before the launcher activity is built, so its first checks already find a
		// signature.
		Run.signed();
		show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		followToNextScreen(); // the splash
		followToNextScreen(); // the welcome pages, on a first start
		// Four footer clicks: the first three bring welcome pages 2 to 4, which are printed; after
		// the fourth, the login screen is awaited.
		for (int page = 2; page <= 5; page++) {
			click(R.id.linearLayoutForWelcomeScreenFooter);
			if (page <= 4)
				System.out.println("   page " + page + " of 4:" + texts(screen.getWindow().getDecorView()));
		}
		followToNextScreen(); // the login
		click(R.id.loginwithfacebook);
		followToNextScreen(); // the settings
		click(R.id.buttonNext);
		// Next may raise a question first; answerDialog acts only if a new one is showing.
		answerDialog();
		followToNextScreen(); // who to follow
		click(R.id.buttonNext);
		answerDialog();
		followToNextScreen(); // the main menu
		// Texts are taken now and again after 40 idles of 50 ms, about 2 s; the screen is printed
		// a second time only if loading changed it.
		String shown = texts(screen.getWindow().getDecorView());
		for (int i = 0; i < 40; i++)
			idle(50);
		if (!shown.equals(texts(screen.getWindow().getDecorView())))
			print(); // once its loads are done
	}

	private void show(Intent intent) throws Exception {
		// The Intent must name an explicit component; its class is loaded by name, and setup takes
		// the activity through create, start and resume.
		screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		idle(100);
		print();
	}

	private void click(int id) {
		View view = screen.findViewById(id);
		// The label drops the " | " separator and the brackets that texts adds, so " | [Next]"
		// prints as "Next".
		System.out.println("  > click \"" + texts(view).replace(" | ", "").replaceAll("[\\[\\]]", "") + "\"");
		view.performClick();
		idle(50);
	}

	/** A dialog that asks (such as the storage choice) is answered with its positive button. */
	private void answerDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Non-alert dialogs, dismissed ones and the one answered last are all left alone.
		if (dialog instanceof AlertDialog && dialog.isShowing() && dialog != lastDialog) {
			lastDialog = dialog;
			System.out.println("  dialog:" + texts(dialog.getWindow().getDecorView()));
			Button ok = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
			System.out.println("  > click \"" + ok.getText() + "\"");
			ok.performClick();
		}
	}

	/** Waits (up to 15 s, the start's timers included) for the screen to open the next one. */
	private void followToNextScreen() throws Exception {
		// 300 rounds of 50 ms sleep make the 15 s; idling before each check lets posted timers
		// fire.
		for (int i = 0; i < 300; i++) {
			idle(50);
			// Reading the next started Intent also removes it, so each one is followed only once.
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				show(next);
				return;
			}
		}
		throw new AssertionError(screen.getClass().getSimpleName() + " opened no next screen");
	}

	/**
	 * Idles first and then sleeps, so work posted from background threads during the sleep runs at
	 * the next call.
	 */
	private static void idle(long sleepMs) {
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(sleepMs);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	private void print() {
		System.out.println("== " + screen.getClass().getName() + ":" + texts(screen.getWindow().getDecorView()));
	}

	/** The shown texts of the views under view: buttons in [ ], check boxes with their tick. */
	private static String texts(View view) {
		// An INVISIBLE or GONE view hides all its children too, so none of their text is printed.
		if (view.getVisibility() != View.VISIBLE)
			return "";
		StringBuilder out = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.append(texts(((ViewGroup) view).getChildAt(i)));
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String text = ((TextView) view).getText().toString().replace('\n', ' ');
			// Checked before Button because a CompoundButton is also a Button; other clickable
			// text views are bracketed like buttons.
			if (view instanceof CompoundButton)
				text = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + text;
			else if (view instanceof Button || view.isClickable())
				text = "[" + text + "]";
			out.append(" | ").append(text);
		}
		return out.toString();
	}
}
