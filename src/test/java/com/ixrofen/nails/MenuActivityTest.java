/*
 * Tests MenuActivity, the screen the launcher opens. They cover its rows, the offline toasts,
 * where each row leads, the interstitial and AppRater's launch count. Rows are clicked by index: 1
 * is the image row that opens videos, 3 is Nail designs and 4 is Your Favorites.
 */
package com.ixrofen.nails;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class MenuActivityTest extends AppTest {

	private MenuActivity menu() {
		return start(MenuActivity.class, new Intent(context(), MenuActivity.class));
	}

	@Test
	public void launcherStartShowsTheMenuBelowTheActionBar() throws Exception {
		// The launcher intent comes from the package manager, so the test follows the manifest's
		// launcher entry rather than a class named here.
		Intent launch = context().getPackageManager().getLaunchIntentForPackage("com.ixrofen.nails");
		MenuActivity menu = (MenuActivity) start(
				Class.forName(launch.getComponent().getClassName()).asSubclass(MenuActivity.class), launch);

		// The manifest's application class must be the one in use.
		assertTrue(menu.getApplication() instanceof NailsApplication);
		List<String> rows = rows(menu.getListView());
		System.out.println("MenuActivity rows: " + rows);
		// The empty row is the image row, which has no TextView.
		assertEquals(Arrays.asList("Videos", "", "Photos", "Nail designs", "Your Favorites"), rows);
	}

	@Test
	public void withoutNetworkTheStartAndTheOnlineRowsToast() {
		// Cut before the start, so the start toast appears.
		networkOff();
		MenuActivity menu = menu();
		assertEquals("Please connect to the internet", toast());
		for (int row : new int[] { 1, 3 }) {
			// Reset, so each click must raise its own toast rather than pass on an earlier one.
			ShadowToast.reset();
			click(menu.getListView(), row);
			assertEquals("Please connect to the internet", toast());
		}
		// None of the offline clicks may start a screen.
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void theFrontImageOpensVideosWithEveryLineOfVideosTxt() throws Exception {
		MenuActivity menu = menu();
		click(menu.getListView(), 1);
		Intent videos = shadowOf(menu).getNextStartedActivity();
		assertEquals(VideosActivity.class.getName(), videos.getComponent().getClassName());
		// Read from the asset in the source tree, so every line in it must reach the intent, in
		// the same order.
		List<String> lines = Files.readAllLines(new File("src/main/assets/videos.txt").toPath());
		assertArrayEquals(lines.toArray(new String[0]), videos.getStringArrayExtra("shows"));
	}

	@Test
	public void nailDesignsOpensTheGalleries() {
		MenuActivity menu = menu();
		click(menu.getListView(), 3);
		Intent home = shadowOf(menu).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Test
	public void yourFavoritesOpensTheStoredFavoritesOrToastsThatThereAreNone() {
		MenuActivity menu = menu();
		click(menu.getListView(), 4);
		// With an empty database the row toasts and starts no screen.
		assertEquals("You don't have any favorites", toast());
		assertNull(shadowOf(menu).getNextStartedActivity());

		storeFavorites("http://a/slides/1.jpg", "http://a/slides/2.jpg");
		click(menu.getListView(), 4);
		// The stored order is kept: 1.jpg before 2.jpg.
		assertFavoritesGrid(menu, "http://a/slides/1.jpg", "http://a/slides/2.jpg");
	}

	@Test
	public void appsShowAnInterstitialAndBackFinishes() {
		MenuActivity menu = menu();
		menu.onAppsClick(null);
		// The interstitial appears as an AlertDialog whose message is Ad.
		assertEquals("Ad", dialogMessage());
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void theFifthLaunchAsksOnceToRateTheApp() {
		// Each start counts as one launch; launches one to four stay below AppRater's threshold of
		// five.
		for (int i = 0; i < 4; i++)
			menu();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		MenuActivity fifth = menu();
		// The fifth launch reaches five and shows exactly one dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the click posted, so the store intent has been started before it is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The store link carries this app's package name.
		assertEquals("market://details?id=com.ixrofen.nails", shadowOf(fifth).getNextStartedActivity().getDataString());
		// A sixth launch adds no dialog, because dontshowagain is already set.
		menu();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
