/*
 * Finishes the activity with result code 300001 and an empty Intent when the home button is
 * tapped.
 */
package com.sylavia.android.activity;

import android.view.View;

/**
 * 结束选择并返回
 */
class HomeClickListener implements View.OnClickListener {
    final TabHolder tabHolder;

    HomeClickListener(TabHolder tabHolder) {
        this.tabHolder = tabHolder;
    }

    @Override
    public void onClick(View v) {
        tabHolder.activity.finishWithResult();
    }

}
