/*
 * Stand-in for GreenDroid's GDApplication (GreenDroid is not served by any registry): an
 * Application that names the screen the action bar's home button leads to.
 */
package greendroid.app;

import android.app.Application;

public class GDApplication extends Application {

	/** The activity the action bar's home button opens; none here. */
	public Class<?> getHomeActivityClass() {
		return null;
	}
}
