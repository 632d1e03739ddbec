/*
 * List adapter for the group manager, showing each group as a 50dp row with its name and item
 * count. It works on its own copy of the sync manager's groups, which reload refreshes and
 * GroupRemoveRunnable trims.
 */
package com.telteria.gallery.together.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylavia.sdk.network.DisplayUtil;
import com.telteria.gallery.together.model.GroupSummary;
import com.telteria.gallery.together.sync.SyncManager;

import java.util.ArrayList;
import java.util.List;

class GroupListAdapter extends BaseAdapter {
    /**
     * A copy, so removing a row changes only this list until the next reload replaces it.
     */
    List groups = new ArrayList(SyncManager.getInstance().getTags());
    final GroupManagerActivity owner;

    GroupListAdapter(GroupManagerActivity groupManagerActivity) {
        this.owner = groupManagerActivity;
        // The field initializer has already run, so this checks the loaded list; nothing in this
        // adapter changes the hint afterwards.
        groupManagerActivity.hintLayout.setVisibility(this.groups.size() == 0 ? View.VISIBLE : View.GONE);
    }

    public void reload() {
        this.groups = new ArrayList(SyncManager.getInstance().getTags());
        notifyDataSetChanged();
    }

    public void openGroup(int position) {
        GroupSummary group = (GroupSummary) this.groups.get(position);
        this.owner.openGroupEdit(group.getName());
    }

    @Override
    public int getCount() {
        return this.groups.size();
    }

    @Override
    public Object getItem(int idx) {
        return null;
    }

    @Override
    public long getItemId(int idx) {
        return 0;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup viewGroup) {
        if (itemView == null) {
            // Only new rows get inflated and sized; a recycled view keeps its layout params and
            // just receives new text.
            itemView = LayoutInflater.from(owner).inflate(2130903101, null);
            itemView.setLayoutParams(new AbsListView.LayoutParams(-1, DisplayUtil.dp(50.0f)));
        }
        TextView nameView = (TextView) itemView.findViewById(2131361817);
        TextView countView = (TextView) itemView.findViewById(2131361840);
        GroupSummary group = (GroupSummary) this.groups.get(position);
        // Example: a group named Family holding three items shows as Family(3).
        nameView.setText(group.getName() + "(" + group.getItems().size() + ")");
        return itemView;
    }
}
