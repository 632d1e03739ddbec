/*
 * Data for one entry in an ItemList: title, key, kind and, depending on the constructor, options,
 * a count or a tag, plus a click listener that can be attached later. Every constructor sets flags
 * to 0. Only the first sets count and only the third sets tag, and isSelectable returns false
 * here.
 */
package com.sylavia.ui.list;

import android.view.View;

public class ListItem {
	public final String title;
	public final String key;
	public final int kind;
	public final String[] options;
	public final int count;
	public final int flags;
	public String tag;
	public ListItem(String title,String key,int kind,int count,String[] options){
		super();
		this.title=title;
		this.key=key;
		this.kind = kind;
		this.count=count;
		this.options=options;
		this.flags=0;
		tag=null;
	}
	public ListItem(String title,String key,int kind,String[] options){
		super();
		this.title=title;
		this.key=key;
		this.kind = kind;
		this.count=0;
		this.options=options;
		this.flags=0;
		tag=null;
	}
	public ListItem(String title,String key,int kind,String tag){
		super();
		this.title=title;
		this.key=key;
		this.kind = kind;
		this.count=0;
		this.options=null;
		this.flags=0;
     this.tag=tag;
	}
	public boolean isSelectable(){
		return false;
	}
    private View.OnClickListener clickListener;
	public View.OnClickListener getClickListener() {
		return clickListener;
	}
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

}
