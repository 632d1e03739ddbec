/*
 * Builds a 142dp-wide list column for picking a day: it inflates the layout, finds the ListView,
 * attaches a DayListAdapter and loads the adapter once from the store. Its package-private fields
 * are the state shared with the adapter, the click and scroll listeners and ThumbLoadTask. The
 * store supplies the groups and runs the load tasks, showThumbs switches the thumbnail layout and
 * loading, and dateListener receives taps. All of these are set before the adapter is created,
 * because the adapter's constructor already reads list and showThumbs.
 */
package com.sylavia.android.views;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sylavia.android.views.adapter.DelegatingAdapter;
import com.sylavia.sdk.network.DisplayUtil;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

public class DayListPanel {
	View root;
	Context context;
	LayoutInflater inflater;
	ListView list;
	DelegatingAdapter store;
	DayListAdapter adapter;
	/**
	 * Last window reported to DayScrollListener.onScroll; firstVisible starts at -1, so the first
	 * real scroll event always counts as a change.
	 */
	protected int totalCount;
	protected int visibleCount;
	protected int firstVisible=-1;
	boolean showThumbs=false;
	DateSelectListener dateListener=null;
	/**
	 * Measures the extra indent of short date labels; its 15dp text size is set in the
	 * constructor.
	 */
	Paint paint=new Paint();
	
	public DayListPanel(Context c,DelegatingAdapter store,boolean showThumbs,DateSelectListener listener) {
		paint.setTextSize(DisplayUtil.dp(15));
		context=c;
		this.store=store;		
		this.showThumbs=showThumbs;
		this.dateListener=listener;
		inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		root =inflater.inflate(Layout.day_list,null);
		RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams( DisplayUtil.dp(142),ViewGroup.LayoutParams.MATCH_PARENT);
		root.setLayoutParams(params);
		root.setBackgroundColor(0);
		list=(ListView)root.findViewById(ViewIds.appList);
		adapter =new DayListAdapter(this);
		list.setAdapter(adapter);
		adapter.reloadItems();
	}

	public View getRootView() {
		return this.root;
	}

}
