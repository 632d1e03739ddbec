package com.sylavia.android.activity;

import android.content.Intent;
import android.view.View;

import com.sylavia.a.a.a.move.PhotoVolumeApplet;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.framework.pagebrowser.BasePage;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Done on a photo grid: the selected photos go to ActivityNavigator as "select_photos", where the
 * result listeners of the caller take them, and the picker finishes with result 300001. With no
 * selection nothing is put.
 */
class PhotoDoneClickListener implements View.OnClickListener {
    final ActivityTabHolderImpl holder;

    PhotoDoneClickListener(ActivityTabHolderImpl holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        BasePage page = holder.activity.browser.currentPage();
        if (page instanceof PhotoVolumeApplet) {
            Collection selected = ((PhotoVolumeApplet) page).getSelectedItems();
            if (selected != null && selected.size() > 0) {
                // A copy, since the grid keeps changing its own set.
                ActivityNavigator.putExtra("select_photos", new ArrayList(selected));
            }
        }
        holder.activity.setResult(300001, new Intent());
        holder.activity.finish();
    }
}
