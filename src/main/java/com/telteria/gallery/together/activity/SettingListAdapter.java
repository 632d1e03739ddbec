/*
 * Adapter behind the settings list. It builds a fixed, ordered list of SettingItem rows once,
 * draws each row from the item's title and icon id, and on a tap calls the item's perform. The
 * toggle rows then call notifyDataSetChanged here so their icons are redrawn.
 */
package com.telteria.gallery.together.activity;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class SettingListAdapter extends BaseAdapter {
    /**
     * Row order is the list order, and click positions index straight into this list.
     */
    List<SettingItem> items = new ArrayList();
    final SettingActivity owner;

    SettingListAdapter(SettingActivity settingActivity) {
        this.owner = settingActivity;
        WifiUploadSetting wifiUpload = new WifiUploadSetting(this);
        ShowSettingItem showItem = new ShowSettingItem(this);
        WaterMarkSetting waterMark = new WaterMarkSetting(this);
        GpuRenderSetting maxBrightness = new GpuRenderSetting(this);
        LegacySetting legacy = new LegacySetting(this);
        AboutSetting about = new AboutSetting(this);
        ThemeSetting theme = new ThemeSetting(this);
        BrightnessSetting brightness = new BrightnessSetting(this);
        RateSetting ratesetting = new RateSetting(this);
        this.items.add(wifiUpload);
        this.items.add(showItem);
        this.items.add(waterMark);

        // Some rows depend on the SDK level, which shifts later positions. Below API 11 there are
        // 8 rows (legacy included), on API 11 to 13 there are 7, and on API 14 and up there are 8
        // (max brightness included).
        if (Build.VERSION.SDK_INT < 11) {
            this.items.add(legacy);
        }
        this.items.add(brightness);
        if (Build.VERSION.SDK_INT >= 14) {
            this.items.add(maxBrightness);
        }
        this.items.add(theme);
        this.items.add(ratesetting);
        this.items.add(about);
    }

    /**
     * The position must be below getCount. The item receives this adapter so it can redraw the
     * list.
     */
    public void performItem(int position) {
        ((SettingItem) this.items.get(position)).perform(this);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every row; clicks work by position through performItem instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup viewGroup) {
        if (itemView == null) {
            // Rows are recycled; label, icon and icon visibility are all set again below, so no
            // stale values remain.
            itemView = LayoutInflater.from(this.owner).inflate(2130903078, null);
        }
        TextView label = (TextView) itemView.findViewById(2131361817);
        ImageView iconView = (ImageView) itemView.findViewById(2131361801);
        SettingItem item = (SettingItem) this.items.get(position);
        label.setText(item.getTitle());
        int iconRes = item.getIconRes();
        // An icon id of 0 hides the icon instead of loading a resource.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        return itemView;
    }
}
