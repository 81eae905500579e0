/*
 * Drives VideosActivity under Robolectric through its "shows" extra. Given strings of the form
 * title|id, the screen lists the titles and opens a tapped one in YouTube. Given none, it loads
 * the list from the gallery that serveGallery() sets up.
 */
package com.ixrofen.nails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

import java.util.Arrays;

public class VideosActivityTest extends AppTest {

	/**
	 * The varargs travel as a String array extra named shows, so calling this with no arguments
	 * passes an empty array, not a missing extra.
	 */
	private VideosActivity videos(String... shows) {
		return start(VideosActivity.class, new Intent(context(), VideosActivity.class).putExtra("shows", shows));
	}

	@Test
	public void listsEachVideoAndATapOpensItInYouTube() {
		VideosActivity screen = videos("French manicure|abc123", "not a video", "Marble nails|xyz789");
		// The entry without a | is dropped. The remaining titles each come with a " / " row, and
		// the list ends in an empty row: five rows for two videos.
		assertEquals(Arrays.asList("French manicure", " / ", "Marble nails", " / ", ""), rows(screen.getListView()));

		// Position 3 is the " / " row after Marble nails, and the expected intent for xyz789 shows
		// that such a row opens the video above it.
		click(screen.getListView(), 3);
		Intent watch = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, watch.getAction());
		assertEquals("vnd.youtube://xyz789", watch.getDataString());
	}

	@Test
	public void withNoShowsItFetchesTheListFromTheGalleryServer() throws Exception {
		serveGallery();
		VideosActivity screen = videos();
		ListView list = screen.getListView();
		// The adapter is set only once the fetch completes, so the test polls for it before
		// reading the rows.
		await(() -> list.getAdapter() != null);
		assertEquals(Arrays.asList("Nail polish basics", " / ", "Glitter ombre", " / ", ""), rows(list));
	}
}
