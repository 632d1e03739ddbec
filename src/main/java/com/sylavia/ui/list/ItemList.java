/*
 * Read access to a list of ListItem entries, with a cursor for the current position.
 */
package com.sylavia.ui.list;

import java.util.List;

public class ItemList {

	protected List items;
	int index;

	public ListItem getCurrent(){
		// An index outside the list falls back to the first item; an empty list still throws from
		// get(0).
		final int i=index<0||index>=items.size()?0:index;
		return (ListItem)items.get(i);
	}
	public ListItem getItem(int position){
		return (ListItem)items.get(position);
	}
	public int getCount(){
		return items.size();
	}
}
