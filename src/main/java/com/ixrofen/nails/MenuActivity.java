/*
 * Builds a GreenDroid list menu on each resume and sends taps, by row position, to the videos
 * screen, the designs home screen or a grid of saved favorites. onResume rebuilds the item list
 * and a fresh adapter, and along the way getVideos refills the shows list from a bundled asset,
 * which the videos row passes on. A background task can fetch a remote file listing and replace
 * the designs row with a gallery of its thumbnails. The videos and designs rows first check that a
 * network is available and show a toast instead of navigating when it is not.
 */
package com.ixrofen.nails;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.ixrofen.nails.beans.Favorite;
import com.ixrofen.nails.beans.VideoItem;
import com.ixrofen.nails.utils.FavoritesDatasource;

import gr.isystem.utils.AppRater;
import gr.isystem.utils.InternetHelper;
import gr.isystem.widget.ImageItem;
import gr.isystem.widget.MenuTextItem;
import gr.isystem.widget.RemoteGalleryItem;
import gr.isystem.widget.ShowItem;

import greendroid.app.GDListActivity;
import greendroid.widget.ActionBar;
import greendroid.widget.item.Item;
import greendroid.widget.item.SeparatorItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends GDListActivity {
    /**
     * The row order fixes the positions onListItemClick tests: 0 is the Videos separator, 1 the
     * front image, 2 the Photos separator, 3 Nail designs and 4 Your Favorites.
     */
    List<Item> items;

	ArrayList<VideoItem> videos;
	int pos = 0;
	boolean finished = false;
	
	String[] urls;
	ArrayList<ShowItem> sitems;
	/**
	 * Raw lines of the videos asset, passed whole to the videos screen.
	 */
	ArrayList<String> shows;
	
	String designer;
	ItemAdapter adapter;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // The rater is told about the launch only when a network is available.
        if (!InternetHelper.isNetworkAvailable(this))
        	Toast.makeText(this, "Please connect to the internet", Toast.LENGTH_SHORT).show();
        else
        	AppRater.app_launched(this);
        
        shows = new ArrayList<String>();
    }

    private void getItems(){
    	items = new ArrayList<Item>();
    	items.add(new SeparatorItem("Videos"));

    	// getVideos adds no rows to the list; it only refills shows and sitems.
    	getVideos();

    	items.add(new ImageItem(R.drawable.front));

    	items.add(new SeparatorItem("Photos"));

    	items.add(new MenuTextItem("Nail designs"));
    	items.add(new MenuTextItem("Your Favorites"));

    }
    
    
    @Override
    public void onResume() {
    	// Runs on every resume, so the rows and the shows list are read again and a new adapter
    	// replaces any earlier one.
    	getItems();

    	adapter = new ItemAdapter(this, items);
        adapter.setNotifyOnChange(true);
    	setListAdapter(adapter);
    	
	    super.onResume();
    }

	 @Override 
      protected void onListItemClick(ListView l, View v, int position, long id) { 
			if (position == 1) {
				if (!InternetHelper.isNetworkAvailable(this))
		        	Toast.makeText(this, "Please connect to the internet", Toast.LENGTH_SHORT).show();
				else {
					Intent intent = new Intent(this, VideosActivity.class);
					// Every asset line is passed, including lines that did not split into two
					// parts.
					String [] showarray = shows.toArray(new String[0]);
					intent.putExtra("shows", showarray);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					
				}
			} else 
			if (position == 3) {
				if (!InternetHelper.isNetworkAvailable(this))
		        	Toast.makeText(this, "Please connect to the internet", Toast.LENGTH_SHORT).show();
				else {
					Intent intent = new Intent(this, HomeActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);					
				}
			} else 
			if (position == 4) {
				// Opened and closed around this single read, so no database handle outlives the
				// click.
				FavoritesDatasource datasource = new FavoritesDatasource(this);
				datasource.open();
		        List<Favorite> values = datasource.getAllFavorites();
		        datasource.close();
		        
		        if (values.size()>0){
		        	// Parallel arrays: index i holds the URL and the description of the same
		        	// favorite, in the order the query returned them.
		        	String[] imgs = new String[values.size()];
		        	String[] descrs = new String[values.size()];
		        			
		        	for (int i =0; i<imgs.length; i++){
		        		imgs[i] = values.get(i).getUrl();
		        		descrs[i] = values.get(i).getDescr();
		        	}
		        	
					Intent intent = new Intent(this, ImageGridActivity.class);
	    			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imgs);
					intent.putExtra("descriptions", descrs);
			    	intent.putExtra("title", "Favorites");
	    			startActivity(intent);
		        } else
		        	Toast.makeText(this, "You don't have any favorites", Toast.LENGTH_SHORT).show();
			} 
		} 
	 
    public void onAppsClick(View view) {
    	AppBrain.getAds().showInterstitial(this);
	}
	 
	/**
	 * doInBackground runs off the UI thread, so its error toast is posted through runOnUiThread.
	 */
	public void showToastFromBackground(final String message) {
	    runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	            Toast.makeText(MenuActivity.this, message, Toast.LENGTH_SHORT).show();
	        }
	    });
	}
	
	/**
	 * Fetches one line of bar-separated file names for a category folder and turns them into
	 * thumbnail URLs shown as a gallery in row 3.
	 */
	private class FetchDesignerTask extends AsyncTask<String, Void, String> {
		String cat;
    	
		@Override
		protected void onPreExecute() {


		}

		@Override
       	protected void onPostExecute(String result) {
			// null when the fetch failed, which was toasted, or the listing was empty.
			if (result == null)
				return;
			// Drops the text after the last bar when that bar is past index 0: "a.jpg|b.jpg|"
			// becomes "a.jpg|b.jpg" and splits into two names, while "a.jpg|b.jpg" becomes just
			// "a.jpg".
			int idx = result.lastIndexOf('|');
			if (idx>0)
				result = result.substring(0, idx);
			
			urls = result.split("\\|");
			for (int i = 0; i<urls.length; i++){
				// The escaping runs after the join, so spaces and ampersands anywhere in the whole
				// URL are replaced.
				urls[i] = HomeActivity.BASE_URL + "apps/fashion/shoes/FALL2012/" + cat + "/thumbs/" + urls[i];
				urls[i] = urls[i].replace(" ", "%20");
				urls[i] = urls[i].replace("&", "%26");
			}

			int max = 8;
			if (urls.length < max)
				max = urls.length;
			
			String[] thumbs = new String[max];
			
			for (int i = 0; i<max; i++)
				thumbs[i] = urls[i];
				
			
			RemoteGalleryItem item = new RemoteGalleryItem(urls);
			item.setDescr(cat);
			// Replaces the Nail designs row at position 3 with the gallery and labels it with the
			// category name.
			adapter.replace(3, item);
		}

		@Override
   		protected String doInBackground(String... categories) {
			String response = null;
			BufferedReader in = null;
			cat = categories[0];
			try {

				
				// Escapes the folder before it goes into the query string; any failure while
				// fetching is toasted and null is returned.
				String dir = "apps/fashion/shoes/FALL2012/" + cat + "/thumbs/";
				dir = dir.replace(" ", "%20");
				dir = dir.replace("&", "%26");
				
				String urltext = HomeActivity.BASE_URL + "list.php?dir=" + dir;

				URL url = new URL(urltext);
		        in = new BufferedReader(new InputStreamReader(url.openStream()));
		        // Only the first line of the response is read.
		        response = in.readLine();
			} catch (Exception e) {
				showToastFromBackground("An Unexpected error occured: "+e.getMessage());
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
					}
				}
			}
			
			
	        return response;

		}
	}
	
	 /**
	  * Reads videos.txt from the assets as UTF-8. Every line goes into shows, and lines that split
	  * into exactly two bar-separated parts also make a ShowItem from a VideoItem's image. A read
	  * error stops the loop quietly and keeps the lines read so far, and the returned string is
	  * always empty.
	  */
	 private String getVideos(){
		BufferedReader reader = null;
		sitems = new ArrayList<ShowItem>();
		shows = new ArrayList<String>();
		try {
			 reader = new BufferedReader(new InputStreamReader(getAssets().open("videos.txt"), "UTF8"));
			 String line;
			 int i = 0;
			 while (( line = reader.readLine()) != null) {
				 shows.add(line);
				 String[] parts = line.split("\\|");
				 if (parts.length == 2){
					 VideoItem vitem = new VideoItem(parts[0], parts[1]);
					 i++;
					 sitems.add(new ShowItem("", "", R.drawable.videobg, vitem.getImage()));
				 }
			 }
		} catch (IOException e){
			
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
		return "";
	}
	
  @Override
  public void onBackPressed(){
	// Lets the ad library show an interstitial, then closes the menu.
	AppBrain.getAds().maybeShowInterstitial(this);
    finish();
  }

  @Override
  public int createLayout() {
      int layout;
      switch (getActionBarType()) {
          case Empty:
              layout = R.layout.gd_list_content_empty;
              break;
          case Dashboard:
              layout = R.layout.list_content_dashboard;
              break;
          default:
              layout = R.layout.news_list_layout;
      }
      return layout;
  }


}
