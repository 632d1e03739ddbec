/*
 * Background batch that refreshes metadata and loads thumbnails for items queued by
 * DayListAdapter.loadThumbs. execute updates photo info for each item that is neither hidden nor
 * offline, marking it offline when decoding fails, and then hands the whole list to
 * ThumbCache.loadThumbs. onExecuted notifies the adapter, but only every third time while the list
 * flings. onPrepare resets the queued items' loadFailures. Both empty the list before the task is
 * reused.
 */
package com.sylavia.android.views;

import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.sdk.bitmap.DecodeException;
import com.sylavia.sdk.network.Task;
import com.sylavia.sdk.network.TaskQueueHolder;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.thumb.ThumbCache;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A batch of items with missing thumbnails. It goes back to thumbPool after onExecuted or
 * onPrepare.
 */
public class ThumbLoadTask extends Task {
	final DayListAdapter owner;
	List pending=new LinkedList();
	/**
	 * Counts batches finished while flinging; the third one forces a refresh and the count
	 * restarts.
	 */
	int refreshCounter=0;
	void enqueue(ProgramItem item) {
		// A loadFailures of 1 makes ThumbListViewRow paint the placeholder in the secondary color
		// until the value changes; onPrepare sets it back to 0.
		item.loadFailures=1;
		this.pending.add(item);
	}
	ThumbLoadTask(DayListAdapter owner) {
		super();
		this.owner=owner;
	}

	@Override
	public void execute(TaskQueueHolder queue) {
		ProgramItem item;
		for (Iterator it=pending.iterator();it.hasNext();){
			item=(ProgramItem)it.next();
			// Hidden or offline items skip the info update but are still passed to ThumbCache
			// below.
			if (!item.isHidden() && !item.isOffline())
				try {
					if (false) {
						throw (DecodeException) null;
					}
					PhotoUtil.updatePhotoInfo(item);
				} catch (DecodeException e) {
					
					item.setOffline(true);
				}
		}
		ThumbCache.loadThumbs(this.owner.panel.context,pending, queue);
		
	}
	@Override
	public void onExecuted(boolean morePending){
		// While flinging, batches 1 and 2 only count, and batch 3 notifies and resets the counter.
		if (!owner.scrolling) {
			this.owner.notifyDataSetChanged();			
			refreshCounter=0;
		}
		else {
			++refreshCounter;
			if (refreshCounter==3) {
				this.owner.notifyDataSetChanged();				
				refreshCounter=0;

			}
		}
		pending.clear();
		owner.thumbPool.release(this);

	}
	@Override
	public void onPrepare(){
		// Undoes the flag that enqueue set on each item before the batch is emptied.
		for (Iterator it=pending.iterator();it.hasNext();)
			((ProgramItem)it.next()).loadFailures=0;
		pending.clear();
		owner.thumbPool.release(this);
	}
	int pendingCount() {
		return pending.size();
	}
}
