/*
 * Toolbar holder for SelectVolumeActivity that decides what the more button shows for the current
 * page. A PhotoVolumeApplet page gets the done action. Any other page gets the first visible
 * ToolButton in its list whose tag is 29, or nothing. The chosen button is stored as moreButton's
 * tag, where TabClickListener runs it on click. The holder also sets the title colour and centres
 * the title text.
 */
package com.sylavia.android.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sylavia.album.browser.AlbumPage;
import com.sylavia.a.a.a.move.PhotoVolumeApplet;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

import java.util.List;

class PhotoTabHolder extends TabHolder {
    final SelectVolumeActivity activity2;
    /**
     * Built once per holder. Its DoneClickListener returns the current volume's folder path.
     */
    ToolButton doneAction = new ToolButton("select", DrawableIds.ic_menu_done_holo_light, new DoneClickListener(this));

    public PhotoTabHolder(SelectVolumeActivity selectPhotoActivity) {
        super(selectPhotoActivity);
        this.activity2 = selectPhotoActivity;
    }

    @Override
    public void applyTabColor() {
        activity2.browser.setTitleColor(0xff333333);
    }

    @Override
    public int getLayoutResId() {
        return Layout.dalnetix2_activity_tab_browser;
    }

    @Override
    protected void bindTab(BasePage page) {
        List<ToolButton> actions = page.getChildPages();
        ToolButton button = null;
        if (page instanceof PhotoVolumeApplet) {
            button = doneAction;
        } else if (page instanceof AlbumPage) {

        }
        // An already chosen button, or a null list, skips the search.
        if (button != null || actions == null) {

        } else {
            // 取第一个可见且标记为 29 的按钮
            for (ToolButton btn : actions) {
                if (btn.isVisible() && btn.getTag() == 29) {
                    button = btn;
                    break;
                }
            }
        }

        if (button != null) {
            // moreButton is assigned in bindButtons, which must have run before any page is bound.
            moreButton.setTag(button);
            moreButton.setImageResource(button.getIconRes());
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    @Override
    void bindButtons() {
        super.bindButtons();
        TextView title = (TextView) activity2.findViewById(ViewIds.app_title);
        title.setGravity(Gravity.CENTER);
        // Padding is cleared so the centred title is not pushed off-centre.
        title.setPadding(0, 0, 0, 0);
    }

}
