/*
 * Adapter for the account settings list, which holds a fixed set of rows: the avatar (type 2),
 * then the nickname and the signature (both type 1). The constructor also connects the list's item
 * clicks to ItemClickListener, so click positions index this row order. getView asks each row for
 * its own content: subtitle text for type 1, an avatar image otherwise.
 */
package com.telteria.gallery.together.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylavia.android.views.CircleImageView;
import com.sylavia.sdk.network.AppContext;
import com.telteria.gallery.together.R;

import java.util.ArrayList;

class SettingsAdapter extends BaseAdapter {
    ArrayList items = new ArrayList();
    final AccountActivity activity;

    SettingsAdapter(AccountActivity activity, ListView listView) {
        this.activity = activity;
        listView.setOnItemClickListener(new ItemClickListener(this));
        items.add(new AvatarItem(this, 2, "头像", listView));
        items.add(new NicknameItem(this, 1, "昵称"));
        items.add(new SignatureItem(this, 1, "签名"));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers read rows from items directly instead; ItemClickListener does this by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(AppContext.getApplication()).inflate(R.layout.list_item_setting, null);
        }
        TextView title = (TextView) view.findViewById(R.id.title);
        CircleImageView img = (CircleImageView) view.findViewById(R.id.image);
        TextView sub = (TextView) view.findViewById(R.id.sub_title);
        SettingItem2 item = (SettingItem2) items.get(position);
        title.setText(item.title);
        // Both visibilities are set on every call because a recycled view may come from a row of
        // the other type. For example, for position 0, the avatar row, the image shows and the
        // subtitle hides.
        img.setVisibility((item.type == 1) ? View.GONE : View.VISIBLE);
        sub.setVisibility((item.type == 1) ? View.VISIBLE : View.GONE);
        if (item.type == 1) {
            sub.setText(item.getSubtitle());
        } else {
            item.loadAvatar(img);
        }
        view.setTag(position);
        return view;
    }
}
