/*
 * Lists a set of image names as galleries of HomeActivity.GALLERY_COUNT images each, with one
 * thumbnail row per gallery. Tapping a row opens ImageGridActivity on just that gallery's slice.
 * onCreate reads the names and an optional title from the intent and builds the rows.
 * onListItemClick recomputes the same slice bounds from the row position, so rows and slices stay
 * aligned only while both use the same GALLERY_COUNT.
 */
package com.ixrofen.nails;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import gr.isystem.utils.InternetHelper;

import greendroid.app.GDListActivity;
import greendroid.widget.item.Item;
import greendroid.widget.item.ThumbnailItem;

import java.util.ArrayList;

public class CategoryListActivity extends GDListActivity {

	/**
	 * Image name stems from the launching intent. Thumbnails wrap them in BASE_URL, "images/" and
	 * "_1.jpg", while grid slices pass them on unchanged.
	 */
	private String[] imageUrls;

	private DisplayImageOptions options;
	ArrayList<Item> items;

	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		imageUrls = extras.getStringArray("com.nostra13.example.universalimageloader.IMAGES");
		String title =  extras.getString("title");
		if(title != null && title.length() > 0) 
			setTitle(title);


		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.logo)
		.cacheInMemory()
		.cacheOnDisc()

		.build();

		// Ceiling division: with 400 names and 180 per gallery, 400 / 180 is 2, and the remainder
		// of 40 lifts pages to 3.
		int total = imageUrls.length;
		int pages = (total / HomeActivity.GALLERY_COUNT);
		if(total % HomeActivity.GALLERY_COUNT != 0)
			pages++;
		items = new ArrayList<Item>();
		// Every row but the last is full, and each thumbnail is the first name of its gallery, at
		// index i * GALLERY_COUNT.
		for(int i=0; i<pages-1;i++) {
			String url = HomeActivity.BASE_URL + "images/" + imageUrls[i*HomeActivity.GALLERY_COUNT] + "_1.jpg";
			ThumbnailItem item = new ThumbnailItem("Gallery " + (i+1), HomeActivity.GALLERY_COUNT + " "+"Photos",R.drawable.logo, url);
			items.add(item);
		}
		String url = HomeActivity.BASE_URL + "images/" + imageUrls[(pages-1)*HomeActivity.GALLERY_COUNT] + "_1.jpg";
		ThumbnailItem item;
		// The last row shows the remainder (40 in the example), or a full GALLERY_COUNT when total
		// divides evenly.
		if(total % HomeActivity.GALLERY_COUNT != 0)
			item =  new ThumbnailItem("Gallery " + pages, total % HomeActivity.GALLERY_COUNT + " "+"Photos",R.drawable.logo, url);
		else
			item =  new ThumbnailItem("Gallery " + pages, HomeActivity.GALLERY_COUNT + " "+"Photos",R.drawable.logo, url);
		items.add(item);
		final greendroid.widget.ItemAdapter adapter = new greendroid.widget.ItemAdapter(this, items);
		setListAdapter(adapter);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if(InternetHelper.isNetworkAvailable(this)) {
			Intent intent = new Intent(v.getContext(), ImageGridActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Row position maps back to a slice: position 2 gives base 360 and end 540, which
			// passes 400, so count falls to 40.
			int base = position * HomeActivity.GALLERY_COUNT;
			int end = base + HomeActivity.GALLERY_COUNT;
			int count = HomeActivity.GALLERY_COUNT;
			int total = imageUrls.length;
			if(end > total)
				count  = total - base;
			String[] imgs = new String[count];
			for(int i=0; i<count;i++) imgs[i] = imageUrls[base + i];
			intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imgs);

			v.getContext().startActivity(intent);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("You will need internet for this")
			.setCancelable(false)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		}

	}

	@Override
	public int createLayout() {
		return R.layout.gallery_list_layout;
	}


	private void startImageGalleryActivity(int position) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
		startActivity(intent);
	}
}
