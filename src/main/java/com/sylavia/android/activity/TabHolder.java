/*
 * Base for the toolbar holders of SelectVolumeActivity. Subclasses supply the layout and the title
 * colour, and bindTab picks the more button's action for each page; bind just forwards to it.
 * bindButtons looks up the home and more views in the activity's content, so it needs
 * setContentView to have run first.
 */
package com.sylavia.android.activity;

import android.view.View;
import android.widget.ImageView;

import com.sylavia.framework.pagebrowser.BasePage;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.ViewIds;

abstract class TabHolder {
    final SelectVolumeActivity activity;
    /**
     * Null until bindButtons runs. bindTab reads it.
     */
    ImageView moreButton;
    protected View.OnClickListener clickListener;

    public TabHolder(SelectVolumeActivity activity) {
        this.activity = activity;
        clickListener = new TabClickListener(this);
    }

    public abstract int getLayoutResId();

    protected void bind(BasePage page) {
        bindTab(page);
    }

    protected abstract void bindTab(BasePage page);

    public abstract void applyTabColor();

    void bindButtons() {

        ImageView homeButton = (ImageView) activity.findViewById(ViewIds.home);
        homeButton.setImageResource(DrawableIds.left1);
        activity.findViewById(ViewIds.home).setOnClickListener(new HomeClickListener(this));
        moreButton = (ImageView) activity.findViewById(ViewIds.more);
        // A default icon that bindTab replaces for the current page.
        moreButton.setImageResource(DrawableIds.ic_menu_done_holo_light);
        moreButton.setOnClickListener(clickListener);
    }
}
