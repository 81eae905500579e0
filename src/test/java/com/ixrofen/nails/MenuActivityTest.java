package com.ixrofen.nails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class MenuActivityTest extends AppTest {

	@Test
	public void launcherStartShowsTheMenuBelowTheActionBar() throws Exception {
		Intent launch = context().getPackageManager().getLaunchIntentForPackage("com.ixrofen.nails");
		MenuActivity menu = (MenuActivity) start(
				Class.forName(launch.getComponent().getClassName()).asSubclass(MenuActivity.class), launch);

		assertTrue(menu.getApplication() instanceof NailsApplication);
		List<String> rows = rows(menu.getListView());
		System.out.println("MenuActivity rows: " + rows);
		assertEquals(Arrays.asList("Videos", "", "Photos", "Nail designs", "Your Favorites"), rows);
	}
}
