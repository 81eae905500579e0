/*
 * Tests HomeActivity: the galleries it lists, its offline toast and dialog, the favorites star in
 * its action bar, and its four image-screen handlers. Each test starts a fresh screen through
 * home() and checks what it asked to start, consuming intents from the shadow's queue.
 */
package com.ixrofen.nails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import java.util.Arrays;

public class HomeActivityTest extends AppTest {

	private HomeActivity home() {
		return start(HomeActivity.class, new Intent(context(), HomeActivity.class));
	}

	@Test
	public void nailsTxtGivesAGalleryPerPageAndATapSendsItsImages() {
		HomeActivity home = home();
		// 200 images split into one page of 180 and one of 20.
		assertEquals(Arrays.asList("Gallery 1 / 180 Photos", "Gallery 2 / 20 Photos"), rows(home.getListView()));

		click(home.getListView(), 1);
		Intent grid = shadowOf(home).getNextStartedActivity();
		assertEquals(ImageGridActivity.class.getName(), grid.getComponent().getClassName());
		String[] images = grid.getStringArrayExtra(IMAGES);
		assertEquals(20, images.length);
		// The second gallery starts right after the first 180 with image 181 and ends at image
		// 200.
		assertEquals(HomeActivity.BASE_URL + "nail181.jpg", images[0]);
		assertEquals(HomeActivity.BASE_URL + "nail200.jpg", images[19]);
	}

	@Test
	public void withoutNetworkItWarnsAndATapGivesTheDialog() {
		// Cut before the start, so the check in onCreate already sees no network.
		networkOff();
		HomeActivity home = home();
		assertEquals("Please connect to the internet to browse our Galleries", toast());
		click(home.getListView(), 0);
		assertEquals("You will need internet for this", dialogMessage());
		// Offline, the tap must start no screen.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void theStarOpensTheFavoritesOrToastsThatThereAreNone() {
		HomeActivity home = home();
		// Position 0 is the first action item, the star; the database is still empty here.
		clickBar(home, 0);
		assertEquals("You don't have any favorites", toast());

		// The grid must keep the stored order, 2.jpg before 1.jpg, rather than sort the URLs by
		// name.
		storeFavorites("http://a/slides/2.jpg", "http://a/slides/1.jpg");
		clickBar(home, 0);
		assertFavoritesGrid(home, "http://a/slides/2.jpg", "http://a/slides/1.jpg");
	}

	@Test
	public void eachImageHandlerOpensItsScreenWithTheGallery() {
		HomeActivity home = home();
		home.onImageListClick(null);
		home.onImageGridClick(null);
		home.onImagePagerClick(null);
		home.onImageGalleryClick(null);
		// The latest started comes first.
		for (Class<?> screen : new Class<?>[] { ImageGalleryActivity.class, ImagePagerActivity.class,
				ImageGridActivity.class, ImageListActivity.class }) {
			// Each call pops one intent; every screen gets the same gallery, which starts at
			// nail001.jpg.
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertEquals(screen.getName(), intent.getComponent().getClassName());
			assertEquals(HomeActivity.BASE_URL + "nail001.jpg", intent.getStringArrayExtra(IMAGES)[0]);
		}
	}
}
