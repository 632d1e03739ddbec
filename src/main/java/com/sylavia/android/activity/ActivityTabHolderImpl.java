/*
 * Fills in the picker's tab holder: the layout to inflate, the title colour, a centred title, and
 * what the more button does for each bound page. bindTab reads moreButton, so bindButtons must
 * have run before any bind.
 */
package com.sylavia.android.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sylavia.a.a.a.move.PhotoVolumeApplet;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

import java.util.List;

/**
 * On a photo grid the more button is the done action, which returns the selected photos. On other
 * pages it is the page's first visible action tagged 29, or hidden.
 */
class ActivityTabHolderImpl extends ActivityTabHolder {
    /**
     * Made once per holder, so every photo grid shares this one done action, and its listener
     * reaches the activity through this holder.
     */
    ToolButton doneAction = new ToolButton("select", DrawableIds.ic_menu_done_holo_light, new PhotoDoneClickListener(this));

    ActivityTabHolderImpl(SelectPhotoActivity activity) {
        super(activity);
    }

    @Override
    public void applyTabColor() {
        // Requires browser to be assigned and initialised already.
        activity.browser.setTitleColor(0xff333333);
    }

    @Override
    public int getLayoutResId() {
        return Layout.dalnetix2_activity_tab_browser;
    }

    @Override
    protected void bindTab(BasePage page) {
        ToolButton button = null;
        if (page instanceof PhotoVolumeApplet) {
            button = doneAction;
        } else {
            List<ToolButton> actions = page.getChildPages();
            if (actions != null) {
                for (ToolButton btn : actions) {
                    // Only the first action passing both checks is used; later matches are
                    // ignored.
                    if (btn.isVisible() && btn.getTag() == 29) {
                        button = btn;
                        break;
                    }
                }
            }
        }
        if (button != null) {
            // The tag carries the action to ActivityTabHolder.onClick, which performs it when the
            // button is tapped.
            moreButton.setTag(button);
            moreButton.setImageResource(button.getIconRes());
            moreButton.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no room in the tab row.
            moreButton.setVisibility(View.GONE);
        }
    }

    @Override
    void bindButtons() {
        // The base call comes first, as it looks up moreButton and sets up the home button.
        super.bindButtons();
        TextView title = (TextView) activity.findViewById(ViewIds.app_title);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 0, 0, 0);
    }
}
