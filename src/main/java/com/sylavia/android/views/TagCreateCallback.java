/*
 * Handles the name typed into the new-album prompt. A name not yet present becomes a new tag and
 * is applied to each selected item; the owning popup's folder list, common tags and adapter are
 * then refreshed. A duplicate name only raises an alert. Returns true only when a new tag was
 * created.
 */
package com.sylavia.android.views;

import android.app.AlertDialog;
import android.content.Context;

import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.StringIds;

import java.util.Iterator;
import java.util.Set;

class TagCreateCallback implements FolderNameCallback {
final NewAlbumClickListener owner;
private final Context context;
private final  Set images;
TagCreateCallback(NewAlbumClickListener owner,Context c,Set images){
	this.owner=owner;
	this.context=c;;
	this.images=images;
}
@Override
public boolean onNameEntered(String name) {
	Context c=this.context;
	if (!AlbumCache.getInstance().getSortOrder().hasTag(name)) {
		AlbumCache.getInstance().getSortOrder().addTag(name);
		// Tag names are re-read after adding, so the popup's folder list includes the new one.
		this.owner.owner.folders = AlbumCache.getInstance().getSortOrder().getTagNames();

		// Counted as common because every selected image receives the tag in the loop below.
		this.owner.owner.commonTags.add(name);
		for (Iterator it=images.iterator();it.hasNext();){
			AlbumCache.getInstance().getSortOrder().addTag(name, (ProgramItem)it.next());
		}			

		this.owner.owner.adapter.notifyDataSetChanged();
		
		return true;
	}
	else {
		// A duplicate name changes nothing; after the alert the method falls through and returns
		// false.
		AlertDialog.Builder builder=new AlertDialog.Builder(context);

		builder.setMessage(c.getString(StringIds.TagExistNotify));
		builder.setPositiveButton(c.getString(StringIds.OK), new DismissDialogListener(this));
		builder.show();
	}
	return false;
}

}
