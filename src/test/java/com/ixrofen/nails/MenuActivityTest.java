package com.ixrofen.nails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@Test
	public void launcherStartShowsTheMenuBelowTheActionBar() throws Exception {
		Intent launch = Fixtures.context().getPackageManager().getLaunchIntentForPackage("com.ixrofen.nails");
		MenuActivity menu = (MenuActivity) Fixtures.start(
				Class.forName(launch.getComponent().getClassName()).asSubclass(MenuActivity.class), launch);

		assertTrue(menu.getApplication() instanceof NailsApplication);
		List<String> rows = Fixtures.rows(menu.getListView());
		System.out.println("MenuActivity rows: " + rows);
		assertEquals(Arrays.asList("Videos", "", "Photos", "Nail designs", "Your Favorites"), rows);
	}
}
