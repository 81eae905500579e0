/*
 * Stand-in for GreenDroid's AsyncImageView (GreenDroid is not served by any registry): shows its
 * default image, then the image at its URL, loaded through the shared ImageLoader.
 */
package greendroid.widget;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AsyncImageView extends ImageView {

	private int defaultImageResource;

	public AsyncImageView(Context context) {
		super(context);
	}

	public void setDefaultImageResource(int resId) {
		defaultImageResource = resId;
		setImageResource(resId);
	}

	public void setUrl(String url) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(defaultImageResource)
				.showImageForEmptyUri(defaultImageResource)
				.cacheInMemory()
				.build();
		ImageLoader.getInstance().displayImage(url, this, options);
	}
}
