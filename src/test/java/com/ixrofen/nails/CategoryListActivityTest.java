/*
 * Checks that CategoryListActivity splits its image list into galleries of at most 180, shows the
 * title, and sends the tapped gallery's slice to the grid.
 */
package com.ixrofen.nails;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import java.util.Arrays;

public class CategoryListActivityTest extends AppTest {

	@Test
	public void fourHundredNamesGiveThreeGalleriesAndTheLastSendsItsForty() {
		// 400 names split into 180, 180 and 40, so the third gallery holds indices 360 to 399.
		String[] names = new String[400];
		for (int i = 0; i < names.length; i++)
			names[i] = "n" + i;
		CategoryListActivity list = start(CategoryListActivity.class,
				images(CategoryListActivity.class, names).putExtra("title", "Winter"));
		assertEquals("Winter", list.getTitle());
		assertEquals(Arrays.asList("Gallery 1 / 180 Photos", "Gallery 2 / 180 Photos", "Gallery 3 / 40 Photos"),
				rows(list.getListView()));

		click(list.getListView(), 2);
		Intent grid = shadowOf(list).getNextStartedActivity();
		assertEquals(ImageGridActivity.class.getName(), grid.getComponent().getClassName());
		// copyOfRange's end is exclusive, which gives names n360 through n399.
		assertArrayEquals(Arrays.copyOfRange(names, 360, 400), grid.getStringArrayExtra(IMAGES));
	}
}
