package com.ixrofen.nails;

import com.nostra13.universalimageloader.core.ImageLoader;

import greendroid.app.GDActivity;

public abstract class BaseActivity extends GDActivity {

	/**
	 * Each subclass holds the ImageLoader singleton, so all screens share one loader.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

}
