/*
 * Shows the intent's image URLs in a Gallery through ImageAdapter and opens the pager when an
 * image is tapped. The adapter's positions run past the number of URLs, so each tapped position
 * goes through getRealPosition before it is sent.
 */
package com.ixrofen.nails;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * An endless gallery of the given images; tapping one opens the pager at that image.
 */
public class ImageGalleryActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_gallery);
		final String[] imageUrls = readImageExtras();

		final ImageAdapter adapter = new ImageAdapter(this);
		adapter.setUrls(imageUrls);
		Gallery gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With three URLs, a tap at position 4 reaches the pager as 1, as ImageScreensTest
				// checks.
				startImagePagerActivity(imageUrls, adapter.getRealPosition(position));
			}
		});
	}
}
