/*
 * Shared helpers for Robolectric tests of the app's screens. A test builds an activity through its
 * full lifecycle with start, acts on it with click, clickBar or a handler call, then reads what
 * the activity asked to start from the shadow's queue. It reads what the screen showed through
 * row, rows, toast and dialogMessage. networkOff cuts the network, serveGallery routes HTTP to a
 * local server, and await pumps the main looper while background loads finish. ImageLoader is
 * destroyed after every test, so each start sets it up again.
 */
package com.ixrofen.nails;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.ixrofen.nails.utils.FavoritesDatasource;
import com.nostra13.universalimageloader.core.ImageLoader;

import galleryhost.GalleryServer;

import greendroid.app.GDActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: starts screens as the app does, reads what they show, and serves the
 * gallery server stand-in through the JVM's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Extra keys for the image URLs and the start position. They must match the strings the
	 * screens read and write.
	 */
	static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
	static final String POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup runs create, start, post-create, resume and visible, so by the time this returns,
		// onCreate's toasts and dialogs have already been shown.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Starts the screen that from asked for last, with the intent it sent. */
	static Activity startNext(Activity from) throws ClassNotFoundException {
		// getNextStartedActivity pops the intent off the queue, so a later read no longer sees it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	static Intent images(Class<?> screen, String... urls) {
		// Puts the URLs in a String array extra under IMAGES, the form the image screens read.
		return new Intent(context(), screen).putExtra(IMAGES, urls);
	}

	static void networkOff() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a null active network, InternetHelper.isNetworkAvailable reports offline for the
		// rest of the test.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	static void click(AdapterView<?> list, int position) {
		// Builds the row view fresh, with no view to reuse, and clicks it with the position as
		// both position and id. This fires the screen's OnItemClickListener without a layout pass.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
	}

	/** The texts a list row shows, joined by " / ". */
	static String row(ListView list, int position) {
		List<String> texts = new ArrayList<String>();
		// The row is made anew, so the texts are what the adapter produces for that position, not
		// what is on screen.
		collect(list.getAdapter().getView(position, null, list), texts);
		// A row with a title and a count gives, for example, "Gallery 1 / 180 Photos"; a row with
		// only an image gives an empty string.
		return String.join(" / ", texts);
	}

	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(row(list, i));
		return rows;
	}

	private static void collect(View view, List<String> texts) {
		// Texts are collected depth first, a parent's before its children's; TextView subclasses
		// such as Button and CheckBox count too.
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no AlertDialog has been shown.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	static void storeFavorites(String... urls) {
		// Writes to the same database file the app opens, so a screen clicked or started
		// afterwards sees these rows in the given order.
		FavoritesDatasource datasource = new FavoritesDatasource(context());
		datasource.open();
		for (String url : urls)
			datasource.createFavorite(url);
		datasource.close();
	}

	/** The next screen asked for must be an ImageGridActivity titled "Favorites" with these images. */
	static void assertFavoritesGrid(Activity from, String... urls) {
		// Consumes the next started intent; the URLs must match in number and order.
		Intent grid = shadowOf(from).getNextStartedActivity();
		assertEquals(ImageGridActivity.class.getName(), grid.getComponent().getClassName());
		assertEquals("Favorites", grid.getStringExtra("title"));
		assertArrayEquals(urls, grid.getStringArrayExtra(IMAGES));
	}

	static String toast() {
		// The text of the most recent toast, or null if none was shown.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks the action bar item at position, or the home button for -1. */
	static void clickBar(GDActivity screen, int position) {
		// Child 0 of the action bar is used as home and action items start at child 2. So -1
		// clicks child 0, position 0 clicks child 2 and position 1 clicks child 3.
		screen.getGDActionBar().getChildAt(position < 0 ? 0 : position + 2).performClick();
	}

	/** Runs the main looper until done holds, while loader threads and tasks work. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 200 rounds of 50 ms, about ten seconds. Each round runs what has been posted to
		// the main looper, so results from worker threads reach the views.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more, so a condition that became true during the last idle still passes.
		assertTrue("timed out", done.getAsBoolean());
	}

	/**
	 * A folder relative to the working directory; the server serves its files by path, as served()
	 * in the pager tests relies on.
	 */
	static final File GALLERY = new File("stubs/gallery-files");
	/**
	 * Guarded by serveGallery's class lock, so the server starts once per JVM and stays up for all
	 * later tests.
	 */
	private static boolean serving;

	/** Starts the gallery server stand-in once, and points the JVM's HTTP proxy at it. */
	static synchronized void serveGallery() throws IOException {
		if (serving)
			return;
		// The port is read back from the server's bound address rather than fixed.
		int port = GalleryServer.start(GALLERY, 0).getAddress().getPort();
		// With the proxy set, plain HTTP requests to any host go to the local server, so the app's
		// own gallery URLs load files from GALLERY.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		serving = true;
	}

	/** The app inits the shared ImageLoader at each start; let the next test's start do it anew. */
	@After
	public void destroyImageLoader() {
		ImageLoader.getInstance().destroy();
	}
}
