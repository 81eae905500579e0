/*
 * Extends GreenDroid's ItemAdapter so a menu can swap one row for another in place.
 */
package com.ixrofen.nails;

import android.content.Context;

import greendroid.widget.item.Item;

import java.util.List;

/**
 * GreenDroid's ItemAdapter that can also swap one row for another.
 */
public class ItemAdapter extends greendroid.widget.ItemAdapter {

	public ItemAdapter(Context context) {
		super(context);
	}

	public ItemAdapter(Context context, List<Item> items) {
		super(context, items);
	}

	/**
	 * Sets the item at that position in the backing list, then notifyDataSetChanged so attached
	 * views redraw with the new row.
	 */
	public void replace(int position, Item item) {
		items.set(position, item);
		notifyDataSetChanged();
	}
}
