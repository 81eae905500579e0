/*
 * Shows a swipeable pager of full-size images whose thumbnail URLs arrive as intent extras, with a
 * shared banner ad above it. The pager adapter derives each page's full-size URL from its
 * thumbnail URL through getUrl, loads it with the inherited image loader and ties a star box to a
 * favorites table. The in-memory favorites map is keyed by that derived URL, mirrors the table and
 * is filled once in onCreate. The share and save actions both work from the file the loader cached
 * on disk for the current page.
 */
package com.ixrofen.nails;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.nails.beans.Favorite;
import com.ixrofen.nails.utils.FavoritesDatasource;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import greendroid.widget.ActionBarItem;
import greendroid.widget.NormalActionBarItem;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.List;

public class ImagePagerActivity extends BaseActivity {

    /**
     * Thumbnail URLs from the launching intent, with their descriptions; an index into imageUrls
     * is a pager position.
     */
    String[] imageUrls;
    String[] descriptions;

	private DisplayImageOptions options;
	private FavoritesDatasource datasource;
	/**
	 * Maps a favorite's URL to its row id, mirroring the favorites table so a page can tell
	 * whether it is starred and find the id to delete.
	 */
	HashMap<String, Long> favorites;
	private ViewPager pager;
	/**
	 * Static, so one banner is created and its ad loaded once, then shared by every instance of
	 * this screen. It holds the application's context, and a destroyed screen detaches it.
	 */
	private static AdView adView=null;

	String designer = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_image_pager);

		// create the ad once and reuse it across instances
		if (adView == null){
			adView = new AdView(getApplicationContext());
			adView.setAdUnitId(this.getString(R.string.publisher_id));
			adView.setAdSize(AdSize.SMART_BANNER);

			// Add the adView to it
			LinearLayout layout = (LinearLayout)findViewById(R.id.gd_action_bar_host);
			layout.addView(adView);

			// Initiate a generic request to load it with an ad
			AdRequest re = new AdRequest.Builder().build();
			adView.loadAd(re);
		} else {
			// A later instance takes over the shared banner: a view can have only one parent, so
			// it is detached from the previous screen's layout before being added here.
			if (adView.getParent() != null)
				((ViewGroup)adView.getParent()).removeView(adView);
			LinearLayout layout = (LinearLayout)findViewById(R.id.gd_action_bar_host);
			layout.addView(adView);

		}

		// Opened here so the map can be filled right away; onPause closes it and onResume opens it
		// again.
		datasource = new FavoritesDatasource(this);
		datasource.open();

		favorites = new HashMap<String, Long>();
        List<Favorite> values = datasource.getAllFavorites();
		// If the table held the same URL twice, the map would keep the id of the later row.
		for (int i = 0; i<values.size(); i++){
			favorites.put(values.get(i).getUrl(), values.get(i).getId());
		}

        // The click handler branches on position: this first item is handled as 0 (share) and the
        // next one as 1 (save).
        addActionBarItem(getGDActionBar()
                .newActionBarItem(NormalActionBarItem.class)
                .setDrawable(R.drawable.action_bar_share)
                .setContentDescription(R.string.gd_share),
                1002);

        addActionBarItem(getGDActionBar()
                .newActionBarItem(NormalActionBarItem.class)
                .setDrawable(R.drawable.action_bar_download)
                .setContentDescription(R.string.gd_add),
                1003);

        // Requires extras: the image URL array sets the page count, while the start page falls
        // back to 0 when absent.
        Bundle bundle = getIntent().getExtras();

        imageUrls = bundle.getStringArray("com.nostra13.example.universalimageloader.IMAGES");
        descriptions = bundle.getStringArray("descriptions");
		designer = bundle.getString("designer");

        int pagerPosition = bundle.getInt("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);

		// Pages show a placeholder for an empty URL, are cached on disk, where share and save read
		// them back, and are scaled exactly to the view.
		options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.image_for_empty_url)
	        .cacheOnDisc()
	        .imageScaleType(ImageScaleType.EXACTLY)
	        .build();

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(imageUrls, descriptions));
		pager.setDrawingCacheEnabled(true);
		// Set after the adapter so the position is applied against its pages.
		pager.setCurrentItem(pagerPosition);
    }

	@Override
	protected void onStop() {
		// Halts the inherited loader's work while the screen is not visible.
		imageLoader.stop();

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Only from this screen's layout: a later screen may have taken the banner already.
		if (adView.getParent() == findViewById(R.id.gd_action_bar_host))
			((ViewGroup) adView.getParent()).removeView(adView);
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// Reopens the table closed in onPause, so star taps made after returning write to an open
		// database.
		datasource.open();
		super.onResume();
	}

	@Override
	protected void onPause() {
		datasource.close();
		super.onPause();
	}

    @Override
    public boolean onHandleActionBarItemClick(ActionBarItem item, int position) {
    	// Position 0 shares, 1 saves to the gallery, any other position toasts the designer of the
    	// current page; the first two turn every exception into a generic toast.
    	if (position == 0){
	    	try {
		        Intent sendIntent = new Intent(Intent.ACTION_SEND);
		        sendIntent.setType("image/jpeg");
		        // The stream is a file URI pointing at the loader's cached copy of the current
		        // page's full-size image.
		        sendIntent.putExtra(Intent.EXTRA_STREAM, storedImage());
		        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Nail art photo");
		        sendIntent.putExtra(Intent.EXTRA_TEXT, "Send from my phone :)\n https://play.google.com/store/apps/details?id=com.ixrofen.nails");
		        startActivity(Intent.createChooser(sendIntent, "share"));
			} catch (Exception e) {
		        Toast.makeText(this, "An Unexpected error occured", Toast.LENGTH_SHORT).show();
			}
    	} else 
    	if (position == 1){
    	    try {
    	    	downloadImage();
			} catch (Exception e) {
		        Toast.makeText(this, "An Unexpected error occured", Toast.LENGTH_SHORT).show();
			}
    	} else {
    		
    		// Takes the designer from the path segment before "/slides". Example:
    		// ".../Jane%20A%26B/slides/1.jpg" gives "Jane A&B". If the URL has no "/slides",
    		// lastIndexOf returns -1 and substring throws.
    		int pos = pager.getCurrentItem();
    		String url = getUrl(imageUrls[pos]);
    		String designer = url.substring(0, url.lastIndexOf("/slides"));
    		designer = designer.substring(designer.lastIndexOf("/")+1);
    		designer = designer.replace("%20", " ");
    		designer = designer.replace("%26", "&");
    		Toast.makeText(this, designer, Toast.LENGTH_SHORT).show();
   		}
        return true;
    }
    
    /**
     * Copies every byte of sourceFile into destFile through file channels; opening the output
     * stream truncates an existing destFile, so a same-named file is replaced. Both channels are
     * closed in finally whether or not the transfer throws, and a missing source throws after
     * destFile may already have been created.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if(!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        }
        finally {
            if(source != null) {
                source.close();
            }
            if(destination != null) {
                destination.close();
            }
        }
    }
    
    /**
     * Turns a thumbnail URL into its full-size URL: every "thumbs" becomes "slides" and every
     * space becomes %20, so ".../Ann B/thumbs/1.jpg" gives ".../Ann%20B/slides/1.jpg". Favorite
     * keys and disk cache lookups all use this form.
     */
    private String getUrl(String img){
    	String imagep = img.replace("thumbs", "slides");
		imagep = imagep.replace(" ", "%20");
    	return imagep;
    }
    
    /**
     * Looks up the disk cache file the loader keeps for the current page's full-size URL and wraps
     * its absolute path in a file URI for sharing.
     */
    private Uri storedImage(){
		int pos = pager.getCurrentItem();
		String url = getUrl(imageUrls[pos]);
    	url.lastIndexOf('/');
    	String saved = ImageLoader.getInstance().getDiscCache().get(url).getAbsolutePath();
    	return Uri.parse("file://"+ saved);
    }

    /**
     * Copies the cached full-size image into DCIM/Camera on external storage, named after the
     * URL's last path segment, so ".../slides/1.jpg" becomes DCIM/Camera/1.jpg and replaces any
     * earlier file of that name. Copy and media store failures are toasted here, while an
     * exception raised before the copy reaches the handler's generic toast.
     */
    private void downloadImage(){
		int pos = pager.getCurrentItem();
		String url = getUrl(imageUrls[pos]);
        int idx = url.lastIndexOf('/');
        String filename = url.substring(idx+1);
        
        String saved = ImageLoader.getInstance().getDiscCache().get(url).getAbsolutePath();
        File root = Environment.getExternalStorageDirectory();
        File path = new File (root.getAbsolutePath()+"/DCIM/Camera");
        // mkdirs creates both DCIM and Camera when they are missing.
        if (!path.exists()) {
        	path.mkdirs();
        }
        File file = new File(path, filename);
    	File sourceFile = new File(saved);
        
		try {
			copyFile(sourceFile, file);
			Toast.makeText(this, "Saved image in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
			// Also hands the saved file to the media store so that gallery apps list it.
			MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), "Saved from Top Makeup");


		} catch (Exception e) {
	        Toast.makeText(this, "Error saving " + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
    }

    /**
     * Builds one page per URL: each view is inflated when the pager asks for it and removed when
     * the pager drops it, and no state is saved or restored.
     */
    private class ImagePagerAdapter extends PagerAdapter {

		private String[] images;
		private String[] descriptions;
		private LayoutInflater inflater;

		ImagePagerAdapter(String[] images, String[] descriptions) {
			this.images = images;
			this.descriptions = descriptions;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			// The page count is the length of the URL array taken from the intent.
			return images.length;
		}

		@Override
		public Object instantiateItem(View view, final int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image, null);

			final ImageViewTouch imageView = (ImageViewTouch) imageLayout.findViewById(R.id.image);
			CheckBox star = (CheckBox) imageLayout.findViewById(R.id.checkbox1);
			final TextView tv = (TextView) imageLayout.findViewById(R.id.description);
			// Computed from the activity's imageUrls, which is the same array given to this
			// adapter, so it matches the favorites keys.
			final String imagep = getUrl(imageUrls[position]);

			// Checked before the listener is attached, so restoring the star does not insert the
			// favorite a second time.
			if (favorites.containsKey(imagep))
				star.setChecked(true);

			star.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					String imagep = getUrl(imageUrls[position]);
					// Checking inserts a row and maps its URL to the new id; unchecking takes the
					// id from the map before deleting the row. The map has an entry here because
					// the box starts checked only when the URL is in the map, and checking adds
					// it.
					if (isChecked){
						Favorite fav = datasource.createFavorite(imagep);
						favorites.put(fav.getUrl(), fav.getId());
						Toast.makeText(ImagePagerActivity.this, "Added to favorites", Toast.LENGTH_SHORT).show();
					} else {
						long id = favorites.get(imagep);
						favorites.remove(imagep);
						datasource.deleteFavorite(id);
						Toast.makeText(ImagePagerActivity.this, "Removed from favorites", Toast.LENGTH_SHORT).show();
					}
				} 
			});

			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			// The spinner shows while the image is fetched. A failure replaces it with a toast and
			// a stock delete icon, and success fits the image to the screen and fades it in.
			imageLoader.displayImage(imagep, imageView, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					String message = null;
					switch (failReason.getType()) {
						case IO_ERROR:
							message = "Input/Output error";
							break;
						case OUT_OF_MEMORY:
							message = "Out Of Memory error";
							break;
						case UNKNOWN:
							message = "Unknown error";
							break;
					}
					Toast.makeText(ImagePagerActivity.this, message, Toast.LENGTH_SHORT).show();
					spinner.setVisibility(View.GONE);
					imageView.setImageResource(android.R.drawable.ic_delete);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// Switches the zoomable view to fit-to-screen and the matrix scale type before
					// the fade-in starts.
					imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
					spinner.setVisibility(View.GONE);
					Animation anim = AnimationUtils.loadAnimation(ImagePagerActivity.this, R.anim.fade_in);
					imageView.setAnimation(anim);
					imageView.setAdjustViewBounds(true);
					imageView.setScaleType(ImageView.ScaleType.MATRIX);
					anim.start();
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});

			((ViewPager) view).addView(imageLayout, 0);
			// The inflated layout is both the page view and the key returned to the pager, which
			// isViewFromObject matches by equality.
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
}
