package com.ixrofen.nails;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import greendroid.widget.AsyncImageView;

/**
 * Cycles through urls endlessly for a gallery widget. setUrls must be given a non-empty array
 * before getView runs.
 */
public class ImageAdapter extends BaseAdapter {
	private Context ctx;
	int imageBackground;
	private String[] urls;

	public ImageAdapter(Context c) {
		this.ctx = c;
	}
	public void setUrls(String[] pics) {
		this.urls = pics;
	}
	public int getCount() {
		// Effectively infinite; positions are wrapped by getRealPosition.
        return Integer.MAX_VALUE;
	}

	// Returns the remainder of i divided by the url count, corrected for negative numbers.
    int getRealPosition(int i) {
      int a = urls.length;
      // Example with a = 5 and i = -7: 7 % 5 = 2, then 5 - 2 = 3. The outer % turns i = -5 into 0
      // rather than 5.
      return i >= 0 ? (i % a) : (a - (-i % a)) % a;
    }
	/**
	 * Returns the raw, unwrapped position, not a url.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	 // create a new image view for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
    	AsyncImageView iv = new AsyncImageView(ctx);
        iv.setDefaultImageResource(R.drawable.logo);
        // Wraps the position so that any index into the endless count maps onto a real url.
        iv.setUrl(urls[getRealPosition(position)]);
        return iv;            
    }
    
    public ImageView getImage(String url) {
    	AsyncImageView iv = new AsyncImageView(ctx);
        iv.setDefaultImageResource(R.drawable.logo);
        iv.setUrl(url);
        return iv;
    }
}
