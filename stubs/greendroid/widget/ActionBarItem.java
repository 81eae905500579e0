/*
 * Stand-in for GreenDroid's ActionBarItem (GreenDroid is not served by any registry): an action
 * bar button's drawable and content description.
 */
package greendroid.widget;

import android.content.Context;
import android.view.View;

public abstract class ActionBarItem {

	protected Context context;
	protected int drawableId;
	protected CharSequence contentDescription;

	public ActionBarItem setDrawable(int drawableId) {
		this.drawableId = drawableId;
		return this;
	}

	public ActionBarItem setContentDescription(int resId) {
		this.contentDescription = context.getString(resId);
		return this;
	}

	protected abstract View createItemView();
}
