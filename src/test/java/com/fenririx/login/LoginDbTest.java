package com.fenririx.login;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mig.com.facebookphotogrid.R;

@RunWith(RobolectricTestRunner.class)
public class LoginDbTest {

	@Test
	public void purchaseIsUnpaidUntilRecorded() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("Photo Grid", context.getString(R.string.app_name));
		assertEquals("no", LoginDb.GetBasicPurched(context));
		LoginDb.SetBasicPurched(context, true);
		assertEquals("yes", LoginDb.GetBasicPurched(context));
	}
}
