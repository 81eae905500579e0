/*
 * Stand-in for GreenDroid's Item (GreenDroid is not served by any registry): one row of an
 * ItemAdapter.
 */
package greendroid.widget.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class Item {

	/** Makes the row's view, showing this item. */
	public abstract View newView(Context context, ViewGroup parent);
}
