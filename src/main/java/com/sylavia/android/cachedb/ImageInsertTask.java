/*
 * Inserts one image row into imgs through the owner's shared InsertHelper on the main worker. It
 * resolves the folder id (creating the fd_m row if needed), the category id and the content-type
 * id through the owner. It then binds each column, packing several small values into single
 * integers, and runs the insert.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.sdk.db.DatabaseWriteTask;
import com.sylavia.sdk.playlist.ProgramItem;

class ImageInsertTask extends DatabaseWriteTask {
	private final ProgramItem image;
	final CacheDatabase owner;

	ImageInsertTask(final CacheDatabase database, final ProgramItem item) {
		this.owner = database;
		this.image = item;
	}

	@Override
	protected void execute(final SQLiteDatabase db) {
		int i;
		final String path = this.image.getDirectory();
		// Passing true creates the folder entry when it is missing, so directoryId is 0 only if
		// that insert fails.
		final int directoryId = this.owner.getFileId(path, true);
		final int categoryId = this.owner.getCategoryId(this.image.category,
				db);
		final int contentTypeId = this.owner.getContentTypeId(this.image
				.getRegion(), db);
		// Begins a new row; the binds below fill it and execute inserts it.
		this.owner.insertHelper.prepareForInsert();
		this.owner.insertHelper
				.bind(this.owner.pathColumn, directoryId);
		this.owner.insertHelper.bind(
				this.owner.nameColumn,
				image.getFileName());
		// media type (offset by one) in the high 16 bits, source type in the low 16 bits
		final int type = image.mediaType < -1 ? -1 : image.mediaType;
		final int sourceType = image.getSourceType();
		// For example, mediaType 3 and source type 5 give (4 << 16) | 5 = 0x40005; a mediaType of
		// -1 or lower stores 0 in the high half.
		i = (type + 1 & 0xffff) << 16 & 0xffff0000
				| sourceType & 0xffff;
		owner.insertHelper.bind(
				this.owner.otherColumn, i);
		final long feature = image.bookmark < -1 ? -1 : image.bookmark;
		// bookmark plus one goes in the low 32 bits and kind in the high 32, so bookmark 2 and
		// kind 1 give 0x1_00000003.
		long lowValue = (int) (feature + 1L);
		final long like = image.kind;
		long highValue = (like & 4294967295L) << 32 & -1L;
		final long statusValue = highValue | lowValue;
		this.owner.insertHelper.bind(
				this.owner.statusColumn, statusValue);
		this.owner.insertHelper.bind(
				this.owner.modifiedColumn, image.uniqueKey);
		// content type id in the high 16 bits, category id in the low 16 bits, both offset by one
		i = (contentTypeId < -1 ? -1 : contentTypeId) + 1 & 0xffff;
		final int imageTypeMask = (categoryId < -1 ? -1 : categoryId) + 1 & 0xffff;
		i = i << 16 & 0xffff0000 | imageTypeMask;
		this.owner.insertHelper.bind(
				this.owner.cacheColumn, i);
		if (image.getDuration() != 0)
			this.owner.insertHelper
					.bind(this.owner.durationColumn,
							image.getDuration());
		if (image.date != null) {
			this.owner.insertHelper.bind(
					this.owner.timeColumn,
					image.date.getTime());
		}
		if (image.hasLocation()) {
			this.owner.insertHelper.bind(
					this.owner.longitudeColumn,
					image.getLongitude());
			this.owner.insertHelper.bind(
					this.owner.latitudeColumn, image.getLatitude());
		}
		// Bound only when a sub-channel is set: sub-channel plus one goes in the high 32 bits and
		// channel in the low 32, so sub-channel 0 and channel 7 give 0x1_00000007.
		if(image.getSubChannel() != -1)
		{
			long channel = image.getSubChannel();
			final long channel3 = ((channel < -1L ? -1L : channel) + 1L) << 32 & ~0xffffffffL;
			final long channel5 = channel3 | image.getChannel() & 0xffffffffL;
			this.owner.insertHelper
					.bind(this.owner.modTimeColumn,
							channel5);
		}
		// Flag bits: 0x2 for a local item, 0x8 for a featured one.
		i = 0;
		if (image.isLocal())
			i |= 0x2;
		if (image.isFeatured())
			i |= 0x8;
		this.owner.insertHelper.bind(
				this.owner.flagsColumn, i);
		// t is 1 when the folder is in CameraFolderCache, otherwise 0.
		final boolean convert = CameraFolderCache.getInstance()
				.containsFolder(path);
		this.owner.insertHelper.bind(
				this.owner.typeColumn, convert ? 1 : 0);
		// k holds a file hash computed fresh here, not the item's stored description.
		final String key = PhotoUtil.computeFileHash(image);
		this.owner.insertHelper.bind(
				this.owner.keyColumn, key);
		this.owner.insertHelper.execute();
	}
}
