/*
 * One column of a thumbnail row: the item drawn there and whether its check mark shows as
 * selected.
 */
package com.sylavia.android.views;

import com.sylavia.sdk.playlist.ProgramItem;

public class ThumbSlot {
ProgramItem item=null;
boolean selected;
int id;
Object tag;
void clear(){
	item=null;
	selected=false;
	id=0;
	tag=null;

}

public void setItem(ProgramItem i,boolean s) {
	this.item=i;
	this.selected=s;
}
}
