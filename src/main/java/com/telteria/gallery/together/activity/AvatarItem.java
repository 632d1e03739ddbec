/*
 * Settings row for the avatar. It draws the user's face, and when tapped it opens a context menu
 * offering the album picker or the camera. ContextMenuBuilder builds the menu from the two
 * ToolButtons. A choice comes back through AvatarMenuItemListener, which turns the menu id back
 * into the same list index.
 */
package com.telteria.gallery.together.activity;

import android.widget.ListView;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.views.CircleImageView;
import com.sylavia.sdk.views.MenuItemDispatcher;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.gallery.together.R;
import com.telteria.gallery.together.facecache.FaceLoader;
import com.telteria.gallery.together.sync.AccountStore;

import java.util.ArrayList;
import java.util.List;

class AvatarItem extends SettingItem2 {
    final SettingsAdapter adapter;
    private final ListView listView;

    AvatarItem(SettingsAdapter adapter, int type, String title, ListView listView) {
        super(type, title);
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    protected void loadAvatar(CircleImageView imageView) {
        FaceLoader.loadFaceInto(AccountStore.getInstance().getUserId(), R.drawable.face_sample_2, imageView);
    }

    @Override
    protected void edit() {
        // The list order becomes the menu ids: the album entry is 0 and the camera entry is 1.
        // ContextMenuBuilder and AvatarMenuItemListener both depend on this order.
        List tools = new ArrayList();
        tools.add(new ToolButton("从相册选择", 0, new PickPhotoClickListener(this, listView)));
        tools.add(new ToolButton("拍照", 0, new CameraClickListener(this, listView)));
        if (tools != null) {
            listView.setOnCreateContextMenuListener(new ContextMenuBuilder(this, tools));
            //sdk 提供上下文菜单条目事件监听
            MenuItemDispatcher.setListener(new AvatarMenuItemListener(this, tools));
            ActivityNavigator.getCurrentActivity().openContextMenu(listView);
            // Unregistering right after opening removes the create-menu listener, so the list view
            // does not keep offering this menu on later long presses.
            ActivityNavigator.getCurrentActivity().unregisterForContextMenu(listView);
        }
    }
}
