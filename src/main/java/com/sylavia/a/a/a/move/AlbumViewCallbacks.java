/*
 * Implements the thumbnail list callbacks for one album page and turns list events into actions on
 * the owning PhotoVolumeApplet. A tap opens the photo viewer, returns the photo to a calling
 * activity, or sets it as a picture, depending on the host's pick mode. Selection and count events
 * rewrite the page title, and date events open either a note dialog or a date-group popup. Most
 * handlers first check that the owner's album adapter exists, because the adapter can be absent.
 */
package com.sylavia.a.a.a.move;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;

import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.d.group.FileGroup;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.android.views.InputDialog;
import com.sylavia.android.views.SlideActionView;
import com.sylavia.android.views.adapter.ThumbListCallbacks;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.network.ChineseCalendar;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.network.ErrorLogger;
import com.dalnetix.gallery2.app.Gallery3;
import com.telteria.resources.StringIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

class AlbumViewCallbacks implements ThumbListCallbacks {

	/**
	 * Shared with NoteInputCallback, which reaches the page's view and adapter through this field.
	 */
	final PhotoVolumeApplet owner;

	AlbumViewCallbacks(PhotoVolumeApplet photoVolumeApplet) {
		owner = photoVolumeApplet;
	}

	@Override
	public void onDataChanged() {
	}

	@Override
	public void onItemSelected(int cacheIndex, ListView listView) {
		// The cache index doubles as the item id for the lookup; a missing item is only logged.
		ProgramItem p = ProgramItem.findById(cacheIndex);
		if(owner.albumAdapter != null){
			if (p == null) {
				ErrorLogger.log("null photo, seq=" + cacheIndex);
				return;
			}
			String ext = p.getDotExtension();
			// Starts as image/jpg so any extension other than .png or .gif falls back to JPEG.
			String mimeType = "image/jpg";
			if (ext.equalsIgnoreCase(".jpg")) {
				mimeType = "image/jpg";
			} else if (ext.equalsIgnoreCase(".png")) {
				mimeType = "image/png";
			} else if (ext.equalsIgnoreCase(".gif")) {
				mimeType = "image/gif";
			}
			// 显示
			if(ActivityNavigator.getHostFragment().getPickMode() == 0){
				// Outside selection mode the click is not taken by selection, so the photo opens.
				if(owner.albumAdapter != null && !owner.albumAdapter.isSelectionMode()){
					// 显示页面
					Bundle data = new Bundle();
					// The viewer gets the item's position inside the full id array, so both values
					// must come from the same adapter state.
					data.putInt("seq", owner.albumAdapter.getPositionOf(p));
					data.putIntArray("photos", owner.albumAdapter.getAllPhotoIds());
					// The applet id goes under curSeqKey so the viewer can tie its position back
					// to this page.
					data.putString("curSeqKey", owner.appletId);
					data.putString("title", owner.pageHost.getItem().getName());
					// Runs before the viewer starts so the page can prepare to be left.
					owner.prepareLeave();
					// The gif folder is recognised by identity against the cached gif folder, not
					// by comparing names.
					boolean isGifAlbum = (owner.pageHost.getItem() == AlbumCache.getInstance().getGifFolder())?true:false;
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !isGifAlbum){
						ActivityNavigator.startActivityOfClass(null, Gallery3.class, data);
					}else{// 2.3及之前，或者是gif相册
						ActivityNavigator.startAction(null, "Gallery", data);
					}
				}
			} else if((ActivityNavigator.getHostFragment().getPickMode() == 2) || (ActivityNavigator.getHostFragment().getPickMode() == 1)){
					// Pick modes 1 and 2 both hand the tapped photo back as the activity result
					// instead of opening it.
					Intent data = new Intent();
					// The same content Uri is placed in the stream extra, the UID extra and the
					// data field.
					Uri u = MediaUtils.getMediaUri(p.path, false);
					data.putExtra(Intent.EXTRA_STREAM,u);
					data.putExtra("android.intent.extra.UID", u);
					// setData alone would clear the type.
					data.setDataAndType(u, mimeType);
					// The result is set on the resumed activity; the current activity is finished,
					// and the resumed one too when they are different objects.
					ActivityNavigator.getResumedActivity().setResult(Activity.RESULT_OK, data);
					ActivityNavigator.getCurrentActivity().finish();
					if(ActivityNavigator.getCurrentActivity() != ActivityNavigator.getResumedActivity()){
					    ActivityNavigator.getResumedActivity().finish();
					}
			} else if(ActivityNavigator.getHostFragment().getPickMode() == 3){
				// Pick mode 3 applies the photo through MediaUtils, then closes the same
				// activities as the result path.
				MediaUtils.setPhotoAs(owner.context, p.path);
				ActivityNavigator.getCurrentActivity().finish();
				if(ActivityNavigator.getCurrentActivity() != ActivityNavigator.getResumedActivity()){
				    ActivityNavigator.getResumedActivity().finish();
				}
            }
		}
	}

	@Override
	public void onQueryChanged(String title) {
		// Both query and count changes only store the title override and let the owner compose the
		// final title.
		owner.overrideTitle = title;
		if(owner.processor != null){
			owner.processor.showMessage(owner.getTitle());
		}
	}

	@Override
	public void onCountChanged(String title, int needSave) {
		owner.overrideTitle = title;
		if(owner.processor != null){
			owner.processor.showMessage(owner.getTitle());
		}
	}

	@Override
	public void onDateSelected(Date date, SlideActionView slideActionView, ArrayList list) {
		// A null date does nothing; otherwise a note dialog opens that accepts at most 40
		// characters and is handled by NoteInputCallback.
		if(date != null){
			new InputDialog(owner.context,owner.context.getString(StringIds.WriteNote), new NoteInputCallback(this, date, slideActionView)).showWithMaxLength(40);
		}
	}
	
	@Override
	public void onDateSelected(Date date, SlideActionView slideActionView, Collection photos) {
		if(date != null){
			HashMap args = new HashMap();
			String key = null;
			if(date != null){
				// The day index is turned into a string and parsed back into a long, because the
				// subset map is keyed by Long.
				key = ChineseCalendar.dateToDayIndex(date)+"";

				FileGroup group = (FileGroup) this.owner.albumAdapter.getSubsetMap().get(Long.parseLong(key));
				// The popup event is only dispatched when that day has a group with a non-null
				// item list.
				if(group != null && group.items != null){
					args.put("photos", null);
					args.put("arch", slideActionView);
					args.put("x", DisplayUtil.screenWidth);
					args.put("y", -DisplayUtil.dpToPx(15));
					args.put("belowFirst", true);
					// This second put replaces the null stored under the same key earlier, so the
					// dispatched map carries the given photos.
					args.put("photos", photos);
					// The popup is placed at the screen width horizontally and 15 dp upward.
					EventDispatcher.dispatch(46, null, args);
				}
			}
		}
	}

	@Override
	public void onItemsChanged(List Gifs) {
		// Selecting at -1 comes first, then the given items are added to the adapter's selection.
		this.owner.selectItemAt(-1);
		if(this.owner.albumAdapter != null){
			this.owner.albumAdapter.addToSelection(Gifs);
		}
	}

	@Override
	public void onSelectionChanged(Set selected) {
		String title = "";
		// An empty set takes the no-selection string; otherwise the count is formatted into the
		// template, so 3 selected items give the template filled with 3.
		if (selected.size() == 0){
			title = owner.context.getString(StringIds.SelectNonPhoto);
		} else {
			title = owner.context.getString(StringIds.SelectSomePhotos);
			title = String.format(title, selected.size());
		}
		// The menu is hidden before the new title is shown.
		if(owner.processor != null){
			owner.processor.hideMenu();
		}
		owner.setTitleText(title);
	}

	@Override
	public boolean matchesFilter(ProgramItem ci) {
		// Filtering is decided entirely by the owner's filters.
		return this.owner.passesFilters(ci);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onItemLongPress(int seq, ListView lv) {
		if(owner.albumAdapter != null){
			// A long press selects the pressed item, which the tap handler above treats as
			// selection mode.
			owner.selectItemAt(seq);
		}
	}

	@Override
	public void onCleared() {
	}

	@Override
	public void onEmpty() {
		this.owner.updateLoadingText();
	}

	@Override
	public boolean isEmpty() {
		// Reports empty only when the item has no entries and no loader is attached; with a loader
		// still present the page is not considered empty.
		return (this.owner.pageHost.getItem().getItemCount() <= 0 && this.owner.pageHost.loader == null);
	}
}
