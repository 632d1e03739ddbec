/*
 * Account screen built on the settings layout. onCreate sets the close button to use
 * CloseClickListener and the logout button to use LogoutClickListener, then gives the list a
 * SettingsAdapter, which also receives the list view itself.
 */
package com.telteria.gallery.together.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.sylavia.android.activity.BaseActivity;
import com.telteria.gallery.together.R;

/**
 * 账号管理界面
 */
public class AccountActivity extends BaseActivity {

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_settings;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.closeButton).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.logoutButton).setOnClickListener(new LogoutClickListener(this));
		ListView list = (ListView) findViewById(R.id.list);
		SettingsAdapter adapter = new SettingsAdapter(this, list);
		list.setAdapter(adapter);
	}
}
