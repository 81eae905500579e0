/*
 * Runs when the app process starts: it initialises AppBrain, sets up the shared ImageLoader
 * singleton, and names MenuActivity as the GreenDroid home activity.
 */
package com.ixrofen.nails;

import com.appbrain.AppBrain;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import greendroid.app.GDApplication;

public class NailsApplication extends GDApplication {

	private static String PREFS = "myeula";
	private static String EULAPREF = "eulatos";
	
	@Override
	public void onCreate() {		
		super.onCreate();
		AppBrain.initApp(this);

		// Three loader threads at priority NORM_PRIORITY - 2 (that is, 3), 1,500,000 of memory
		// cache, at most 20 disk files named by MD5 hash, and one cached size per image in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
			getApplicationContext())
			.threadPoolSize(3)
			.threadPriority(Thread.NORM_PRIORITY - 2)
			.memoryCacheSize(1500000) 
			.discCacheFileCount(20)
			.denyCacheImageMultipleSizesInMemory()
			.discCacheFileNameGenerator(new Md5FileNameGenerator())
			.enableLogging() 
			.build();

		ImageLoader.getInstance().init(config);
	}

	@Override
	public Class getHomeActivityClass() {
		return MenuActivity.class;
	}

}
