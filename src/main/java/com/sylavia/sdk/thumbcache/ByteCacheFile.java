/*
 * Stores byte records in fixed-size blocks of one random-access file, keeping the block layout and
 * free list in the file so slots survive restarts. A 29-byte header (magic text, then version,
 * block count, free count, data size, free-list head and tail at byte offsets 5, 9, 13, 17, 21 and
 * 25) precedes the blocks, and the CacheHeader fields mirror it, with every write helper updating
 * both. Free blocks form a singly linked list through each block's link int, where -1 ends the
 * list and -2 marks a block in use. open must run first; saveData pops the head, deleteBlock
 * appends at the tail, and loadBlock checks the stored metadata before returning bytes.
 */
package com.sylavia.sdk.thumbcache;

import android.util.Log;

import com.sylavia.sdk.network.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class ByteCacheFile 
{
	/**
	 * Null until open succeeds.
	 */
	private RandomAccessFile file;
	/**
	 * Counts saves so syncPeriodically can fsync every 100th one.
	 */
	private int writeCount = 0;
	/**
	 * One read buffer reused by every loadBlock, allocated on first use at header.dataSize bytes.
	 */
	private byte[] buffer = null;
	CacheHeader header = new CacheHeader();
	
	/**
	 * Repairs when the header is out of range or its tail does not end the list. It also repairs
	 * when the stored block count differs from the file length, or when the length is not a whole
	 * number of blocks, in which case getBlockCount throws.
	 */
	private void checkHeader() throws ThumbStoreException, IOException
	{
		if (header.freeCount < 0 || (header.freeCount > 0 && 
				(header.head == -1 || header.tail == -1)) ||
				header.freeCount > header.count || (header.head != -1 &&
				header.head < 0) || header.head >= header.count	||
				!isConsistent())
		{
			repairFile();
		}
		else
		{
			try {
				int count = getBlockCount();
				if (header.count != count) repairFile();
			} catch (Exception e) {
				repairFile();
			}
		}
	}
	
	/**
	 * Writes the link int that follows a block's data area. For example, dataSize 10240 and offset
	 * 2 seek to 2*10260+29+10240 = 30789.
	 */
	private void writeBlockLength(int offset, int value) throws IOException {
		file.seek(blockSize()*offset + 29 + header.dataSize);
		file.writeInt(value);
	}

	private void writeBlockData(int offset, byte[] bytes) throws IOException {
		file.seek(blockSize()*offset + 29);
		file.write(bytes);
	}
	
	/**
	 * header.dataSize must already be set by openCacheFile, since it is written into the header.
	 * Returns false when either creating or writing fails.
	 */
	private boolean createCacheFile(int dataSize, File dataFile) {
		boolean success = true;
		
		try{
			dataFile.createNewFile();
		}catch(IOException e){
			Log.i("ByteCacheFile",e.getMessage());
			success = false;
			return success;
		}
		
		try{
			header.version  = 1;
			header.count    = 0;
			header.freeCount = 0;
			header.head = -1;
			header.tail = -1;
			
			this.file = new RandomAccessFile(dataFile,"rw");

			file.seek(0);
			file.writeBytes("cache");
			file.writeInt(header.version);
			file.writeInt(header.count);
			file.writeInt(header.freeCount);
			file.writeInt(header.dataSize);
			file.writeInt(header.head);
			file.writeInt(header.tail);
			file.getFD().sync();	
		} catch(FileNotFoundException e) {
			Log.i("ByteCacheFile",e.getMessage());
			success = false;
		} catch(IOException e) {
			success = false;
			try{this.file.close();}catch(Exception ignored){}
		}
		return success;
	}

	/**
	 * Takes the free-list head. The file grows when the list is empty. If the
	 * head is marked used, or ends the list while more free blocks are counted, the list is
	 * rebuilt. As a last resort the file is emptied.
	 */
	private synchronized int writeBlock(byte[] data, int x, int y)
			throws ThumbStoreException {
		// The record must fit in one block's data area.
		if (data.length > header.dataSize) {
			throw new ThumbStoreException("too large bytes to cache for this file("
					+ data.length + "/" + header.dataSize + ")");
		} else {
			try {
				checkHeader();

				// An empty free list grows the file by 20 blocks first.
				if (header.head == -1)
					extendFile();

				int loc = header.head;
				int next = readBlockLink(loc);
				if (next == -2 || (next == -1 && header.freeCount - 1 != 0)) {
					try {
						repairFile();
						if (header.head == -1) {
							extendFile();
						}
						loc = header.head;
						next = readBlockLink(loc);
					} catch (Exception e) {
						resetFile();
						extendFile();
						loc = header.head;
						next = readBlockLink(loc);
					}
				}

				// Data is written first, then the head moves on, and only then is the link set to
				// -2. After that, repairFile treats the block as used and readBlock accepts it.
				if (loc != -1) {
					writeBlockData(loc, data);
					writeHead(next);
					writeFreeCount(header.freeCount - 1);
					writeBlockLength(loc, -2);
					writeBlockMeta(loc, data.length, x, y);
					// Saves fsync only every 100th time, while removals and resets sync each time.
					syncPeriodically();
					return loc;
				} else {
					throw new ThumbStoreException("save data failed.");
				}
			} catch (IOException e) {
				throw new ThumbStoreException("save data failed", e);
			}
		}
	}

	/**
	 * Truncates to the 29-byte header, discarding every block, and rewrites an empty header that
	 * keeps the current dataSize.
	 */
	private void resetFile() throws IOException {
		file.setLength(29);
		header.head = header.tail = -1;
		header.count = header.freeCount = 0;

		header.version = 1;
		file.seek(0);
		file.writeBytes("cache");
		file.writeInt(header.version);
		file.writeInt(header.count);
		file.writeInt(header.freeCount);
		file.writeInt(header.dataSize);
		file.writeInt(header.head);
		file.writeInt(header.tail);

		file.getFD().sync();
	}

	/**
	 * Negative or past-end offsets are ignored.
	 */
	private synchronized void removeBlock(int offset)
			throws ThumbStoreException {
		if (offset < 0) {
			return;
		} else {
			try {
				if (offset >= getBlockCount()) {
					return;
				}

				if (!isConsistent()) {
					try {
						repairFile();
					} catch (Exception ignored) {
					}
				}

				file.seek(blockSize() * offset + 29);

				// Overwrites the first min(blockSize/4, 20) data bytes with a fill byte; with
				// dataSize 10240 that is 20 bytes.
				int max = blockSize() / 4 < 20 ? blockSize() / 4 : 20;
				for (int i = 0; i < max; i++)
					file.writeByte(204);

				// writeTail links the block after the old tail and sets its link to -1, so it is
				// no longer marked -2.
				writeTail(offset);

				// When the list was empty, the block also becomes its head.
				if (header.freeCount == 0)
					writeHead(offset);

				writeFreeCount(header.freeCount + 1);

				file.getFD().sync();
			} catch (IOException e) {
				throw new ThumbStoreException("remove block failed(" + offset + ")",
						e);
			}
		}
	}

	/**
	 * Writes the link and zeroes the four ints after it; writing past the end grows the file.
	 */
	private void initBlock(int offset, int link) throws IOException {
		int loc = blockSize() * offset + 29 + header.dataSize;
		file.seek(loc);

		file.writeInt(link);
		file.writeInt(0);
		file.writeInt(0);
		file.writeInt(0);
		file.writeInt(0);
	}

	private synchronized void openCacheFile(String root, int dataSize)
			throws ThumbStoreException {
		// Set first because every block offset and the file name depend on it.
		header.dataSize = dataSize;
		try {
			File dataFile = new File(getFilePath(root, dataSize));

			if (dataFile.exists() == false) {
				if (!createCacheFile(dataSize, dataFile))
					throw new ThumbStoreException("create cache file failed");
			} else {
				file = new RandomAccessFile(dataFile, "rw");
				try {
					byte[] b = new byte[5];

					file.seek(0);
					file.readFully(b);
					String head = new String(b);
					int version = file.readInt();
					int count = file.readInt();
					int freeCount = file.readInt();
					int dataSize1 = file.readInt();
					int headIndex = file.readInt();
					int tailIndex = file.readInt();

					// A different magic text, version or data size discards all blocks.
					if (!head.equals("cache") || version != 1
							|| dataSize1 != header.dataSize) {
						resetFile();
					} else {
						header.version = version;
						header.count = count;
						header.freeCount = freeCount;
						header.head = headIndex;
						header.tail = tailIndex;
						checkHeader();
					}

				} catch (IOException e) {
					// A header too short to read also resets the file.
					resetFile();
				}
			}
		} catch (FileNotFoundException e) {
			throw new ThumbStoreException("ByteCacheFileException", e);
		} catch (IOException e) {
			throw new ThumbStoreException("IOException", e);
		}
	}

	/**
	 * Returns null for an offset outside the file. The result is the shared buffer,
	 * header.dataSize long, of which only the first dataSize bytes are this block, and the next
	 * read overwrites it.
	 */
	private synchronized byte[] readBlock(int offset, int size, int x, int y)
			throws ThumbStoreException, ThumbIoException {
		byte[] data = null;
		try {
			if (offset >= 0 && offset < getBlockCount()) {
				seekBlockData(offset);

				// readBlockLink leaves the pointer just past the link, so the next three reads get
				// x, size and y in the order writeBlockMeta wrote them.
				int next = readBlockLink(offset);
				int x1 = file.readInt();
				int dataSize = file.readInt();
				int y1 = file.readInt();

				// Rejects a block that is not marked used or whose stored size, x or y differ from
				// the request, for example a slot freed and reused for other data.
				if (next != -2 || dataSize > header.dataSize
						|| dataSize != size || x1 != x || y != y1) {
					Log.d("ByteCacheFile", "bad block:" + offset
							+ ",require(" + size + "," + x + "," + y + "), "
							+ "value(" + dataSize + "," + x1 + "," + y1 + ")");
					throw new ThumbIoException("");
				}

				file.seek(blockSize() * offset + 29);
				byte[] buffer = getBuffer();
				file.readFully(buffer, 0, dataSize);
				data = buffer;
			}
			
			return data;
		} catch (IOException e) {
			throw new ThumbStoreException("remove block failed(" + offset + ")",
					e);
		}
	}

	/**
	 * Names the file by data size in KiB, so dataSize 20480 gives thumb_20 under root. The parent
	 * directory is created if needed.
	 */
	private String getFilePath(String root, int dataSize) {
		String file = "/" + root + "/thumb_" + dataSize / 1024;
		String path = FileUtils.resolveRootPath(file);
		FileUtils.ensureParentDir(path);

		return path;
	}

	/**
	 * Rebuilds the free list from the blocks' own link ints.
	 */
	private void repairFile() throws ThumbStoreException, IOException {
		writeHead(-1);
		writeTail(-1);

		long fileSize = file.length() - 29;
		long count = fileSize / blockSize();
		// A trailing partial block is padded to full size and given link -1, so the scan below
		// counts it as free.
		if (fileSize % blockSize() != 0) {
			file.setLength(blockSize() * (count + 1) + 29);
			writeBlockLength((int) (count), -1);
		}

		count = 0;

		int max = getBlockCount();

		// Each block not marked -2 is pushed onto the front, leaving the highest free index as
		// head. For example, links -2, 7, -2, 0 give head 3, then 1, tail 1 and freeCount 2.
		for (int i = 0; i < max; i++) {
			if (readBlockLink(i) != -2) {
				if (header.head == -1)
					writeTail(i);
				writeBlockLength(i, header.head);
				writeHead(i);
				count++;
			}
		}

		writeBlockCount(getBlockCount());
		writeFreeCount((int) count);
	}

	private void writeBlockCount(int count) throws IOException {
		header.count = count;
		file.seek(9);
		file.writeInt(count);
	}

	private void writeBlockMeta(int offset, int size, int x, int y) throws IOException {
		file.seek(blockSize() * offset + 29 + header.dataSize + 4);
		file.writeInt(x);
		file.writeInt(size);
		file.writeInt(y);
	}

	private void writeFreeCount(int count) throws IOException {
		header.freeCount = count;
		file.seek(13);
		file.writeInt(count);
	}

	private byte[] getBuffer() {
		if (buffer == null)
			buffer = new byte[header.dataSize];
		return buffer;
	}

	/**
	 * Clearing the head also clears the tail, since an empty list has neither.
	 */
	private void writeHead(int head) throws IOException {
		header.head = head;
		file.seek(21);
		file.writeInt(head);
		if (head == -1) {
			header.tail = -1;
			file.seek(25);
			file.writeInt(-1);
		}
	}

	/**
	 * True when no tail is set or the tail's link ends the list; a read error counts as
	 * inconsistent.
	 */
	private boolean isConsistent() {
		try {
			return (header.tail == -1 || readBlockLink(header.tail) == -1);
		} catch (Exception e) {
			return false;
		}
	}

	// data area followed by link, x, size, y and one spare int
	private int blockSize() {
		return header.dataSize + 20;
	}

	/**
	 * Appends offset to the list: the old tail, if any, links to it, and its own link becomes -1.
	 */
	private void writeTail(int offset) throws IOException {
		if (header.tail != -1)
			writeBlockLength(header.tail, offset);
		writeBlockLength(offset, -1);
		header.tail = offset;
		file.seek(25);
		file.writeInt(offset);
	}

	/**
	 * Throws when the length past the header is not a whole number of blocks.
	 */
	private int getBlockCount() throws ThumbStoreException, IOException {
		long fileSize = file.length() - 29;
		long count = fileSize / blockSize();
		if (fileSize % blockSize() != 0)
			throw new ThumbStoreException("bad file size of cache file");
		else {
			return (int) count;
		}
	}

	private int readBlockLink(int offset) throws IOException {
		file.seek(blockSize() * offset + 29 + header.dataSize);
		return file.readInt();
	}

	/**
	 * Appends 20 blocks chained in index order; with 5 blocks it adds 5 to 24, with head 5 and
	 * tail 24. Every caller runs it with an empty list, so freeCount becomes exactly 20.
	 */
	private void extendFile() throws ThumbStoreException, IOException {
		int count = getBlockCount();
		int max = count + 20;
		for (int i = count; i < max; i++)
			initBlock(i, i == max - 1 ? -1 : i + 1);

		writeHead(count);
		writeTail(max - 1);
		writeBlockCount(getBlockCount());
		writeFreeCount(20);
	}

	/**
	 * Positions at the x int, just past the link.
	 */
	private void seekBlockData(int offset) throws IOException {
		file.seek(blockSize() * offset + 29 + header.dataSize + 4);
	}

	private void syncPeriodically() {
		writeCount++;
		if (writeCount % 100 == 0) {
			try {
				file.getFD().sync();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Returns the block index, which the caller must keep together with the size and x, y to read
	 * the bytes back.
	 */
	public synchronized int saveData(byte[] data, int x, int y)
			throws ThumbStoreException {
		return writeBlock(data, x, y);
	}

	public synchronized void deleteBlock(int offset) throws ThumbStoreException {
		removeBlock(offset);
	}

	public synchronized void open(String root, int dataSize)
			throws ThumbStoreException {
		openCacheFile(root, dataSize);
	}

	public synchronized byte[] loadBlock(int offset, int dataSize,
			int x, int y) throws ThumbStoreException, ThumbIoException {
		return readBlock(offset, dataSize, x, y);
	}
}
