/*
 * Runs the ToolButton stored as the clicked view's tag, which PhotoTabHolder.bindTab sets on the
 * more button. A view with no tag does nothing.
 */
package com.sylavia.android.activity;

import android.view.View;

import com.sylavia.sdk.views.ToolButton;

/**
 * 执行按钮上绑定的操作
 */
class TabClickListener implements View.OnClickListener {
    final TabHolder tabHolder;

    TabClickListener(TabHolder tabHolder) {
        this.tabHolder = tabHolder;
    }

    @Override
    public void onClick(View v) {
        ToolButton action = (ToolButton) v.getTag();
        if (action != null) {
            action.performClick(v);
        }
    }

}
