/*
 * A GreenDroid TextItem used as a menu row; it adds nothing to TextItem.
 */
package gr.isystem.widget;

import greendroid.widget.item.TextItem;

/**
 * A menu entry: one line of text.
 */
public class MenuTextItem extends TextItem {

	public MenuTextItem(String text) {
		super(text);
	}
}
