/*
 * Click listener that stores a MenuEntry for subclasses; its own onClick does nothing.
 */
package com.ixrofen.nails;

import android.view.View;

import com.ixrofen.nails.beans.MenuEntry;

public class IndexedOnClickListener implements View.OnClickListener{

	protected MenuEntry entry;

  public IndexedOnClickListener(MenuEntry entry) {
	  this.entry = entry;
  }

@Override
public void onClick(View v) {
	
}

}
