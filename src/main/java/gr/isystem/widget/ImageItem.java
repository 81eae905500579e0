/*
 * A GreenDroid list item whose view is a single ImageView built from a drawable resource.
 */
package gr.isystem.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import greendroid.widget.item.Item;

/**
 * A list row showing one drawable across its width.
 */
public class ImageItem extends Item {

	/**
	 * Read when newView runs, so a change affects only views made afterwards.
	 */
	public int drawableId;

	public ImageItem(int drawableId) {
		this.drawableId = drawableId;
	}

	@Override
	public ImageView newView(Context context, ViewGroup parent) {
		ImageView view = new ImageView(context);
		view.setImageResource(drawableId);
		// Lets the view's bounds follow the drawable's aspect ratio as it is scaled.
		view.setAdjustViewBounds(true);
		return view;
	}
}
