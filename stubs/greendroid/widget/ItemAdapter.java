/*
 * Stand-in for GreenDroid's ItemAdapter (GreenDroid is not served by any registry): a list
 * adapter over Items, each making its own row view.
 */
package greendroid.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import greendroid.widget.item.Item;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends BaseAdapter {

	private final Context context;
	protected final List<Item> items;
	private boolean notifyOnChange = true;

	public ItemAdapter(Context context) {
		this(context, new ArrayList<Item>());
	}

	public ItemAdapter(Context context, List<Item> items) {
		this.context = context;
		this.items = items;
	}

	public void add(Item item) {
		items.add(item);
		if (notifyOnChange)
			notifyDataSetChanged();
	}

	public void setNotifyOnChange(boolean notifyOnChange) {
		this.notifyOnChange = notifyOnChange;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Item getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Ignores convertView and builds a new row on every call, unlike GreenDroid's ItemAdapter,
	 * which reuses a recycled row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return items.get(position).newView(context, parent);
	}
}
