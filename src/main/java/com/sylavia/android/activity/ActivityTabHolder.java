package com.sylavia.android.activity;

import android.view.View;
import android.widget.ImageView;

import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.ViewIds;

/**
 * The photo picker's counterpart of TabHolder: wires the home and more buttons of the tab layout.
 * Home finishes with the result, and more performs the ToolButton stored in its tag. bindButtons
 * must run before bind, since bindTab implementations use moreButton.
 */
abstract class ActivityTabHolder implements View.OnClickListener {
    final SelectPhotoActivity activity;
    ImageView moreButton;

    ActivityTabHolder(SelectPhotoActivity activity) {
        this.activity = activity;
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
        homeButton.setOnClickListener(this);
        moreButton = (ImageView) activity.findViewById(ViewIds.more);
        moreButton.setImageResource(DrawableIds.ic_menu_done_holo_light);
        moreButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == moreButton) {
            // A more button without a ToolButton tag does nothing.
            ToolButton action = (ToolButton) v.getTag();
            if (action != null) {
                action.performClick(v);
            }
        } else {
            activity.finishWithResult();
        }
    }
}
