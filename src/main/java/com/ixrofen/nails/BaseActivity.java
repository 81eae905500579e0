package com.ixrofen.nails;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import greendroid.app.GDActivity;

public abstract class BaseActivity extends GDActivity {

	/**
	 * Each subclass holds the ImageLoader singleton, so all screens share one loader.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * The image URLs this screen was started with. A "title" extra, where given, becomes its title.
	 */
	protected String[] readImageExtras() {
		String title = getIntent().getStringExtra("title");
		if (title != null)
			setTitle(title);
		return getIntent().getStringArrayExtra("com.nostra13.example.universalimageloader.IMAGES");
	}

	/**
	 * Shows the given images in the list or grid listId, a view from layoutId each; a tap opens
	 * the pager at that image.
	 */
	protected void showImages(int listId, int layoutId) {
		final String[] imageUrls = readImageExtras();
		AbsListView list = (AbsListView) findViewById(listId);
		list.setAdapter(new ImageUrlAdapter(imageUrls, layoutId));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startImagePagerActivity(imageUrls, position);
			}
		});
	}

	/**
	 * Opens the pager on imageUrls at position, handing on this screen's descriptions and painter.
	 */
	protected void startImagePagerActivity(String[] imageUrls, int position) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
		intent.putExtra("descriptions", getIntent().getStringArrayExtra("descriptions"));
		intent.putExtra("designer", getIntent().getStringExtra("painter"));
		startActivity(intent);
	}

	/**
	 * One view a URL, inflated from layoutId: its ImageView "image" shows the URL's image and its
	 * TextView "text", where the layout has one, the image's file name.
	 */
	protected class ImageUrlAdapter extends BaseAdapter {

		private final String[] imageUrls;
		private final int layoutId;
		private final DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.logo)
				.showImageForEmptyUri(R.drawable.image_for_empty_url)
				.cacheInMemory()
				.cacheOnDisc()
				.build();

		public ImageUrlAdapter(String[] imageUrls, int layoutId) {
			this.imageUrls = imageUrls;
			this.layoutId = layoutId;
		}

		public int getCount() {
			return imageUrls.length;
		}

		public Object getItem(int position) {
			return imageUrls[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView : getLayoutInflater().inflate(layoutId, parent, false);
			String url = imageUrls[position];
			TextView text = (TextView) view.findViewById(R.id.text);
			// HomeActivity hands on its whole array, unused slots null.
			if (text != null)
				text.setText(url == null ? "" : url.substring(url.lastIndexOf('/') + 1));
			imageLoader.displayImage(url, (ImageView) view.findViewById(R.id.image), options);
			return view;
		}
	}
}
