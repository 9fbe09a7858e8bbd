/*
 * Checks that FBPagelistProvider collects every page that the Graph answer's page_fan table links
 * to user '1'. Here that is pages 21 and 22, so buddies must hold two entries.
 */
package com.fenririx.contactprovider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenririx.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FBPagelistProviderTest {

	/** Every page the user likes is read from the Graph's answer. */
	@Test
	public void likedPagesAreRead() throws Exception {
		Run.graph("{'me':'1','tables':{'page':[{'page_id':'21','name':'Sunset','pic_small':'s.png'},"
				+ "{'page_id':'22','name':'Bakery','pic_small':'b.png'}],"
				+ "'page_fan':[{'page_id':'21','uid':'1'},{'page_id':'22','uid':'1'}]}}");
		FBPagelistProvider provider = new FBPagelistProvider();
		provider.FetchFBPages(RuntimeEnvironment.getApplication());
		// Draining the main looper runs whatever FetchFBPages queued there, so buddies is counted
		// only after that work has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, provider.buddies.size());
	}
}
