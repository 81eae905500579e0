/*
 * Counts app launches in a private SharedPreferences file and asks for a store rating once the
 * count reaches five. Call app_launched once per launch. On the launch that reaches the threshold
 * it also sets dontshowagain, so every later call returns at once and neither counts nor asks
 * again.
 */
package gr.isystem.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the app's launches and, at the threshold, asks once to rate the app in the store.
 */
public class AppRater {

	private static final String PREFS = "apprater";
	private static final int LAUNCHES_UNTIL_PROMPT = 5;

	public static void app_launched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false))
			return;
		// The stored count plus this launch: the fifth call reads 4, writes 5 and meets
		// LAUNCHES_UNTIL_PROMPT.
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("launch_count", launchCount);
		if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
			// Set before the dialog shows, so it appears only once, whichever button is pressed or
			// if it is dismissed.
			editor.putBoolean("dontshowagain", true);
			showRateDialog(context);
		}
		// A single commit writes both the new count and the flag.
		editor.commit();
	}

	private static void showRateDialog(final Context context) {
		new AlertDialog.Builder(context)
			.setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
			.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Opens this package's store page through the market scheme; if no app handles
					// that scheme, startActivity throws ActivityNotFoundException.
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + context.getPackageName())));
				}
			})
			.setNegativeButton("No, thanks", null)
			.show();
	}
}
