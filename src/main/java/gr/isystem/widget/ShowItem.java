/*
 * A ThumbnailItem row under its own name; title, subtitle, drawable id and thumbnail URL pass
 * straight to ThumbnailItem.
 */
package gr.isystem.widget;

import greendroid.widget.item.ThumbnailItem;

/**
 * A show's row: its thumbnail loaded from a URL, with a title and subtitle.
 */
public class ShowItem extends ThumbnailItem {

	public ShowItem(String text, String subtitle, int drawableId, String drawableURL) {
		super(text, subtitle, drawableId, drawableURL);
	}
}
