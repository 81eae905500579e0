/*
 * Stand-in for GreenDroid's LongTextItem (GreenDroid is not served by any registry): a row of text
 * that may wrap over several lines.
 */
package greendroid.widget.item;

public class LongTextItem extends TextItem {

	public LongTextItem(String text) {
		super(text);
	}
}
