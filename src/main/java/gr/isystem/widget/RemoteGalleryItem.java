/*
 * Builds a list row with a line of text from descr above a horizontally scrolling strip of
 * AsyncImageView thumbnails, one per URL. Both fields are read only when newView runs, so setDescr
 * must be called before the row's view is made.
 */
package gr.isystem.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.nails.R;

import greendroid.widget.AsyncImageView;
import greendroid.widget.item.Item;

/**
 * A list row with a description above a scrolling row of the urls' thumbnails.
 */
public class RemoteGalleryItem extends Item {

	public String[] urls;
	/**
	 * Null until setDescr is called, and the TextView then shows no text.
	 */
	public String descr;

	public RemoteGalleryItem(String[] urls) {
		this.urls = urls;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	@Override
	public LinearLayout newView(Context context, ViewGroup parent) {
		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(context);
		text.setText(descr);
		view.addView(text);
		LinearLayout thumbs = new LinearLayout(context);
		// An empty urls array leaves the strip empty; the array is used as it is, and the
		// thumbnails follow its order.
		for (String url : urls) {
			AsyncImageView thumb = new AsyncImageView(context);
			// The logo shows in each slot until that URL's image arrives.
			thumb.setDefaultImageResource(R.drawable.logo);
			thumb.setUrl(url);
			// LayoutParams takes pixels, so each thumbnail is 96 by 96 pixels whatever the screen
			// density.
			thumbs.addView(thumb, new LinearLayout.LayoutParams(96, 96));
		}
		HorizontalScrollView scroll = new HorizontalScrollView(context);
		scroll.addView(thumbs);
		view.addView(scroll);
		return view;
	}
}
