/*
 * Feeds a ListView with one row per file group, each showing a date label, the joined file names
 * and, when thumbnails are enabled, the first item's thumbnail. reloadItems copies the groups from
 * the store's subset map, queues thumbnail loads for the visible rows and posts a data-set
 * refresh. DayScrollListener later calls loadThumbs and refreshVisibleThumbs as the list moves.
 * Missing thumbnails are batched into pooled ThumbLoadTask objects handed to the store, and those
 * tasks notify this adapter when they finish.
 */
package com.sylavia.android.views;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavia.android.d.group.FileGroup;
import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.network.ChineseCalendar;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.thumbcache.ObjectPool;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class DayListAdapter extends BaseAdapter{
	final DayListPanel panel;
	List items=null;
	SimpleDateFormat fullDateFormat =new SimpleDateFormat("yyyy.M.d");
	SimpleDateFormat shortDateFormat =new SimpleDateFormat("M.d");
	/**
	 * One builder is shared by every getView call; getView empties it at the end of each call, so
	 * a label never carries text from the previous row.
	 */
	StringBuilder labelBuilder=new StringBuilder();
	/**
	 * True while the list is flinging; ThumbLoadTask then refreshes only on every third finished
	 * batch.
	 */
	boolean scrolling=false;
	AdapterView.OnItemClickListener itemClickListener=new DayItemClickListener(this);
	private AbsListView.OnScrollListener scrollListener=new DayScrollListener(this);
	/**
	 * Holds ThumbLoadTask objects that put themselves back after running; obtainLoadTask takes one
	 * from here before creating a new one.
	 */
	protected ObjectPool thumbPool=new ObjectPool(20);
	DayListAdapter(DayListPanel panel) {
		super();
		this.panel=panel;
		panel.list.setOnItemClickListener(this.itemClickListener);
		// Scroll events only drive thumbnail loading and refresh pacing, so the listener is
		// installed only when thumbnails are shown.
		if (panel.showThumbs)
			panel.list.setOnScrollListener(scrollListener);
	}

	@Override
	public int getCount() {
		return items==null?0:items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	Date dateAt(int index) {
		// Returns null instead of throwing when items is null or the index lies outside 0..size-1.
		return items!=null && index>=0 && index<items.size()?((FileGroup)items.get(index)).getDate():null;
	}
	@Override
	public View getView(int position, View reused, ViewGroup group) {
		AbsListView.LayoutParams params;

		Bitmap image;
		// New rows are inflated once with a fixed 46dp height and a translucent background;
		// recycled rows keep both and only get new content below.
		if (reused==null){
			reused =this.panel.inflater.inflate(Layout.daylist_item , null);
			params=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dp(46));
			reused.setLayoutParams(params);		
			TextView dateLabel =(TextView)reused.findViewById(ViewIds.textView1);
			RelativeLayout.LayoutParams p =(RelativeLayout.LayoutParams)dateLabel.getLayoutParams();
			// The margin leaves room for the 41dp thumbnail, or a 2dp inset when thumbnails are
			// off.
			p.setMargins(DisplayUtil.dp(panel.showThumbs?41:2),0 , 0, 0);	
			reused.setBackgroundColor(0x99000000);
		}
		final TextView dateLabel =(TextView)reused.findViewById(ViewIds.textView1);
		final TextView fileNames =(TextView)reused.findViewById(ViewIds.textView2);
		final ImageView thumbView =(ImageView)reused.findViewById(ViewIds.imageView1);

		// The previous group decides the label form; row 0 has no previous group, so it always
		// gets the full date.
		FileGroup prev=position==0?null:(FileGroup)items.get(position-1);
		FileGroup current=(FileGroup)items.get(position);
		RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams) dateLabel.getLayoutParams();
		// Reset on every bind, because a recycled row may still carry the extra indent added for a
		// short label.
		lp.leftMargin=DisplayUtil.dp(panel.showThumbs?41:2);
		// When monthIndex matches the row above, only "M.d" is printed (e.g. 5.7 instead of
		// 2023.5.7), and the label is moved right by the width of "2000." in the panel's 15dp
		// paint, so it starts about where the month part of the full date above starts.
		if (prev!=null && ChineseCalendar.monthIndex(prev.getDate())==ChineseCalendar.monthIndex(current.getDate())) {

			labelBuilder.append(shortDateFormat.format(current.getDate()));
			lp.leftMargin+=panel.paint.measureText("2000.");

		}
		else
			labelBuilder.append(fullDateFormat.format(current.getDate()));
		dateLabel.setLayoutParams(lp);
		dateLabel.setText(labelBuilder.toString());
		String names=current.joinNames();
		// A null from joinNames hides the names line entirely instead of leaving an empty line.
		if (names!=null){
			fileNames.setVisibility(View.VISIBLE);
			fileNames.setText(names);
		}
		else
			fileNames.setVisibility(View.GONE);

		// The thumbnail comes from the group's first item; when it has no resource the image is
		// cleared, and loading is requested separately through loadThumbs.
		if (panel.showThumbs) {
			ProgramItem item;
			item=current.getFirst();
			Bitmapper bitmap = item.getResource();
			ThumbImageView thumbImage=(ThumbImageView)reused.findViewById(ViewIds.thumbImageView1);
			image	= bitmap==null?null:bitmap.getBitmap();
			thumbImage.setImageBitmap(image);

			thumbImage.setIsVideo(item.isRemoteType());
		}
		else
			reused.findViewById(ViewIds.thumbImageView1).setVisibility(View.GONE);
		labelBuilder.delete(0, labelBuilder.length());
		return reused;
	}
	void refreshVisibleThumbs() {
		int first=panel.list.getFirstVisiblePosition();
		int last=panel.list.getLastVisiblePosition();
		// Both positions are inclusive, so first 3 and last 7 give count 5.
		int count=last-first+1;
		loadThumbs(first,count,getCount());
	}
	void loadThumbs(int first,int count,int total){
		ProgramItem item;
		ThumbLoadTask task=null;
		// Scans twice the visible count from the first visible row, so rows just below the screen
		// are queued too; e.g. first 10 and count 5 check positions 10..19, stopping early at
		// total.
		for (int i=first,len=first+count+count; i<len;++i){
			if (i>=total)
				break;
			item=((FileGroup)items.get(i)).getFirst();			
			
			// All missing items found in one call share a single task, and that task is taken from
			// the pool only once something actually needs loading.
			if (item!=null && item.isMissing()) {
				if (task==null)
					task=obtainLoadTask();
				Log.i("PhotoApplet", "get thumb for->"+item.getId());
				task.enqueue(item);
			}
		}
		
		// task is non-null only after at least one enqueue, so the store never receives a task
		// without items.
		if (task!=null && task.pendingCount()>0) {
			panel.store.addTask(task);
		}
	}
	void reloadItems() {
		// Groups are copied from the map's values in its iteration order; a null map leaves items
		// null, which getCount reports as zero rows.
		Map map=panel.store.getSubsetMap();
		items=null;
		if (map!=null){
			items= new ArrayList(map.size());
			Iterator it=map.entrySet().iterator();
			while(it.hasNext()){
				Map.Entry entry=(Map.Entry)it.next();
				items.add((FileGroup)entry.getValue());
			}
		}
		// Thumbnail loads are queued first; the notify that redraws the list is posted to the
		// list's message queue rather than called directly.
		refreshVisibleThumbs();
		this.panel.list.post(new DayListRefreshTask(this));

	}
	protected ThumbLoadTask  obtainLoadTask() {
		// Reuses a released task when the pool has one; otherwise creates a new one bound to this
		// adapter.
		ThumbLoadTask task=(ThumbLoadTask)this.thumbPool.acquire();
		return task!=null?task:new ThumbLoadTask(this);


	}
}
