/*
 * Tests the search screen. It receives ACTION_SEARCH with a query and lists the painters whose
 * names contain it in any case. A tap loads that painter's thumbs folder from the gallery server
 * and opens a grid. Dialogs cover the short-query, no-match and offline paths; toasts and the
 * started queue cover how a load ends.
 */
package com.ixrofen.nails;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MySearchableActivityTest extends AppTest {

	private MySearchableActivity search(String query) {
		// The query travels as SearchManager.QUERY, the extra under which the platform delivers
		// search queries.
		Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
		return start(MySearchableActivity.class, intent.setClass(context(), MySearchableActivity.class));
	}

	private static List<String> dialogMessages() {
		List<String> messages = new ArrayList<String>();
		// Every dialog shown so far, in order, so a test can tell that only one appeared.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			messages.add(shadowOf((AlertDialog) dialog).getMessage().toString());
		return messages;
	}

	@Test
	public void listsThePaintersContainingTheQueryInAnyCase() {
		// kAHL matches Frida Kahlo despite the mixed case.
		assertEquals(Collections.singletonList("Frida Kahlo"), rows(search("kAHL").getListView()));
	}

	@Test
	public void aShortQueryGivesOnlyItsDialog() {
		search("zq");
		// Two letters are below the three-character minimum, and the single message shows that no
		// other dialog followed.
		assertEquals(Collections.singletonList("Please search with a word with at least 3 characters"),
				dialogMessages());
	}

	@Test
	public void okOnNoPaintersFoundClosesTheScreen() throws Exception {
		MySearchableActivity screen = search("zzz");
		assertEquals(Collections.singletonList("No Painters found"), dialogMessages());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Finishing happens after the click is handled, so the looper is pumped until it does.
		await(screen::isFinishing);
	}

	@Test
	public void tappingAPainterWithoutNetworkGivesTheDialog() {
		MySearchableActivity screen = search("kahlo");
		// The network is cut after the list is built, so only the tap sees the device offline.
		networkOff();
		click(screen.getListView(), 0);
		assertEquals("You will need internet for this", dialogMessage());
	}

	@Test
	public void tappingAPainterOpensTheGridOfItsListedImages() throws Exception {
		serveGallery();
		MySearchableActivity screen = search("kahlo");
		click(screen.getListView(), 0);
		// The folder is fetched off the main thread, so the test waits until the grid has been
		// asked for.
		await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent grid = shadowOf(screen).getNextStartedActivity();
		assertEquals(ImageGridActivity.class.getName(), grid.getComponent().getClassName());
		// Spaces in folder and file names appear %20-encoded in the URLs.
		String folder = HomeActivity.BASE_URL + "Frida%20Kahlo/thumbs/";
		// The two files in that folder, in this order.
		assertArrayEquals(new String[] { folder + "flowers.jpg", folder + "self%20portrait.jpg" },
				grid.getStringArrayExtra(IMAGES));
		// The painter's plain name, with a space, is sent under painter.
		assertEquals("Frida Kahlo", grid.getStringExtra("painter"));
	}

	@Test
	public void aPainterWithNoFolderToastsTheError() throws Exception {
		serveGallery();
		// Monet is listed but has no folder under GALLERY, so the fetch fails and raises a toast
		// with the error prefix.
		MySearchableActivity screen = search("monet");
		click(screen.getListView(), 0);
		await(() -> toast() != null && toast().startsWith("An Unexpected error occured: "));
	}

	@Test
	public void aPainterWithAnEmptyFolderOpensNoGrid() throws Exception {
		serveGallery();
		File folder = new File(GALLERY, "apps/painters/Mary Cassatt/thumbs");
		// An empty folder is made for this test and removed afterwards, so GALLERY stays as it
		// was.
		folder.mkdirs();
		try {
			MySearchableActivity screen = search("cassatt");
			click(screen.getListView(), 0);
			// The fetch has ended once the latest dialog is closed; after that, no grid may have
			// been asked for.
			await(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertNull(shadowOf(screen).getNextStartedActivity());
		} finally {
			folder.delete();
			// The parent goes after the child, because delete removes a directory only when it is
			// empty.
			folder.getParentFile().delete();
		}
	}
}
