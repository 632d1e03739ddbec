/*
 * Tool button whose label follows the note view: one label while its visibility is 8 (View.GONE),
 * the other otherwise.
 */
package com.android.gallery3d.app;

import android.view.View;

import com.sylavia.sdk.views.ToolButton;

class NoteMenuItem extends ToolButton {
	final PhotoPageController outer;

	NoteMenuItem(PhotoPageController outer, String label, int icon, int id, View.OnClickListener onClickListener) {
		super(label, icon, id, onClickListener);
		this.outer = outer;
	}

	@Override
	public String getLabel() {
		return outer.noteHolder.view.getVisibility() == 8 ? "显示备注" : "隐藏备注";
	}
}
