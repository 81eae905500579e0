/*
 * Checks two rules: favorites come back in the order they were created, and a deletion persists
 * through a close and a reopen on a second datasource. The gallery adapter maps any position into
 * the range of its URL array, whether the position is negative or past the end. Both tests build
 * their objects on the context() inherited from AppTest.
 */
package com.ixrofen.nails;

import static org.junit.Assert.assertEquals;

import com.ixrofen.nails.beans.Favorite;
import com.ixrofen.nails.utils.FavoritesDatasource;

import org.junit.Test;

import java.util.List;

/** The favorites store and the gallery's endless positions. */
public class RulesTest extends AppTest {

	@Test
	public void favoritesAreCreatedListedInOrderDeletedAndKeptAcrossReopening() {
		FavoritesDatasource datasource = new FavoritesDatasource(context());
		datasource.open();
		Favorite first = datasource.createFavorite("http://a/slides/1.jpg");
		Favorite second = datasource.createFavorite("http://a/slides/2.jpg");
		List<Favorite> all = datasource.getAllFavorites();
		assertEquals(2, all.size());
		// Listing follows creation order, so the first favorite created is at index 0.
		assertEquals(first.getId(), all.get(0).getId());
		assertEquals("http://a/slides/2.jpg", all.get(1).getUrl());
		datasource.deleteFavorite(first.getId());
		datasource.close();

		// A new datasource on the same context must still miss the deleted entry, so the deletion
		// persisted beyond the first instance.
		FavoritesDatasource reopened = new FavoritesDatasource(context());
		reopened.open();
		all = reopened.getAllFavorites();
		reopened.close();
		assertEquals(1, all.size());
		assertEquals(second.getId(), all.get(0).getId());
		assertEquals("http://a/slides/2.jpg", all.get(0).getUrl());
	}

	@Test
	public void theGalleryWrapsNegativeAndPastTheEndPositions() {
		ImageAdapter adapter = new ImageAdapter(context());
		adapter.setUrls(new String[5]);
		// With five URLs, positions wrap modulo five into 0..4: -7 gives 3 (-7 + 10), -5 gives 0,
		// 12 gives 2 (12 - 10) and 5 gives 0.
		assertEquals(3, adapter.getRealPosition(-7));
		assertEquals(0, adapter.getRealPosition(-5));
		assertEquals(2, adapter.getRealPosition(12));
		assertEquals(0, adapter.getRealPosition(5));
	}
}
