/*
 * Stand-in for GreenDroid's ActionBar (GreenDroid is not served by any registry): a row with a
 * home button, the screen's title and the items added, reporting clicks by position.
 */
package greendroid.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ActionBar extends LinearLayout {

	public enum Type {
		Normal, Dashboard, Empty
	}

	public interface OnActionBarListener {
		void onActionBarItemClicked(int position);
	}

	/** The position the home button reports; no item has it. */
	public static final int HOME_POSITION = -1;

	private final TextView title;
	private final List<ActionBarItem> items = new ArrayList<ActionBarItem>();
	private OnActionBarListener listener;

	public ActionBar(Context context) {
		super(context);
		Button home = new Button(context);
		home.setText("Home");
		listenAt(home, HOME_POSITION);
		addView(home);
		title = new TextView(context);
		addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	public void setOnActionBarListener(OnActionBarListener listener) {
		this.listener = listener;
	}

	public ActionBarItem newActionBarItem(Class<? extends ActionBarItem> klass) {
		try {
			ActionBarItem item = klass.newInstance();
			item.context = getContext();
			return item;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(klass + " can't be made", e);
		}
	}

	public void addItem(ActionBarItem item) {
		View view = item.createItemView();
		listenAt(view, items.size());
		items.add(item);
		addView(view);
	}

	public ActionBarItem getItem(int position) {
		return items.get(position);
	}

	private void listenAt(View view, final int position) {
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onActionBarItemClicked(position);
			}
		});
	}
}
