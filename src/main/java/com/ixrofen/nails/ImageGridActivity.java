/*
 * Sets the grid layout and hands its grid view and cell layout to BaseActivity's showImages, which
 * fills the screen from the intent.
 */
package com.ixrofen.nails;

import android.os.Bundle;

/**
 * A grid of the given images; tapping one opens the pager at that image.
 */
public class ImageGridActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_grid);
		showImages(R.id.gridview, R.layout.item_grid_image);
	}
}
