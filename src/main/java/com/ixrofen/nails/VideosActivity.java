/*
 * Lists videos as pairs of rows, a title separator followed by a thumbnail item, and opens the
 * tapped one through a vnd.youtube URI. Entries come from the "shows" string array extra, or from
 * videos.txt downloaded by FetchShowsTask when that array is empty. Both paths parse "x|y" lines
 * the same way into videoList and the adapter. A banner ad is added to the action bar host on
 * create and destroyed on destroy.
 */
package com.ixrofen.nails;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ixrofen.nails.beans.VideoItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import gr.isystem.widget.ShowItem;

import greendroid.app.GDListActivity;
import greendroid.widget.item.SeparatorItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class VideosActivity extends GDListActivity {
	ItemAdapter adapter;
	/**
	 * Holds exactly the entries that got rows, so entry k sits behind adapter rows 2k and 2k+1.
	 */
	ArrayList<VideoItem> videoList;
	private com.google.android.gms.ads.AdView adView;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setTitle("Videos");
		adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdUnitId(getString(R.string.publisher_id));
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        LinearLayout layout = (LinearLayout) findViewById(R.id.gd_action_bar_host);
        layout.addView(adView);
        AdRequest re = new AdRequest.Builder().build();
        adView.loadAd(re);
		String[] shows = getIntent().getExtras().getStringArray("shows");
		videoList = new ArrayList<VideoItem>();
		adapter = new ItemAdapter(this);
		if (shows.length >0){
			for (int i=0;i<shows.length;i++){
				String[] parts = shows[i].split("\\|");
				// Entries that do not split into exactly two parts, such as "a|b|c", are skipped
				// for both videoList and the adapter, which keeps the two aligned.
				if (parts.length == 2){
					VideoItem vitem = new VideoItem(parts[0], parts[1]);
					videoList.add(vitem);
					adapter.add(new SeparatorItem(vitem.getTitle()));
					adapter.add(new ShowItem("", "", R.drawable.videobg, vitem.getImage()));
				}
			}
			// The closing empty separator sits at an even position, so clicks on it are ignored.
			adapter.add(new SeparatorItem(""));
			setListAdapter(adapter);
		}else{ // no shows given, fetch the list
			try {
				FetchShowsTask sTask = new FetchShowsTask();
				sTask.execute();
			} catch (Exception e) {
				Toast.makeText(this, "An Unexpected error occured " + e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	@Override
	public void onDestroy() {
		if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
	}
	@Override 
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (position % 2 ==1){
			int idx = position / 2;
			String trailer = videoList.get(idx).getId();
	        Intent intent = new Intent(Intent.ACTION_VIEW,          
	        		Uri.parse("vnd.youtube://" + trailer));

	        startActivity(intent);
		}
	}
	@Override
	public int createLayout() {
		return R.layout.news_list_layout;
	}
	private class FetchShowsTask extends AsyncTask<String, Void, String> {
		ProgressDialog mProgressDialog;
		ArrayList<String> lines;

		@Override
		protected void onPostExecute(String result) {
			mProgressDialog.dismiss();
			for (int i=0;i<lines.size();i++){
				String[] parts = lines.get(i).split("\\|");
				if (parts.length == 2){
					VideoItem vitem = new VideoItem(parts[0], parts[1]);
					videoList.add(vitem);
					adapter.add(new SeparatorItem(vitem.getTitle()));
					adapter.add(new ShowItem("", "", R.drawable.videobg, vitem.getImage()));
				}
			}
			adapter.add(new SeparatorItem(""));
			setListAdapter(adapter);
			// Not empty when the fetch failed.
			if (result.length() != 0)
				Toast.makeText(VideosActivity.this, result, Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(VideosActivity.this,
					"Loading...", "Data is Loading...");
		}

		@Override
		protected String doInBackground(String... shows) {
			BufferedReader in = null;
			// lines is created before the request, so onPostExecute gets a list holding whatever
			// lines arrived before any IOException.
			lines = new ArrayList<String>();
			try {
				String urltext = HomeActivity.BASE_URL + "apps/menfashion/videos.txt";
				URL url = new URL(urltext);
				in = new BufferedReader(new InputStreamReader(url.openStream()));
				String inputLine = "";
				while (inputLine != null) {
					inputLine = in.readLine();
					if (inputLine != null){
						lines.add(inputLine);
					}
				}
			} catch (IOException e) {
				// The returned text is empty on success and an error message on failure;
				// onPostExecute toasts it after adding the rows read so far.
				return "An Unexpected error occured: " + e.getMessage();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
					}
				}
			}
			return "";
		}
	}

}
