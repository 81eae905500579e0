/*
 * Each test starts one screen on the same three URLs and clicks a row built by that screen's
 * adapter. assertPagerAt then reads back the pager intent, popping it from the started queue.
 */
package com.ixrofen.nails;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import org.junit.Test;

import java.util.Arrays;

/** The grid, list and gallery of images, and the action bar's home button on them. */
public class ImageScreensTest extends AppTest {

	/**
	 * Three thumbs URLs whose last segments, 1.jpg to 3.jpg, are what the list rows show.
	 */
	static final String[] URLS = { "http://h/a/thumbs/1.jpg", "http://h/a/thumbs/2.jpg", "http://h/a/thumbs/3.jpg" };

	private static void assertPagerAt(Activity from, int position) {
		// Consumes the intent, so a caller that needs other extras must peek at it first.
		Intent pager = shadowOf(from).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		assertArrayEquals(URLS, pager.getStringArrayExtra(IMAGES));
		// The -1 default shows up if POSITION was not sent at all.
		assertEquals(position, pager.getIntExtra(POSITION, -1));
	}

	@Test
	public void theGridShowsTheImagesAndATapOpensThePagerThere() {
		String[] descriptions = { "one", "two", "three" };
		ImageGridActivity grid = start(ImageGridActivity.class,
				images(ImageGridActivity.class, URLS).putExtra("descriptions", descriptions).putExtra("title", "Favorites"));
		AdapterView<?> view = grid.findViewById(R.id.gridview);
		assertEquals(3, view.getAdapter().getCount());
		assertEquals("Favorites", grid.getTitle());

		click(view, 2);
		// peek leaves the intent in the queue for assertPagerAt to pop.
		Intent pager = shadowOf(grid).peekNextStartedActivity();
		assertArrayEquals(descriptions, pager.getStringArrayExtra("descriptions"));
		assertPagerAt(grid, 2);
	}

	@Test
	public void theListShowsTheImageNamesAndATapOpensThePagerThere() {
		ImageListActivity list = start(ImageListActivity.class, images(ImageListActivity.class, URLS));
		ListView view = list.findViewById(android.R.id.list);
		// Each list row shows its URL's last path segment.
		assertEquals(Arrays.asList("1.jpg", "2.jpg", "3.jpg"), rows(view));
		click(view, 1);
		assertPagerAt(list, 1);
	}

	@Test
	public void theGalleryCyclesAndATapOpensThePagerAtTheRealImage() {
		ImageGalleryActivity gallery = start(ImageGalleryActivity.class, images(ImageGalleryActivity.class, URLS));
		AdapterView<?> view = gallery.findViewById(R.id.gallery);
		// The adapter reports Integer.MAX_VALUE items, which makes the gallery seem endless.
		assertEquals(Integer.MAX_VALUE, view.getAdapter().getCount());
		// With three URLs, position 4 wraps round to 1, the second image.
		click(view, 4);
		assertPagerAt(gallery, 1);
	}

	@Test
	public void homeOnAScreenThatDoesNotHandleItOpensTheMenu() {
		ImageGridActivity grid = start(ImageGridActivity.class, images(ImageGridActivity.class, URLS));
		clickBar(grid, -1);
		Intent menu = shadowOf(grid).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
		// With CLEAR_TOP, an existing menu is brought back instead of a new one being stacked.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
