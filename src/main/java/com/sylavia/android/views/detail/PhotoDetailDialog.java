/*
 * Opens an alert dialog listing details of one program item. The dialog body is inflated from a
 * layout, and its list gets a PhotoInfoAdapter that reads the item and context kept by the
 * constructor. The single button only dismisses the dialog, and show() is the entry point.
 */
package com.sylavia.android.views.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.Layout;
import com.telteria.resources.StringIds;
import com.telteria.resources.ViewIds;

public class PhotoDetailDialog {
	Context context;
	ProgramItem photo;
	public PhotoDetailDialog(Context context,ProgramItem photo) {
		this.context=context;
		this.photo=photo;
	}
	
	public void show(){
		showInfo(0);
	}

	 public void showInfo(int position)
	    {
	        // The same context inflates the dialog body here and, through the adapter, each row.
	        LayoutInflater factory = (LayoutInflater)context.getSystemService("layout_inflater");
	        ViewGroup dv = (ViewGroup)factory.inflate(Layout.photo_detail_dialog, null);
	        ListView listview=(ListView)dv.findViewById(ViewIds.listView1);
	        listview.setAdapter(new PhotoInfoAdapter(this));
	        new AlertDialog.Builder(context)
	        .setTitle("详细信息")
	        .setIcon(android.R.drawable.ic_dialog_info)
	        .setView(dv)
	        .setNegativeButton(StringIds.OK, null).show();
	    }
	  
}
