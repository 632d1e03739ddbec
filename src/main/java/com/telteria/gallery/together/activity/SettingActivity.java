/*
 * Settings screen: a dark list filled by SettingListAdapter, taps handled by
 * SettingItemClickListener, and a back arrow that closes the screen. onCreate calls initViews,
 * which also hides any ad container and sets the title from title_settings.
 */
package com.telteria.gallery.together.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylavia.android.activity.BaseActivity;
import com.telteria.gallery.together.R;

/**
 * 设置界面
 */
public final class SettingActivity extends BaseActivity
{
    ListView listView;
    SettingListAdapter adapter;
    /**
     * Created together with the field, so it already exists when initViews gives it to the list.
     */
    AdapterView.OnItemClickListener itemClickListener = new SettingItemClickListener(this);

    @Override
    protected int getLayoutResId()
    {
        return R.layout.ly_setting;
    }

    protected void initViews()
    {
        findViewById(R.id.backButton).setOnClickListener(new SettingCloseClickListener(this));

        View view = findViewById(R.id.adContainer);
        if (view != null)
            view.setVisibility(View.GONE);

        TextView textOfTitle = (TextView) findViewById(R.id.textOfTitle);
        textOfTitle.setText(getString(R.string.title_settings));

        listView = (ListView) findViewById(R.id.settingList);
        // The list uses the opaque colours 0xFF333333 with 1 px dividers of 0xFF444444. A cache
        // colour hint of 0 turns off the solid-colour cache that lists use while scrolling.
        listView.setBackgroundColor(0xFF333333);
        listView.setCacheColorHint(0);
        listView.setDivider(new ColorDrawable(0xFF444444));
        listView.setDividerHeight(1);
        adapter = new SettingListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        // This is the same back button set up at the start of initViews, now given its left-arrow
        // image.
        ImageView imageView = (ImageView) findViewById(R.id.backButton);
        imageView.setImageResource(R.drawable.arrow_left);

        View centerLayer = findViewById(R.id.centerView);
        centerLayer.setBackgroundResource(R.drawable.bg_fullscreen_panel);
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initViews();
    }

}
