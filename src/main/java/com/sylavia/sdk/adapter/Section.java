/*
 * Contract for one section of rows that SectionAdapter flattens into a single list.
 */
package com.sylavia.sdk.adapter;

import android.view.View;

public interface Section  {
	
	public int isCancelable(); 
	public int isVisibleInMode(int position);
	public View getItemView(int position, View convertView);
	public int unbind();
}
