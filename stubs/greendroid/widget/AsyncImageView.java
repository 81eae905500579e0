/*
 * Stand-in for GreenDroid's AsyncImageView (GreenDroid is not served by any registry): shows its
 * default image, then the image at its URL, loaded through the shared ImageLoader.
 */
package greendroid.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class AsyncImageView extends ImageView {

	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder().cacheInMemory().build();

	public AsyncImageView(Context context) {
		super(context);
	}

	public void setDefaultImageResource(int resId) {
		setImageResource(resId);
	}

	/** Loads apart from this view, which may not be laid out yet, and shows the image once loaded. */
	public void setUrl(String url) {
		ImageLoader.getInstance().loadImage(url, OPTIONS, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null)
					setImageBitmap(loadedImage);
			}
		});
	}
}
