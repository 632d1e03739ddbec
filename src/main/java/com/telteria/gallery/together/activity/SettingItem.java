/*
 * One settings row: its title, its click action and its icon id, where 0 means no icon.
 */
package com.telteria.gallery.together.activity;

interface SettingItem {
    String getTitle();

    void perform(SettingListAdapter adapter);

    int getIconRes();
}
