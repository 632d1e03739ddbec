/*
 * Creates or edits a group of contacts. onCreate looks up the group by the name in the "group"
 * extra, fills the name field, and attaches a ContactAdapter to the list. saveGroup checks the
 * name, rejects a name that belongs to another group, and requires at least one selected member.
 * It then shows a progress dialog and passes the work to SyncManager.uploadGroupPhotos with a
 * GroupSaveCallback. The saving flag blocks repeated saves until a check fails or
 * GroupSaveFailureTask clears it; on success, GroupSaveSuccessTask finishes the screen.
 */
package com.telteria.gallery.together.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sylavia.android.activity.BaseActivity;
import com.sylavia.android.photo.MediaUtils;
import com.telteria.gallery.together.R;
import com.telteria.gallery.together.model.GroupSummary;
import com.telteria.gallery.together.model.MediaInfo;
import com.telteria.gallery.together.sync.SyncManager;

import java.util.List;

public class GroupEditActivity extends BaseActivity {

	ListView listView;
	ContactAdapter adapter;

	/**
	 * 组名
	 */
	String groupName;
	/**
	 * Null when creating a new group, and also when no group with the passed name is found.
	 */
	GroupSummary group;

	boolean saving = false;

	protected void saveGroup() {
		if (saving)
			return;

		saving = true;
		// Trimming means a name made only of spaces counts as empty.
		groupName = ((EditText) findViewById(R.id.nameText)).getText().toString().trim();
		if (groupName == null || groupName.length() == 0) {
			MediaUtils.showMessage("请输入组名");
			saving = false;
			return;
		}

		// A name already used by another group is rejected, so an edited group may keep its own
		// name.
		GroupSummary existing = SyncManager.getInstance().findTag(groupName);
		if (existing != null && (group == null || existing.getId() != group.getId())) {
			MediaUtils.showMessage("同名组已存在，请输入新组名");
			saving = false;
			return;
		}

		List<MediaInfo> selectedGroupMembers = adapter.getSelectedMembers();
		if (selectedGroupMembers.size() == 0) {
			MediaUtils.showMessage("请为" + groupName + "选择成员");
			saving = false;
			return;
		}

		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在保存");
		dialog.show();
		// A new group is sent with id 0; an edited group keeps its own id.
		long id = group == null ? 0 : group.getId();
		SyncManager.getInstance().uploadGroupPhotos(id, groupName, selectedGroupMembers, new GroupSaveCallback(this, dialog));
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_group_edit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupName = getIntent().getStringExtra("group");
		if (groupName != null) {
			group = SyncManager.getInstance().findTag(groupName);
		}

		findViewById(R.id.closeButton).setOnClickListener(new GroupEditCancelListener(this));
		findViewById(R.id.addButton).setOnClickListener(new GroupEditSaveListener(this));

		EditText nameText = (EditText) findViewById(R.id.nameText);
		if (groupName != null) {
			nameText.setText(groupName);
			nameText.clearFocus();
		}

		listView = (ListView) findViewById(R.id.list);
		View emptyView = findViewById(R.id.emptyView);
		listView.setEmptyView(emptyView);

		// listView must be assigned before this line, because ContactAdapter's constructor puts
		// its item click listener on it.
		adapter = new ContactAdapter(this);
		listView.setAdapter(adapter);
	}

}
