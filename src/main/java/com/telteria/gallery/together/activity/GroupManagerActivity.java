/*
 * Lists groups through a GroupListAdapter. A tap opens a group through the adapter, a long press
 * offers deletion, and the add button opens GroupEditActivity for a new group. openGroupEdit
 * starts the editor for a result with request code 300003 and passes the result to
 * GroupActivityResultHandler. deleteGroup shows a progress dialog and passes the group to
 * SyncManager.uploadTag with a GroupDeleteCallback.
 */
package com.telteria.gallery.together.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sylavia.android.activity.BaseActivity;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.MediaUtils;
import com.telteria.gallery.together.R;
import com.telteria.gallery.together.model.GroupSummary;
import com.telteria.gallery.together.sync.SyncManager;

public class GroupManagerActivity extends BaseActivity {

	ListView listView;
	GroupListAdapter adapter;
	RelativeLayout hintLayout;

	void deleteGroup(GroupSummary g) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setTitle("正在删除组...");
		dialog.show();
		SyncManager.getInstance().uploadTag(g, new GroupDeleteCallback(this, dialog, g));
	}

	public void openGroupEdit(String groupName) {
		Intent intent = new Intent();
		// With no name, the editor opens empty and saves a new group; with a name, it loads that
		// group by name.
		if (groupName != null) {
			intent.putExtra("group", groupName);
		}
		// The intent is built from whichever activity ActivityNavigator reports as current, not
		// necessarily this one.
		intent.setClass(ActivityNavigator.getCurrentActivity(), GroupEditActivity.class);
		ActivityNavigator.startIntentForResult(intent, 300003, new GroupActivityResultHandler(this));
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_group_manager;
	}

	protected void openNewGroup() {
		openGroupEdit((String) null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		findViewById(R.id.closeButton).setOnClickListener(new GroupManagerCancelListener(this));
		findViewById(R.id.addButton).setOnClickListener(new GroupManagerAddListener(this));

		hintLayout = (RelativeLayout) findViewById(R.id.hintLayout);
		hintLayout.setOnClickListener(new GroupManagerHintListener(this));

		listView = (ListView) findViewById(R.id.list);
		adapter = new GroupListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GroupItemClickListener(this));
		listView.setOnItemLongClickListener(new GroupItemLongClickListener(this));

		MediaUtils.showMessage("长按组可删除");
	}
}
