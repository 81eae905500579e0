/*
 * Builds a gallery list from the image names in the asset nails.txt, grouping them into rows of
 * GALLERY_COUNT with the first image of each row as its thumbnail. When a row is tapped and a
 * network is available, it opens ImageGridActivity on that group. onCreate allocates imageUrls,
 * fills it and total through getGallery, then derives the rows from total, so getGallery must run
 * before the row count. A star action bar item opens a grid of the stored favorites, and a remote
 * "baseurl" setting, when present, is copied into shared preferences.
 */
package com.ixrofen.nails;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.ixrofen.nails.beans.Favorite;
import com.ixrofen.nails.utils.FavoritesDatasource;

import gr.isystem.utils.InternetHelper;

import greendroid.app.GDListActivity;
import greendroid.widget.ActionBarItem;
import greendroid.widget.NormalActionBarItem;
import greendroid.widget.item.Item;
import greendroid.widget.item.ThumbnailItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;


public class HomeActivity extends GDListActivity {

	/**
	 * Photos per row; CategoryListActivity slices its names by this same value.
	 */
	static int GALLERY_COUNT = 180;
	private String[] imageUrls;
	public static final String PREFS_NAME = "com.ixrofen.nails";

	List<Item> items;
	int total;
	/**
	 * Prefix joined to each line of nails.txt to form the imageUrls entries.
	 */
	static String BASE_URL = "http://www.gallery-host.example/apps/nnails/thumbs/";

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setTitle("Choose Gallery");

		if(!InternetHelper.isNetworkAvailable(this)) {
			Toast.makeText(this, "Please connect to the internet to browse our Galleries", Toast.LENGTH_SHORT).show();
		}

		// Only a non-empty value is written, so a missing or blank setting leaves any earlier
		// stored baseurl in place.
		String baseurl = AppBrain.getSettings().get("baseurl");
		if((baseurl != null) && (baseurl.length() != 0)) {
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("baseurl", baseurl);
			editor.commit();						
		}



		// This star item is the first one added, matching case 0 in onHandleActionBarItemClick.
		addActionBarItem(getGDActionBar().newActionBarItem(NormalActionBarItem.class)
				.setDrawable(R.drawable.action_bar_star)
				.setContentDescription(R.string.gd_search), 1000);


		// Fixed capacity: getGallery writes one slot per line and total counts the filled ones, so
		// the rest stay null.
		imageUrls = new String[4000];

		getGallery();
		// Ceiling of total / GALLERY_COUNT: a total of 400 gives 399 / 180 = 2, plus 1, so 3 rows.
		int pages = ((total - 1) / GALLERY_COUNT) + 1;

		items = new ArrayList<Item>();
		for(int i=0; i<pages-1;i++) {
			ThumbnailItem item = new ThumbnailItem("Gallery " + (i+1), GALLERY_COUNT + " "+"Photos",R.drawable.logo, imageUrls[i*GALLERY_COUNT]);
			items.add(item);
		}
		// The final row's count is what the full rows leave, GALLERY_COUNT when total divides evenly.
		ThumbnailItem item = new ThumbnailItem("Gallery " + (pages), total - (pages - 1) * GALLERY_COUNT + " "+"Photos",R.drawable.logo,imageUrls[(pages - 1)*GALLERY_COUNT]);
		items.add(item);
		final greendroid.widget.ItemAdapter adapter = new greendroid.widget.ItemAdapter(this, items);
		setListAdapter(adapter);
	}

	/**
	 * Each of these handlers passes the whole array, including the null slots past total, rather
	 * than one gallery's slice.
	 */
	public void onImageListClick(View view) {
		Intent intent = new Intent(this, ImageListActivity.class);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
		startActivity(intent);
	}

	public void onImageGridClick(View view) {
		Intent intent = new Intent(this, ImageGridActivity.class);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
		startActivity(intent);
	}

	public void onImagePagerClick(View view) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);

		startActivity(intent);
	}

	public void onImageGalleryClick(View view) {
		Intent intent = new Intent(this, ImageGalleryActivity.class);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);

		startActivity(intent);
	}

	@Override
	public boolean onHandleActionBarItemClick(ActionBarItem item, int position) {
		switch (position) {
		case 0:
			// Favorites are read in one pass and the data source is closed before any screen
			// opens. URLs and descriptions go out as parallel arrays of equal length.
			FavoritesDatasource ds = new FavoritesDatasource(this);
			ds.open();
			List<Favorite> values = ds.getAllFavorites();
			ds.close();
			if(values.size() > 0) { 
				String[] imgs = new String[values.size()];
				String[] descrs = new String[values.size()];
				for(int i=0; i<imgs.length;i++) {
					imgs[i] = values.get(i).getUrl();
					descrs[i] = values.get(i).getDescr();
				}
				Intent intent = new Intent(this, ImageGridActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imgs);
				intent.putExtra("descriptions", descrs);
				intent.putExtra("title", "Favorites");

				startActivity(intent);
			}
			else {
				Toast.makeText(this, "You don't have any favorites", Toast.LENGTH_SHORT).show();
			}
			// The click counts as handled whether or not a grid opened.
			return true;
		default:
			return true;
		}
	}
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		
		if(InternetHelper.isNetworkAvailable(this)) {
			
			Intent intent = new Intent(v.getContext(), ImageGridActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Same slice rule as the rows: with a total of 400, position 2 gives base 360 and
			// count 400 - 360 = 40.
			int base = position * GALLERY_COUNT;
			int end = base + GALLERY_COUNT;
			int count = GALLERY_COUNT;
			if(end > this.total)
				count  = this.total  - base;
			String[] imgs = new String[count];
			String[] descrs = new String[count];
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

	/**
	 * Reads nails.txt as UTF-8 one line at a time, storing BASE_URL plus the line at
	 * imageUrls[total] and counting up total. On an IOException a dialog is shown, and total keeps
	 * the lines read before the failure. The reader is closed in every case, with close errors
	 * ignored.
	 */
	private void getGallery() {
		BufferedReader reader = null;
		total = 0;
		try {
			reader = new BufferedReader(
					new InputStreamReader(getAssets().open("nails.txt"), "UTF8"));

			// read the asset line by line until end of file
			String mLine = "";
			while (mLine != null) {
				mLine = reader.readLine();
				if(mLine == null) break;
				imageUrls[total] = (BASE_URL + mLine);
				total++;
			}
		} catch (IOException e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Input/Output Error")
			.setCancelable(false)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		} finally {
			if (reader != null) {
				 try {
                     reader.close();
                 } catch (Exception ignore) {}
			}
		}
	}

}
