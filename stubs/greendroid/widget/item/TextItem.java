/*
 * Stand-in for GreenDroid's TextItem (GreenDroid is not served by any registry): a row of text.
 */
package greendroid.widget.item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextItem extends Item {

	public String text;

	public TextItem(String text) {
		this.text = text;
	}

	@Override
	public TextView newView(Context context, ViewGroup parent) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setPadding(16, 16, 16, 16);
		return view;
	}
}
