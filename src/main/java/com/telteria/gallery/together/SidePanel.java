/*
 * Builds the drawer view once, on construction. It inflates the side panel layout and sizes it to
 * two thirds of the screen width. Its list gets a 1 dp bitmap divider and a SidePanelAdapter, the
 * settings button gets a SettingClickListener, and the upgrade button is hidden.
 */
package com.telteria.gallery.together;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sylavia.sdk.bitmap.DrawableCache;
import com.sylavia.sdk.network.DisplayUtil;

public class SidePanel {
    /**
     * Both are set by buildView; MainBrowserController reports view when the side menu toggles.
     */
    ListView listView;
    View view;

    final MainBrowserController host;

    public SidePanel(MainBrowserController host) {
        this.host = host;

        // buildView runs from the constructor, so host is assigned first; a subclass override
        // would run before that subclass's own fields are set.
        buildView();
    }

    protected void buildView() {
        view = LayoutInflater.from(host.activity).inflate(R.layout.side_panel, null);
        view.setBackgroundResource(R.drawable.comment_bg);
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                DisplayUtil.screenWidth * 2 / 3, ViewGroup.LayoutParams.MATCH_PARENT));

        listView = (ListView) view.findViewById(R.id.side_panel_list);
        listView.setDivider(new BitmapDrawable(
           DrawableCache.loadDrawable(host.activity, R.drawable.settings_divide_line).getBitmap()));
        listView.setDividerHeight(DisplayUtil.dpToPx(1.0F));
        listView.setPadding(0, 0, 0, 0);

        listView.setAdapter(new SidePanelAdapter(this));

        view.findViewById(R.id.settings_manual).setOnClickListener(new SettingClickListener(this));
        view.findViewById(R.id.btn_upgrade).setVisibility(View.GONE);
    }
}
