/*
 * Stand-in for GreenDroid's NormalActionBarItem (GreenDroid is not served by any registry): a
 * button showing its drawable and, as its word, its content description.
 */
package greendroid.widget;

import android.widget.Button;

public class NormalActionBarItem extends ActionBarItem {

	@Override
	protected Button createItemView() {
		Button button = new Button(context);
		button.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
		button.setText(contentDescription);
		button.setContentDescription(contentDescription);
		return button;
	}
}
