/*
 * Stand-in for GreenDroid's GDActivity (GreenDroid is not served by any registry): an activity
 * whose content sits below an ActionBar, both inside the LinearLayout gd_action_bar_host.
 */
package greendroid.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixrofen.nails.R;

import greendroid.widget.ActionBar;
import greendroid.widget.ActionBarItem;

public abstract class GDActivity extends Activity {

	private ActionBar actionBar;
	private FrameLayout content;

	public ActionBar.Type getActionBarType() {
		return ActionBar.Type.Normal;
	}

	public ActionBar getGDActionBar() {
		ensureLayout();
		return actionBar;
	}

	/**
	 * In this stub itemId is ignored, while GreenDroid stores it on the item; clicks here report
	 * only the position.
	 */
	public void addActionBarItem(ActionBarItem item, int itemId) {
		getGDActionBar().addItem(item);
	}

	/**
	 * Called with the clicked item and its position in the order added; the home button reports
	 * ActionBar.HOME_POSITION and a null item. Returns whether the click was handled.
	 */
	public boolean onHandleActionBarItemClick(ActionBarItem item, int position) {
		return false;
	}

	@Override
	public void setContentView(int layoutResID) {
		ensureLayout();
		content.removeAllViews();
		getLayoutInflater().inflate(layoutResID, content);
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		if (actionBar != null)
			actionBar.setTitle(title);
	}

	private void ensureLayout() {
		if (actionBar != null)
			return;
		LinearLayout host = new LinearLayout(this);
		host.setOrientation(LinearLayout.VERTICAL);
		host.setId(R.id.gd_action_bar_host);
		actionBar = new ActionBar(this);
		actionBar.setTitle(getTitle());
		actionBar.setOnActionBarListener(new ActionBar.OnActionBarListener() {
			@Override
			public void onActionBarItemClicked(int position) {
				ActionBarItem item = position == ActionBar.HOME_POSITION ? null : actionBar.getItem(position);
				if (!onHandleActionBarItemClick(item, position) && position == ActionBar.HOME_POSITION)
					goHome();
			}
		});
		host.addView(actionBar);
		content = new FrameLayout(this);
		host.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		super.setContentView(host);
	}

	private void goHome() {
		Class<?> home = ((GDApplication) getApplication()).getHomeActivityClass();
		if (home != null && !home.equals(getClass())) {
			Intent intent = new Intent(this, home);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
}
