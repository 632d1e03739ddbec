/*
 * Lists the phone's contacts, each with a check mark, so the user can pick group members in
 * GroupEditActivity. The constructor queues a ContactLoadTask through TaskExecutor; that task
 * calls loadContacts, and ContactNotifyTask then swaps the result into contacts and refreshes the
 * list. Taps go through ContactItemClickListener, which flips an item's selected flag.
 * getSelectedMembers turns the selected items into MediaInfo entries, with the name as title and
 * the phone number as path.
 */
package com.telteria.gallery.together.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Contacts;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.network.TaskExecutor;
import com.telteria.gallery.together.R;
import com.telteria.gallery.together.util.PhoneValidator;
import com.telteria.gallery.together.model.MediaInfo;
import com.telteria.gallery.together.model.ShareTarget;
import com.telteria.gallery.together.sync.SyncManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 电话簿列表
 */
class ContactAdapter extends BaseAdapter {
	final GroupEditActivity activity;
	/**
	 * Holds ContactItem entries. loadContacts builds the list off the main thread, and
	 * ContactNotifyTask puts it here on the main thread and refreshes the list.
	 */
	ArrayList contacts = new ArrayList();

	public ContactAdapter(GroupEditActivity activity) {
		this.activity = activity;
		// activity.listView must already be set, because the next line puts the click listener on
		// it; GroupEditActivity assigns it before building this adapter. Until ContactNotifyTask
		// runs, contacts is empty and getCount returns 0.
		loadContactsAsync();
		this.activity.listView.setOnItemClickListener(new ContactItemClickListener(this));
	}

	void loadContactsAsync() {
		// Hands loading to TaskExecutor with no delay instead of calling loadContacts directly
		// here.
		TaskExecutor.executeDelayed(new ContactLoadTask(this), 0);
	}

	/**
	 * Builds a new list from the items whose selected flag is set, in the sorted order of
	 * contacts. An empty result means no member was picked, which saveGroup rejects.
	 */
	public List getSelectedMembers() {
		List list = new ArrayList();
		for (Iterator iterator = contacts.iterator(); iterator.hasNext();) {
			ContactItem item = (ContactItem) iterator.next();
			if (item.selected) {
				MediaInfo media = new MediaInfo();
				media.setTitle(item.name);
				media.setPath(item.phone);
				list.add(media);
			}
		}

		return list;
	}

	/**
	 * Reads every phone entry and keeps the numbers that pass PhoneValidator once their spaces are
	 * removed. An entry is marked selected when its number matches the url of one of the edited
	 * group's share targets. Each matched number is removed from targets, so the leftovers are
	 * group members not found in the phone book; they are added as selected items, named by their
	 * description or by the number when the description is null.
	 */
	public ArrayList loadContacts() {
		ArrayList contacts = new ArrayList();
		HashMap targets = new HashMap();
		// For a new group, targets stays empty, so no item starts out selected.
		if (this.activity.group != null) {
			// The group's items are Long ids, each resolved through SyncManager; a target that is
			// missing or has no url is skipped.
			for (Iterator iterator = this.activity.group.getItems().iterator(); iterator.hasNext();) {
				long target = ((Long) iterator.next()).longValue();
				ShareTarget share = SyncManager.getInstance().getGroup(target);
				if (share != null && share.getUrl() != null)
					targets.put(share.getUrl(), share);
			}

		}
		ContentResolver cr = this.activity.getContentResolver();

		Cursor cur;
		// SDK levels above 4 query the contacts data phones URI with the display_name and data1
		// columns and skip rows with no number. Older levels read the Contacts.Phones table
		// instead.
		if (Build.VERSION.SDK_INT > 4) {
			Uri uri = Uri.parse("content://com.android.contacts/data/phones");
			cur = cr.query(uri, new String[] { "display_name", "data1" }, "data1 is not null", null, null);
		} else {
			cur = cr.query(Contacts.Phones.CONTENT_URI, new String[] { "name", "number" }, null, null, null);
		}
		if (cur != null) {

			while (cur.moveToNext()) {
				String name = cur.getString(0);
				String phone = cur.getString(1);
				// Stripping spaces makes "123 456" and "123456" the same key when matching against
				// targets.
				phone = phone.replace(" ", "");
				if (!PhoneValidator.isValid(phone))
					continue;
				ContactItem item = new ContactItem(activity);
				item.name = name;
				item.phone = phone;
				// Only the first contact with a given number is matched, because that number is
				// then removed from targets; a second contact with the same number stays
				// unselected.
				item.selected = targets.get(item.phone) != null;
				contacts.add(item);
				if (item.selected)
					targets.remove(item.phone);
			}

			cur.close();
		}

		String target;
		ShareTarget store;
		ContactItem item;
		// The update clause of the loop adds each item after the body has filled it in.
		for (Iterator unknowns = targets.entrySet().iterator(); unknowns.hasNext(); contacts.add(item)) {
			Map.Entry entry = (Map.Entry) unknowns.next();
			target = (String) entry.getKey();
			store = (ShareTarget) entry.getValue();
			item = new ContactItem(activity);
			item.name = store.getDescription();
			if (item.name == null)
				item.name = target;
			item.phone = target;
			item.selected = true;
		}
		// ContactComparator puts selected items first and then orders by name.
		Collections.sort(contacts, new ContactComparator(this));
		return contacts;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null here, and getItemId always returns 0; callers index contacts directly, as
		// ContactItemClickListener does.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (convertView == null) {
			view = LayoutInflater.from(this.activity).inflate(R.layout.intro_contact_item, null);
			// Each newly inflated row is fixed at 50 dp tall, converted to pixels; recycled rows
			// keep the params already set on them.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, DisplayUtil.dipToPx(50.0F));

			view.setLayoutParams(params);
		}

		TextView text = (TextView) view.findViewById(R.id.nameText);
		ImageView icon = (ImageView) view.findViewById(R.id.closeButton);
		ContactItem photo = (ContactItem) contacts.get(position);
		text.setText(photo.name);
		icon.setImageResource(photo.selected ? R.drawable.icon_contact_checked_tip : R.drawable.icon_contact_unchecked_tip);
		return view;
	}
}
