/*
 * Opens a name prompt for a new album; the entered name goes to a TagCreateCallback, which creates
 * the tag in the album sort order and applies it to the images passed in here.
 */
package com.sylavia.android.views;

import android.content.Context;
import android.view.View;

import com.telteria.resources.StringIds;

import java.util.Set;

class NewAlbumClickListener implements View.OnClickListener  {
final FolderPickerPopup owner;
private final Context context;
private final Set selectedImages;

NewAlbumClickListener(FolderPickerPopup owner, Context c,Set images)
{
	this.owner = owner;
	this.context=c;
	this.selectedImages=images;
}
@Override
public void onClick(View view) {
new InputDialog(context, context.getString(StringIds.NewAlbum), new TagCreateCallback(this,this.context,this.selectedImages)).show();


}
}
