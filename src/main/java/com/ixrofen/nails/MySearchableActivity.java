/*
 * Searches a bundled list of painter names for the text of an incoming search intent and lists the
 * matches. When a match is tapped, it downloads that painter's thumbnail listing and opens an
 * image grid on it. onCreate checks the query, and getPainters fills the shared painters list. The
 * adapter is then built from that list in the same order, so a list position indexes painters
 * directly. FetchTask does the download off the main thread and turns the one-line, '|'-separated
 * reply into thumbnail URLs for ImageGridActivity.
 */
package com.ixrofen.nails;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import gr.isystem.utils.InternetHelper;

import greendroid.app.GDListActivity;
import greendroid.widget.item.LongTextItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

public class MySearchableActivity extends GDListActivity {

	greendroid.widget.ItemAdapter adapter ;
	private ArrayList<String> descriptions;
	private ArrayList<String> imageUrls;
	ArrayList<String> painters;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_list);
		Intent intent = getIntent();
		
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			// Queries shorter than three characters stop here with a dialog whose OK closes the
			// activity, so no list is built; "ab" is rejected and "abc" is searched.
			if (query.length() < 3){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Please search with a word with at least 3 characters")
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						finish();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
				return;
			}
			getPainters(query);
		}
		// Each match becomes one text row; with no matches the dialog's OK closes the activity
		// instead of leaving an empty list.
		if (painters.size() !=0){
			Iterator<String> iter = painters.iterator();
			adapter=new greendroid.widget.ItemAdapter(this);
			while(iter.hasNext()){
				LongTextItem itm = new LongTextItem(iter.next());

				adapter.add(itm);
				
			}
			setListAdapter(adapter);
			
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("No Painters found")
			.setCancelable(false)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int id) {
					finish();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
			
		}

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Without a network connection the tap only shows a dialog, and no fetch starts.
		if (!InternetHelper.isNetworkAvailable(MySearchableActivity.this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					MySearchableActivity.this);
			builder.setMessage("You will need internet for this")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog,
										final int id) {
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			try {
				// The row position is the painter's index because onCreate added rows in painters
				// order; the name goes to FetchTask as the folder to list.
				FetchTask task = new FetchTask();
				task.execute(painters.get(position));

			} catch (Exception e) {
				Toast.makeText(MySearchableActivity.this, "An Unexpected error occured "+ e.getMessage(),Toast.LENGTH_SHORT).show();
			}

		}
	}
	@Override
	public int createLayout() {
		return R.layout.search_list_layout;
	}
	  private void startImageGalleryActivity(int position) {
	        Intent intent = new Intent(this, ImagePagerActivity.class);
	        String[] images = imageUrls.toArray(new String[imageUrls.size()]);
	        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", images);
	        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
	        startActivity(intent);
	    }
	  
	  /**
	   * Reads painters.txt from the app assets as UTF-8, one name per line, and keeps every line
	   * that contains the query regardless of case, in file order; for example, the query "art"
	   * matches a line "Stuart". Lines read before an IOException stay in painters while the
	   * dialog reports the failure. The reader is closed in finally, and errors from closing are
	   * ignored.
	   */
	  private void getPainters(String queryStr){
		  painters = new ArrayList<String>();
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(getAssets().open("painters.txt"), "UTF8"));
				String mLine = "";
				while (mLine != null){
					mLine = reader.readLine();
					if (mLine != null){
						if (mLine.toUpperCase().contains(queryStr.toUpperCase())){
							painters.add(mLine);
						}
					}
				}
			} catch (IOException e) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("No data for this store")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (Exception e) {
					}
				}
			}

	  }
	  /**
	   * cat is written in doInBackground and read in onPostExecute; AsyncTask makes fields set in
	   * the background step visible to onPostExecute.
	   */
	  private class FetchTask extends AsyncTask<String, Void, String> {
			ProgressDialog mProgressDialog;
			String cat;

			@Override
			protected void onPostExecute(String result) {
				mProgressDialog.dismiss();
				// null when the fetch failed, which was toasted, or the listing was empty.
				if (result == null)
					return;
				// Everything from the last '|' onward is dropped before splitting, so a reply
				// "a.jpg|b.jpg|" becomes "a.jpg|b.jpg" and then two names.
				int idx = result.lastIndexOf('|');
				if (idx > 0) {
					result = result.substring(0, idx);
				}
				String[] imgList = result.split("\\|");
				for (int i = 0; i < imgList.length; i++) {
					// Each name becomes BASE_URL + painter + "/thumbs/" + name with spaces encoded
					// as %20; for example, "a b.jpg" for painter "X" gives BASE_URL +
					// "X/thumbs/a%20b.jpg".
					imgList[i] = HomeActivity.BASE_URL + cat + "/thumbs/"
							+ imgList[i];
					imgList[i] = imgList[i].replace(" ", "%20");
				}
				Intent intent = new Intent(MySearchableActivity.this, ImageGridActivity.class);
				intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imgList);
				intent.putExtra("painter", cat);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}

			@Override
			protected void onPreExecute() {
				mProgressDialog = ProgressDialog.show(MySearchableActivity.this,
						"Loading...", "Data is Loading...");
			}

			public void showToastFromBackground(final String message) {
				// Toasts must be shown on the UI thread, so messages raised in doInBackground are
				// posted there.
				MySearchableActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(MySearchableActivity.this,
								message, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			protected String doInBackground(String... dir) {
				String listing = null;
				BufferedReader in = null;
				cat = dir[0];
				try {
					// The listing request names the folder apps/painters/<name>/thumbs/ with
					// spaces as %20, and only the first line of the reply is read.
					String dirPath = ("apps/painters/"+dir[0]+ "/thumbs/");
					dirPath = dirPath.replace(" ", "%20");
					String urltext = "http://www.gallery-host.example/list.php?dir=" + dirPath;
					URL url = new URL(urltext);
					in = new BufferedReader(
							new InputStreamReader(url.openStream()));
					// the listing comes as a single line
					listing = in.readLine();
				} catch (Exception e) {
					showToastFromBackground("An Unexpected error occured: "
							+ e.getMessage());
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (Exception e) {
						}
					}
				}
				return listing;
			}
		}

}
