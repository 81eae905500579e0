/*
 * Tests ImagePagerActivity against the local gallery server. They cover loading the full-size
 * image for the shown page, the missing-file path, sharing and saving from the cache, the favorite
 * star, the home button's designer toast, and copyFile. Tests that need an image call serveGallery
 * and await the load, because images arrive on loader threads.
 */
package com.ixrofen.nails;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ixrofen.nails.beans.Favorite;
import com.ixrofen.nails.utils.FavoritesDatasource;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class ImagePagerActivityTest extends AppTest {

	/**
	 * A thumbnail URL under BASE_URL. The pager should load, share, save and store SLIDE, its
	 * full-size counterpart, instead.
	 */
	static final String THUMB = HomeActivity.BASE_URL + "nail001.jpg";
	/**
	 * Requests to this host go through the JVM proxy to the local server, which answers with
	 * apps/nnails/slides/nail001.jpg from GALLERY.
	 */
	static final String SLIDE = "http://www.gallery-host.example/apps/nnails/slides/nail001.jpg";

	private ImagePagerActivity pagerOn(String... urls) {
		return start(ImagePagerActivity.class, images(ImagePagerActivity.class, urls));
	}

	/** The shown page's view with the given id. */
	private static <T extends View> T shown(ImagePagerActivity pager, int id) {
		// Searches inside the ViewPager; with a single URL there is only one page, so the first
		// match is the shown one.
		return pager.findViewById(R.id.pager).findViewById(id);
	}

	/** Starts the pager on THUMB and waits until its full-size image is shown. */
	private ImagePagerActivity loaded() throws Exception {
		serveGallery();
		ImagePagerActivity pager = pagerOn(THUMB);
		// Waits until the spinner is gone and a drawable is set; loadsTheSlideOfTheShownPage then
		// checks which image it is.
		await(() -> shown(pager, R.id.loading).getVisibility() == View.GONE
				&& ((ImageView) shown(pager, R.id.image)).getDrawable() != null);
		return pager;
	}

	private static byte[] served(String path) throws Exception {
		// The file's bytes as the server holds them, to compare with what the app cached or saved.
		return Files.readAllBytes(new File(GALLERY, path).toPath());
	}

	@Test
	public void loadsTheSlideOfTheShownPage() throws Exception {
		ImagePagerActivity pager = loaded();
		// The served slide is 64 x 128, its thumbnail 64 x 64.
		Drawable shown = ((ImageView) shown(pager, R.id.image)).getDrawable();
		// A square drawable here would mean the thumbnail was shown instead of the slide.
		assertEquals(2 * shown.getIntrinsicWidth(), shown.getIntrinsicHeight());
	}

	@Test
	public void aMissingImageToastsAndShowsTheDeleteIcon() throws Exception {
		serveGallery();
		// missing.jpg is not in GALLERY, so the load fails.
		ImagePagerActivity pager = pagerOn(HomeActivity.BASE_URL + "missing.jpg");
		// Waiting for this toast also waits out the failed load before the view checks run.
		await(() -> "Input/Output error".equals(toast()));
		assertEquals(View.GONE, shown(pager, R.id.loading).getVisibility());
		assertEquals(android.R.drawable.ic_delete,
				shadowOf(((ImageView) shown(pager, R.id.image)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void shareSendsTheDiscCachedImage() throws Exception {
		ImagePagerActivity pager = loaded();
		// Position 0 is the share action.
		clickBar(pager, 0);
		Intent chooser = shadowOf(pager).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// A file URI into the disc cache, so its bytes must equal the served slide.
		assertEquals("file", stream.getScheme());
		assertArrayEquals(served("apps/nnails/slides/nail001.jpg"), Files.readAllBytes(new File(stream.getPath()).toPath()));
	}

	@Test
	public void saveCopiesTheCachedImageIntoTheCameraFolder() throws Exception {
		ImagePagerActivity pager = loaded();
		// Position 1 is the save action.
		clickBar(pager, 1);
		// The saved file is named after the URL's last segment, under DCIM/Camera in external
		// storage.
		File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/nail001.jpg");
		// Robolectric's default graphics can't decode the file for MediaStore.insertImage at SDK 35,
		// so an "Error saving" toast may follow this one here.
		assertTrue(ShadowToast.showedToast("Saved image in " + saved.getAbsolutePath()));
		assertArrayEquals(served("apps/nnails/slides/nail001.jpg"), Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void saveWithNothingCachedToastsTheError() throws Exception {
		// Save runs at once, with no serveGallery and no wait, so there is no cached file to copy.
		ImagePagerActivity pager = pagerOn(HomeActivity.BASE_URL + "missing.jpg");
		clickBar(pager, 1);
		assertTrue(toast().startsWith("Error saving "));
	}

	@Test
	public void theStarAddsAndRemovesTheSlideAsAFavorite() {
		// checkbox1 on the page is the favorite star; its listener stores or deletes the favorite
		// when its state changes.
		CheckBox star = shown(pagerOn(THUMB), R.id.checkbox1);
		star.setChecked(true);
		assertEquals("Added to favorites", toast());
		// The pager stores the slide URL, not the thumbnail URL it was given.
		assertEquals(SLIDE, favorites().get(0).getUrl());
		star.setChecked(false);
		assertEquals("Removed from favorites", toast());
		assertTrue(favorites().isEmpty());

		// Left checked, so a fresh pager on the same image must show the star already set from the
		// stored row.
		star.setChecked(true);
		assertTrue(((CheckBox) shown(pagerOn(THUMB), R.id.checkbox1)).isChecked());
	}

	private static List<Favorite> favorites() {
		// Opens its own connection to the same database file to read what the pager wrote.
		FavoritesDatasource datasource = new FavoritesDatasource(context());
		datasource.open();
		List<Favorite> favorites = datasource.getAllFavorites();
		datasource.close();
		return favorites;
	}

	@Test
	public void homeToastsTheDesignerOfTheShownImage() {
		// The folder name contains %20; the toast must show the decoded name, with a space.
		ImagePagerActivity pager = pagerOn(HomeActivity.BASE_URL + "Frida%20Kahlo/thumbs/flowers.jpg");
		// -1 clicks home, which on this screen toasts instead of opening the menu.
		clickBar(pager, -1);
		assertEquals("Frida Kahlo", toast());
		// Home on the pager starts no screen.
		assertNull(shadowOf(pager).getNextStartedActivity());
	}

	@Test
	public void copyFileCreatesOrOverwritesTheDestination() throws Exception {
		// created does not exist before the copy. longer holds five bytes, so a copy that did not
		// truncate it would leave 1, 2, 3, 9, 9.
		File dir = Files.createTempDirectory("copy").toFile();
		File source = new File(dir, "source");
		Files.write(source.toPath(), new byte[] { 1, 2, 3 });
		File created = new File(dir, "created");
		ImagePagerActivity.copyFile(source, created);
		File longer = new File(dir, "longer");
		Files.write(longer.toPath(), new byte[] { 9, 9, 9, 9, 9 });
		ImagePagerActivity.copyFile(source, longer);
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(created.toPath()));
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(longer.toPath()));
	}
}
