/*
 * Stand-in for the AppBrain ad SDK (ad services are not rebuilt here): it has no remote
 * settings, and its interstitial is a plain dialog.
 */
package com.appbrain;

import android.app.AlertDialog;
import android.content.Context;

public final class AppBrain {

	/**
	 * Does nothing in this stub, while AppBrain's initApp starts its SDK.
	 */
	public static void initApp(Context context) {
	}

	public static Settings getSettings() {
		return new Settings();
	}

	public static Ads getAds() {
		return new Ads();
	}

	public static class Settings {
		/** No remote settings here: every key is unset. */
		public String get(String key) {
			return null;
		}
	}

	public static class Ads {
		public boolean showInterstitial(Context context) {
			new AlertDialog.Builder(context).setMessage("Ad").setPositiveButton("Close", null).show();
			return true;
		}

		/** The stand-in never finds it time for an interstitial. */
		public boolean maybeShowInterstitial(Context context) {
			return false;
		}
	}
}
