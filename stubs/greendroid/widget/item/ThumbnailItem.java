/*
 * Stand-in for GreenDroid's ThumbnailItem (GreenDroid is not served by any registry): a row with a
 * thumbnail loaded from its URL, beside a text and a subtitle.
 */
package greendroid.widget.item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import greendroid.widget.AsyncImageView;

public class ThumbnailItem extends Item {

	public String text;
	public String subtitle;
	public int drawableId;
	public String drawableURL;

	public ThumbnailItem(String text, String subtitle, int drawableId, String drawableURL) {
		this.text = text;
		this.subtitle = subtitle;
		this.drawableId = drawableId;
		this.drawableURL = drawableURL;
	}

	@Override
	public LinearLayout newView(Context context, ViewGroup parent) {
		LinearLayout row = new LinearLayout(context);
		AsyncImageView thumbnail = new AsyncImageView(context);
		thumbnail.setDefaultImageResource(drawableId);
		thumbnail.setUrl(drawableURL);
		row.addView(thumbnail, new LinearLayout.LayoutParams(96, 96));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		for (String line : new String[] { text, subtitle }) {
			TextView view = new TextView(context);
			view.setText(line);
			texts.addView(view);
		}
		row.addView(texts);
		return row;
	}
}
