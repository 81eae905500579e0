/*
 * Stand-in for GreenDroid's SeparatorItem (GreenDroid is not served by any registry): a heading
 * row, light text on a dark band.
 */
package greendroid.widget.item;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

public class SeparatorItem extends TextItem {

	public SeparatorItem(String text) {
		super(text);
	}

	@Override
	public TextView newView(Context context, ViewGroup parent) {
		TextView view = super.newView(context, parent);
		view.setBackgroundColor(Color.DKGRAY);
		view.setTextColor(Color.WHITE);
		return view;
	}
}
