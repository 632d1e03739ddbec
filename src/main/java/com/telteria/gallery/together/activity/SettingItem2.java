/*
 * Base row of the account settings list. Type 1 draws a text subtitle and any other type draws an
 * avatar. By default a row has no subtitle, no avatar and does nothing on edit.
 */
package com.telteria.gallery.together.activity;

import com.sylavia.android.views.CircleImageView;

class SettingItem2 {
    int type;
    String title;

    SettingItem2(int type, String title) {
        this.type = type;
        this.title = title;
    }

    protected String getSubtitle() {
        return null;
    }

    void loadAvatar(CircleImageView imageView) {
    }

    protected void edit() {
    }
}
