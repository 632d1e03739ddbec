/*
 * Feeds the drawer list: one row per entry in the host controller's holder, plus an upgrade row at
 * the end when UpdateChecker reports an update. All rows share one inflated row layout with a
 * cached ItemViewHolder.
 */
package com.telteria.gallery.together;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.ui.list.ListItem;
import com.sylavia.sdk.network.DisplayUtil;
import com.telteria.gallery.together.app.UpdateChecker;

class SidePanelAdapter extends BaseAdapter {
    final SidePanel host;

    SidePanelAdapter(SidePanel host) {
        this.host = host;
    }

    /**
     * One touch listener object is shared by all rows.
     */
    View.OnTouchListener touchListener = new HighlightTouchListener(this);

    @Override
    public int getCount() {
        int count = host.host.holder.getCount();
        // an extra "upgrade" row when an update is available
        if (UpdateChecker.isUpdateReady()) {
            // Three holder entries and a ready update give four rows, and index 3 becomes the
            // upgrade row.
            count += 1;
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId give null and 0 for every row; rows are told apart by
        // ItemViewHolder.position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // New rows are inflated 50 dp high and get their holder as tag plus the shared touch
        // listener; recycled rows keep both.
        if (view == null) {
            view = LayoutInflater.from(ActivityNavigator.getHostFragment())
                    .inflate(R.layout.ab_item, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtil.dpToPx(50.0F)));
            ItemViewHolder holder = new ItemViewHolder(host);
            holder.title = (TextView) view.findViewById(R.id.item_title);
            holder.view = view.findViewById(R.id.action_upgrade);
            view.setTag(holder);
            view.setOnTouchListener(touchListener);
        }

        final ItemViewHolder holder = (ItemViewHolder) view.getTag();
        // Indexes below the holder count show that entry's title, with the action view shown only
        // for selectable entries; any later index is the upgrade row.
        if (i < host.host.holder.getCount()) {
            ListItem item = host.host.holder.findApp(i);
            holder.title.setText(item.title);
            holder.position = i;
            holder.view.setVisibility(item.isSelectable() ? View.VISIBLE : View.GONE);
        } else {
            holder.title.setText("升级");
            holder.position = i;
            holder.view.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
