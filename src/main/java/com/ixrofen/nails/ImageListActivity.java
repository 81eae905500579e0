/*
 * Sets the list layout and hands the platform list id and its row layout to BaseActivity's
 * showImages, which fills the screen.
 */
package com.ixrofen.nails;

import android.os.Bundle;

/**
 * A list of the given images with their names; tapping one opens the pager at that image.
 */
public class ImageListActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_list);
		showImages(android.R.id.list, R.layout.item_list_image);
	}
}
