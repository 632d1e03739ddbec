/*
 * Backs the expandable list of shared photo groups taken from host.host.items. Each group row
 * shows the sharer's name and face, the title with its photo count, a time and up to eight photo
 * cells. Below it come child rows of three kinds: extra photo rows of four while flag 1 is set,
 * comment rows, and one footer row with upload status or a more-comments link. getChildrenCount
 * and getChildType must agree on this order, photo rows first. Views keep the group id in holders
 * and tags, and the shared listeners look the group up again through SyncManager on each tap.
 */
package com.telteria.gallery.together;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.sylavia.android.views.CircleImageView;
import com.sylavia.sdk.bitmap.DrawableCache;
import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.DisplayUtil;
import com.telteria.gallery.together.facecache.FaceLoader;
import com.telteria.gallery.together.facecache.RemainingCountDrawable;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.model.PhotoItem;
import com.telteria.gallery.together.model.ShareComment;
import com.telteria.gallery.together.model.ShareTarget;
import com.telteria.gallery.together.sync.AccountStore;
import com.telteria.gallery.together.sync.SyncManager;
import com.telteria.gallery.together.util.RelativeTime;

import java.util.List;

class ShareExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * The owning page supplies the group list through host.host.items, the cell size and spacing,
	 * the margins and the list view itself.
	 */
	final TogetherPage host;

	ShareExpandableAdapter(TogetherPage host) {
		super();
		this.host = host;
	}

	// extra rows of four photos shown below the first eight when the group is expanded
	private int getPhotoRowCount(PhotoGroup key) {
		// Counts only photos past the eight in the group row, and only while flag 1 is set. For
		// example, 15 photos leave 7 extra, which is 1 full row plus 1 partial row, so 2 rows.
		int result = 0;
		if (key != null && key.hasFlags(1)) {
			int row = key.getPhotos().size() - 8;
			if (row > 0) {
				result = row / 4;
				if (row % 4 != 0) {
					result += 1;
				}
			}
		}
		return result;
	}

	/**
	 * Child photo row r starts at photo (r + 2) * 4, after the eight in the group row: row 0
	 * starts at 8 and row 1 at 12.
	 */
	private int getPhotoStartIndex(PhotoGroup key, int row) {
		int remaining = key.getPhotos().size() - 8;
		if (remaining <= 0)
			return -1;
		else
			return (row + 2) * 4;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		int result;
		// A missing item list or a null group yields type 0.
		PhotoGroup key = host.host.items == null ? null : (PhotoGroup) host.host.items.get(groupPosition);
		if (key == null) {
			result = 0;
		} else {
			int rows = getPhotoRowCount(key);
			if (rows > 0 && childPosition < rows) {
				result = 0;
			} else {
				// The position is rebased past the photo rows, so 0 is the first comment slot.
				childPosition -= rows;
				// With flag 2 set, every row after the photos is a comment from the snapshot, and
				// there is no footer.
				if (key.hasFlags(2)) {
					result = 1;
				} else {
					// The count prefers getItemCount() and falls back to the loaded list's size
					// when that is 0. Above 2, the first two slots are comments and the third is
					// the footer; otherwise slots below count are comments and any further slot is
					// the footer. For example, with 2 photo rows and count 5, child 4 rebases to 2
					// and is the footer.
					int count = key.getItems() == null ? 0 : key.getItemCount() == 0 ? key.getItems().size() : key.getItemCount();
					if (count > 2) {
						result = childPosition >= 2 ? 2 : 1;
					} else {
						result = childPosition < count ? 1 : 2;
					}
				}
			}
		}
		return result;
	}

	@Override
	public int getChildTypeCount() {
		// Three child layouts, types 0, 1 and 2 from getChildType. The list recycles convertView
		// per type, which keeps the holder casts below valid.
		return 3;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		PhotoGroup key = (PhotoGroup) host.host.items.get(groupPosition);
		int type = getChildType(groupPosition, childPosition);
		if (type == 0) {
			int start = getPhotoStartIndex(key, childPosition);
			ImageHolder holder;
			if (convertView == null) {
				// Inflated only for a fresh view. The four cells get a PhotoCellTag and the shared
				// photo listener here, and later binds only rewrite the tag's fields.
				convertView = LayoutInflater.from(AppContext.getActivity()).inflate(R.layout.together_pictures, null);
				holder = new ImageHolder();
				holder.photos[0] = (ImageView) convertView.findViewById(R.id.image_0);
				holder.photos[1] = (ImageView) convertView.findViewById(R.id.image_1);
				holder.photos[2] = (ImageView) convertView.findViewById(R.id.image_2);
				holder.photos[3] = (ImageView) convertView.findViewById(R.id.image_3);
				for (int i = 0; i < 4; i++) {
					holder.photos[i].setTag(new PhotoCellTag());
					holder.photos[i].setOnClickListener(photoClickListener);
				}
				convertView.setTag(holder);
			} else {
				holder = (ImageHolder) convertView.getTag();
			}
			int count = key.getPhotos().size();
			int row = start / 4 - 2;
			for (int i = 0; i < 4; i++) {
				int index = start + i;
				if (index < count) {
					// resize view
					LayoutParams params = (LayoutParams) holder.photos[i].getLayoutParams();
					params.width = host.itemWidth;
					params.height = host.itemWidth;
					params.topMargin = host.itemSpacing;
					// Cells sit in one row, offset 10dp from the left. For example, itemWidth 100
					// and spacing 10 put cell 2 at 220px plus 10dp.
					params.leftMargin = (host.itemWidth + host.itemSpacing) * i + DisplayUtil.dpToPx(10.0F);
					holder.photos[i].setLayoutParams(params);
					holder.photos[i].setVisibility(ImageView.VISIBLE);
					PhotoCellTag mask = (PhotoCellTag) holder.photos[i].getTag();
					mask.groupId = key.getId();
					mask.index = index;
					// set up drawable
					RemainingCountDrawable d = (holder.photos[i].getDrawable() instanceof RemainingCountDrawable) ? (RemainingCountDrawable) holder.photos[i].getDrawable() : null;
					if (d == null) {
						d = new RemainingCountDrawable();
						holder.photos[i].setImageDrawable(d);
					}

					// The group's photo list holds Integer upload ids, which are resolved through
					// SyncManager.
					PhotoItem item = SyncManager.getInstance().getUpload(((Integer) key.getPhotos().get(index)).intValue());
					d.setBounds(0, 0, params.width, params.height);
					d.setItem(item);
				} else {
					// Cells past the end are hidden. With 14 photos, row 1 starts at 12 and shows
					// only cells 0 and 1.
					holder.photos[i].setVisibility(ImageView.GONE);
				}
			}

		} else if (type == 1) {
			ShareComment memoData;
			int rows = getPhotoRowCount(key);
			// Index into the comment list after the photo rows. It is also saved as
			// holder.position for the long-press menu.
			int index = childPosition - rows;
			// Same source choice as CommentLongClickListener: the snapshot when flag 2 is set,
			// else getItems().
			if (!key.hasFlags(2)) {
				memoData = (ShareComment) key.getItems().get(index);
			} else {
				memoData = (ShareComment) key.getSnapshot().get(index);
			}
			CommentRowViewHolder holder;
			if (convertView != null) {
				holder = (CommentRowViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(AppContext.getActivity()).inflate(R.layout.together_commit_item, null);
				holder = new CommentRowViewHolder();
				holder.topLine = convertView.findViewById(R.id.top_line);
				holder.bottomLine = convertView.findViewById(R.id.bottom_line);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.comment = (TextView) convertView.findViewById(R.id.comment);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.face = (CircleImageView) convertView.findViewById(R.id.face);
				convertView.setTag(holder);
				// A tap on a comment row runs CollapseCommentsClickListener, and a long-press
				// opens the reply and copy menu. Both read this holder from the view tag.
				convertView.setOnClickListener(resendListener);
				convertView.setOnLongClickListener(commentLongClickListener);
			}
			// Divider lines: none above the first child, and one below the last.
			holder.topLine.setVisibility(childPosition == 0 ? View.GONE : View.VISIBLE);
			holder.bottomLine.setVisibility(isLastChild ? View.VISIBLE : View.GONE);
			// The user's own comments use the account nickname. Others' comments use the matching
			// target's description, or its title when the description is null.
			if (memoData.getId() == AccountStore.getInstance().getUserId()) {
				holder.name.setText(AccountStore.getInstance().getNickname());
				FaceLoader.loadFaceInto(AccountStore.getInstance().getUserId(), R.drawable.default_face, holder.face);
			} else {
				ShareTarget user = SyncManager.getInstance().getGroup(memoData.getId());
				if (user != null) {
					if (user.getDescription() != null)
						holder.name.setText(user.getDescription());
					else
						holder.name.setText(user.getTitle());
					FaceLoader.loadFaceInto(user.getId(), R.drawable.default_face, holder.face);
				} else {
					holder.name.setText("未知发件人");
					holder.face.setTag(0);// reset
					holder.face.setImageBitmap(DrawableCache.loadDrawable(AppContext.getApplication(), R.drawable.default_face).getBitmap());
				}
			}
			// A server comment id of 0 marks a comment that is not yet uploaded.
			if (memoData.getIndex() == 0) {
				holder.time.setText("待上传");
			} else {
				holder.time.setText(RelativeTime.formatRelativeTime(memoData.getTimestamp()));
			}
			// The time text is red while the group is locked, else the highlight color.
			holder.time.setTextColor(key.isLocked() ? Color.RED : AppContext.getApplication().getResources().getColor(R.color.text_hightlight));
			holder.comment.setText(memoData.getLabel());

			holder.groupId = key.getId();
			holder.position = index;

		} else {
			CommentViewHolder holder;
			if (convertView == null) {
				holder = new CommentViewHolder();
				convertView = LayoutInflater.from(AppContext.getActivity()).inflate(R.layout.together_load_comments, null);
				holder.text = (TextView) convertView.findViewById(R.id.comment);
				holder.topLine = convertView.findViewById(R.id.top_line);
				holder.bottomLine = convertView.findViewById(R.id.bottom_line);
				holder.loading = convertView.findViewById(R.id.loading);
				convertView.setTag(holder);
			} else {
				holder = (CommentViewHolder) convertView.getTag();
			}
			holder.topLine.setVisibility(childPosition == 0 ? View.GONE : View.VISIBLE);
			holder.bottomLine.setVisibility(isLastChild ? View.VISIBLE : View.GONE);
			holder.groupId = key.getId();
			// Sort type 2 turns the footer into a more-comments link showing getItemCount(). When
			// there are no items or the count is not positive, it shows a done label with no
			// click.
			if (key.getSortType() == 2) {
				if (key.getItems() == null || key.getItemCount() <= 0) {
					holder.text.setText("上传完毕");
					convertView.setOnClickListener(null);
				} else {
					holder.text.setText(String.format("点击查看更多(%d)...", key.getItemCount()));
					convertView.setOnClickListener(moreCommentsListener);
				}
			} else {
				// Other sort types show upload status: waiting for network when sync is not
				// allowed, waiting when the sort type is 0, else progress such as 3/5 for selected
				// index 2 of 5 photos.
				if (!SyncManager.getInstance().isSyncAllowed()) {
					holder.text.setText("等待网络上传");
				} else if (key.getSortType() == 0) {
					holder.text.setText("等待上传");
				} else {
					holder.text.setText("正在上传" + (key.getSelectedIndex() + 1) + "/" + key.getPhotos().size());
				}
				// The listener is cleared because a recycled footer may still carry the
				// more-comments listener.
				convertView.setOnClickListener(null);
			}
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Counts photo rows plus comment and footer slots, matching getChildType. For example,
		// with 2 photo rows: flag 2 with 4 snapshot comments gives 6; count 5 gives 5 (2 comments
		// and a footer); count 0 on the user's own group gives 3 (a footer only); count 0 on
		// another's group gives 2 (no footer).
		PhotoGroup key = host.host.items == null ? null : (PhotoGroup) host.host.items.get(groupPosition);

		int result = 0;
		if (null != key) {
			int rows = getPhotoRowCount(key);
			if (key.hasFlags(2)) {
				List<ShareComment> snapshot = key.getSnapshot();
				result = snapshot == null ? rows : snapshot.size() + rows;
			} else {
				int count = key.getItems() == null ? 0 : key.getItemCount() == 0 ? key.getItems().size() : key.getItemCount();
				if (count > 2) {
					result = rows + 3;
				} else if (key.getCreatedTime() == AccountStore.getInstance().getUserId()) {
					result = rows + (count == 0 ? 1 : count);
				} else {
					result = rows + count;
				}
			}
		}
		return result;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return host.host.items == null ? 0 : host.host.items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Cell size, spacing and margins are recomputed before every group bind, because the
		// layout code below reads them.
		host.computeLayoutMetrics();
		ShareGroupViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(AppContext.getActivity()).inflate(R.layout.together_share_item, null);
			// Margins are set when the view is inflated. The top margin depends on the position
			// and is set again when a view is recycled.
			View layer = convertView.findViewById(R.id.main_layout);
			LayoutParams params = (LayoutParams) layer.getLayoutParams();
			params.leftMargin = host.leftMargin;
			params.rightMargin = host.rightMargin;
			params.topMargin = DisplayUtil.dpToPx(groupPosition == 0 ? 10 : 15);
			layer.setLayoutParams(params);

			holder = new ShareGroupViewHolder();
			holder.images[0] = (ImageView) convertView.findViewById(R.id.image_0);
			holder.images[1] = (ImageView) convertView.findViewById(R.id.image_1);
			holder.images[2] = (ImageView) convertView.findViewById(R.id.image_2);
			holder.images[3] = (ImageView) convertView.findViewById(R.id.image_3);

			holder.images[4] = (ImageView) convertView.findViewById(R.id.image_4);
			holder.images[5] = (ImageView) convertView.findViewById(R.id.image_5);
			holder.images[6] = (ImageView) convertView.findViewById(R.id.image_6);
			holder.images[7] = (ImageView) convertView.findViewById(R.id.image_7);

			holder.face = (CircleImageView) convertView.findViewById(R.id.face);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.title = (TextView) convertView.findViewById(R.id.comment);
			holder.status = (TextView) convertView.findViewById(R.id.time);

			holder.overflow = (ImageView) convertView.findViewById(R.id.overflow);
			holder.toggle = (ImageView) convertView.findViewById(R.id.toggle);

			holder.alertCount = (TextView) convertView.findViewById(R.id.alert_count);

			// All eight cells get a fresh PhotoCellTag and the photo listener; cell 7 may later
			// switch to startUploadListener.
			for (int i = 0; i < 8; i++) {
				holder.images[i].setOnClickListener(photoClickListener);
				PhotoCellTag mask = new PhotoCellTag();
				holder.images[i].setTag(mask);
			}
			// The alert counter gets the delete listener. The whole row toggles flag 1 through
			// ToggleListener, which reads this view's holder tag.
			holder.alertCount.setOnClickListener(nameClickListener);
			holder.toggle.setOnClickListener(new CommentClickListener(this));
			convertView.setOnClickListener(toggleListener);
			convertView.setTag(holder);
		} else {
			holder = (ShareGroupViewHolder) convertView.getTag();
			View layer = convertView.findViewById(R.id.main_layout);
			LayoutParams params = (LayoutParams) layer.getLayoutParams();
			params.topMargin = DisplayUtil.dpToPx(groupPosition == 0 ? 10 : 15);
			layer.setLayoutParams(params);
		}
		PhotoGroup key = (PhotoGroup) host.host.items.get(groupPosition);
		// only occurs on my shares
		holder.alertCount.setVisibility(key.getCreatedTime() == AccountStore.getInstance().getUserId() ? View.VISIBLE : View.GONE);
		if (key.getCreatedTime() == AccountStore.getInstance().getUserId()) {
			holder.name.setText(AccountStore.getInstance().getNickname());
			FaceLoader.loadFaceInto(AccountStore.getInstance().getUserId(), R.drawable.default_face, holder.face);
		} else {
			ShareTarget access = SyncManager.getInstance().getGroup(key.getCreatedTime());
			if (access != null) {
				if (access.getDescription() != null)
					holder.name.setText(access.getDescription());
				else
					holder.name.setText(access.getTitle());
				FaceLoader.loadFaceInto(access.getId(), R.drawable.default_face, holder.face);
			} else {
				holder.name.setText("未知发件人");
				holder.face.setTag(0);// reset
				holder.face.setImageBitmap(DrawableCache.loadDrawable(AppContext.getApplication(), R.drawable.default_face).getBitmap());
			}
		}
		holder.title.setText(key.getTitle() + "(" + key.getPhotos().size() + ")");
		// associate group id
		holder.groupId = key.getId();
		// The toggle and alert views carry the group id as their tag, for their listeners.
		holder.toggle.setTag(key.getId());
		holder.alertCount.setTag(key.getId());
		holder.status.setText(RelativeTime.formatRelativeTime(key.getStartTime()));
		// A red status time marks a shared group.
		holder.status.setTextColor(key.isShared() ? Color.RED : AppContext.getApplication().getResources().getColor(R.color.text_hightlight));
		// render pictures
		int m = key.getPhotos().size();
		for (int i = 0; i < 8; i++) {
			if (i < m) {
				// resize view
				LayoutParams params = (LayoutParams) holder.images[i].getLayoutParams();
				if (m > 1) {
					params.width = host.itemWidth;
					params.height = host.itemWidth;
					int row = i / 4;
					int col = i % 4;
					params.topMargin = row * (host.itemWidth + host.itemSpacing) + DisplayUtil.dpToPx(10.0F);
					params.leftMargin = (host.itemWidth + host.itemSpacing) * col;
				} else {
					params.topMargin = DisplayUtil.dpToPx(10.0F);
					params.leftMargin = 0;
					params.width = host.itemWidth * 4 + host.itemSpacing * 3;
					params.height = host.itemWidth + host.itemWidth + host.itemSpacing;
				}
				holder.images[i].setLayoutParams(params);
				holder.images[i].setVisibility(ImageView.VISIBLE);
				PhotoCellTag mask = (PhotoCellTag) holder.images[i].getTag();
				mask.groupId = key.getId();
				mask.index = i;
				// set up drawable
				RemainingCountDrawable d = (holder.images[i].getDrawable() instanceof RemainingCountDrawable) ? (RemainingCountDrawable) holder.images[i].getDrawable() : null;
				if (d == null) {
					d = new RemainingCountDrawable();
					holder.images[i].setImageDrawable(d);
				}

				PhotoItem item = SyncManager.getInstance().getUpload(((Integer) key.getPhotos().get(i)).intValue());
				d.setBounds(0, 0, params.width, params.height);
				// While flag 1 is clear and there are more than eight photos, cell 7 shows the
				// remaining count instead of a photo. For example, 12 photos give 5 (photos 7 to
				// 11), and a tap goes to startUploadListener. In every other case cell 7 gets the
				// photo listener back, undoing an earlier bind.
				if (!key.hasFlags(1)) {

					if (i == (8 - 1)) {// 7
						if (m <= 8) {
							d.setItem(item);
							holder.images[i].setOnClickListener(photoClickListener);
						} else {
							d.setRemaining(m - 7);
							holder.images[i].setOnClickListener(startUploadListener);
						}
					} else {
						d.setItem(item);
					}
				} else {
					d.setItem(item);
					holder.images[i].setOnClickListener(photoClickListener);
				}

			} else {
				holder.images[i].setVisibility(ImageView.GONE);
			}
		}
		// A collapsed group is expanded when it is bound, so its child rows show.
		if (!isExpanded) {// first open
			host.listView.expandGroup(groupPosition);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// All ids are 0, so stable ids are not claimed.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	/**
	 * These listener fields are shared by every row and set up at construction. Each listener
	 * finds its group from the tapped view's tag.
	 */
	View.OnClickListener startUploadListener = new ExpandPhotosClickListener(this);

	View.OnClickListener toggleListener = new ToggleListener(this);

	View.OnClickListener photoClickListener = new PhotoClickListener(this);

	View.OnClickListener moreCommentsListener = new MoreCommentsListener(this);

	View.OnClickListener resendListener = new CollapseCommentsClickListener(this);

	View.OnLongClickListener commentLongClickListener = new CommentLongClickListener(this);

	View.OnClickListener nameClickListener = new DeleteClickListener(this);



	/**
	 * Shows a progress dialog, then calls SyncManager.loadPhoto with the group's
	 * getModifiedTime(), passing the dialog and the group to DeleteCallbackImpl.
	 */
	final void deleteShare(final PhotoGroup p) {
		final ProgressDialog d = new ProgressDialog(AppContext.getActivity());
		d.setMessage("正在删除分享...");
		d.show();
		SyncManager.getInstance().loadPhoto(p.getModifiedTime(), new DeleteCallbackImpl(this,d,p));

	}

}
