/*
 * Handles the done button of the volume picker. It builds a result Intent and, when the current
 * page is a PhotoVolumeApplet, adds that page's volume path under "folder". It then finishes
 * SelectVolumeActivity with result code 300001.
 */
package com.sylavia.android.activity;

import android.content.Intent;
import android.view.View;

import com.sylavia.album.browser.AlbumPage;
import com.sylavia.a.a.a.move.PhotoVolumeApplet;
import com.sylavia.framework.pagebrowser.BasePage;

class DoneClickListener implements View.OnClickListener {
    final PhotoTabHolder photoTab;

    DoneClickListener(PhotoTabHolder photoTabHolder) {
        this.photoTab = photoTabHolder;
    }

    @Override
    public void onClick(View v) {
        // Any other current page returns the Intent with no extras.
        Intent intent = new Intent();
        BasePage currentPage = photoTab.activity2.browser.currentPage();
        if(currentPage instanceof PhotoVolumeApplet){
            intent.putExtra("folder", ((PhotoVolumeApplet)photoTab.activity2.browser.currentPage()).getVolumeInfo().getPath());
        }else if(currentPage instanceof AlbumPage){

        }
        photoTab.activity2.setResult(300001, intent);
        photoTab.activity2.finish();
    }

}
