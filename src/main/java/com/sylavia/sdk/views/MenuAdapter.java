/*
 * Builds one row view for each filtered tool button of an ExtraMenuPopup, reusing recycled rows
 * through a ViewHolder tag. Each row shows the button's icon when it has one, its label, and a
 * check image when the button has a state.
 */
package com.sylavia.sdk.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.DisplayUtil;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

class MenuAdapter extends BaseAdapter {
    final ExtraMenuPopup extraMenuPopup;

    MenuAdapter(ExtraMenuPopup extraMenuPopup) {
        this.extraMenuPopup = extraMenuPopup;
    }

    public int getCount() {
        // Counts the popup's filtered items, so list positions match the ones ItemClickListener
        // looks up.
        return extraMenuPopup.items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when none is recycled; the holder caches its child views, so
        // reused rows skip the lookups.
        if(view == null) {
            view = LayoutInflater.from(AppContext.getApplication())
                    .inflate(Layout.dalnetix2_toolbar_extra_menu_item, null);
            // Every row is itemHeight tall, the same value getMenuHeight uses to size the popup.
            view.setLayoutParams(new AbsListView.LayoutParams(-1, extraMenuPopup.itemHeight));
            holder = new ViewHolder();
            holder.icon = (ImageView)view.findViewById(ViewIds.imageView1);
            holder.title = (TextView)view.findViewById(ViewIds.textView1);
            holder.checkBox = (ImageView)view.findViewById(ViewIds.checkBox);
            // When no item has an icon, the icon slot is hidden and the row gets a 10 dp left
            // padding; this is decided once per inflated row.
            if(!extraMenuPopup.hasIcon) {
                holder.icon.setVisibility(View.GONE);
                view.setPadding(DisplayUtil.dp2px(10), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
            }

            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }

        ToolButton toolButton = (ToolButton)extraMenuPopup.items.get(position);
        if(toolButton.getIconRes() != 0) {
            holder.icon.setImageResource(toolButton.getIconRes());
        } else {
            // Clears any icon left over from the recycled row's earlier item.
            holder.icon.setImageBitmap(null);
        }

        holder.title.setText(toolButton.getLabel());
        // Stateful buttons show a check image that reflects isActive; other buttons hide it,
        // because a reused row may still show it.
        if(toolButton.hasState()) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setImageResource(toolButton.isActive() ? DrawableIds.check_on : DrawableIds.check_off);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        return view;
    }
}
