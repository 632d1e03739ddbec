/*
 * Button handler that just dismisses the dialog it is attached to, used for the duplicate-tag
 * alert.
 */
package com.sylavia.android.views;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
final TagCreateCallback owner;
DismissDialogListener(TagCreateCallback owner){
	this.owner=owner;
	
}
@Override
public void onClick(DialogInterface dialog, int which) {
	   dialog.dismiss();
	
}
}
