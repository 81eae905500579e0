/*
 * Stand-in for GreenDroid's GDListActivity (GreenDroid is not served by any registry): a
 * GDActivity laid out from createLayout() in onCreate, listing in its @android:id/list.
 */
package greendroid.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public abstract class GDListActivity extends GDActivity {

	/** The layout of the screen's content; it holds a ListView @android:id/list. */
	public abstract int createLayout();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(createLayout());
	}

	public ListView getListView() {
		return (ListView) findViewById(android.R.id.list);
	}

	/** Sets the adapter of the list in the current content, also after a later setContentView. */
	public void setListAdapter(ListAdapter adapter) {
		final ListView list = getListView();
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemClick(list, view, position, id);
			}
		});
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
	}
}
