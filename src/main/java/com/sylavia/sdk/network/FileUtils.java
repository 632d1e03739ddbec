/*
 * Static helpers for the app's on-device storage. init picks a storage root and sets rootDir,
 * baseDir and appDir, which resolveRootPath, resolveAppPath and the other path helpers then read,
 * so init must run before them. Copy, move and delete helpers walk File trees, with copyDirectory
 * consulting a CopyFilter. moveFile renames only inside one storage root, found by prefix match or
 * through resolved links, and copies otherwise. The rest read and write whole files, compute a
 * sampled MD5 and test names and paths.
 */
package com.sylavia.sdk.network;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.sylavia.sdk.jni.Native;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;

public final class FileUtils {
	/**
	 * Storage root chosen by init: the external storage directory, or the primary root when data
	 * stays there; null when external storage is not mounted.
	 */
	public static String rootDir;
	/**
	 * Data directory under the chosen root, with "/cache" appended by initRootDir;
	 * resolveRootPath, getTempDir and getMthDir build on it. Stays null if nothing was mounted at
	 * init.
	 */
	private static String baseDir;
	/**
	 * rootDir + "/appdata"; resolveAppPath prefixes it without adding a separator.
	 */
	private static String appDir;
	/**
	 * External storage path with links resolved and no trailing '/', filled on the first
	 * getExternalRoot call.
	 */
	private static String externalRoot;
	/**
	 * Storage root paths as Strings from StorageVolumes; entry 0 is taken as the primary root, and
	 * list order decides which root wins a prefix match.
	 */
	private static List storageRoots;
	/**
	 * Scratch space for md5: three 4096-byte blocks, 12288 bytes, shared by every call.
	 */
	private static byte[] buffer = new byte[12288];
	
	public static void init() {
		// Must come first, because initRootDir reaches getPrimaryStorageRoot, which reads
		// storageRoots.
		storageRoots = StorageVolumes.getRoots();
		rootDir = initRootDir();
		appDir = rootDir + "/" + "appdata";
	}
	
	/**
	 * Deletes the children depth-first, then the directory itself; failed deletes are ignored.
	 * Null or a non-directory throws IllegalArgumentException.
	 */
	public static void deleteRecursively(File paramFile) {
		if ((paramFile == null) || (!paramFile.isDirectory()))
			throw new IllegalArgumentException(
					"Argument " + paramFile + " is not a directory. ");
		if (paramFile.exists()) {
			File[] arrayOfFile = paramFile.listFiles();
			int k = arrayOfFile.length;
			for (int i = 0;; i++) {
				if (i >= k) {
					paramFile.delete();
					return;
				}
				if (arrayOfFile[i].isDirectory()) {
					deleteRecursively(arrayOfFile[i]);
				} else {
					arrayOfFile[i].delete();
				}
			}
		}
	}
	
	/**
	 * Uses DefaultCopyFilter, so cache, log and update directories are skipped and only missing or
	 * older target files are written.
	 */
	private static void copyDirectory(File paramFile1, File paramFile2) {
		copyDirectory(paramFile1, paramFile2, new DefaultCopyFilter());
	}
	
	/**
	 * Mirrors the tree under paramFile1 into paramFile2, creating paramFile2 as needed. A null
	 * filter copies everything; otherwise directories are checked with accept(File) and files with
	 * accept(File, destinationPath). Nothing is copied when listFiles returns null.
	 */
	public static void copyDirectory(File paramFile1, File paramFile2,
			CopyFilter paramCopyFilter) {
		if (!paramFile2.exists()) {
			paramFile2.mkdirs();
		}
		String str = paramFile2.getAbsolutePath();
		File[] arrayOfFile = paramFile1.listFiles();
		if (arrayOfFile != null) {
			int i = arrayOfFile.length;
			for (int j = 0; j < i; j++) {
				File localFile = arrayOfFile[j];
				if (localFile.isDirectory()) {
					if (paramCopyFilter != null)
						if (!paramCopyFilter.accept(localFile))
							continue;
					copyDirectory(localFile,
							new File(paramFile2, localFile.getName()),
							paramCopyFilter);
					continue;
				}
				String localStringBuilder = str + "/" + localFile.getName();
				if (paramCopyFilter != null)
					if (!paramCopyFilter.accept(localFile, localStringBuilder))
						continue;
				copyFile(localFile, localStringBuilder);
			}
		}
	}

	/**
	 * Replaces the file's content with data in the platform default charset, after creating parent
	 * directories; errors are printed, not thrown.
	 */
	public static void writeString(String filename, String data) {
		ensureParentDir(filename);
		FileWriter writer = null;
		try {
			writer = new FileWriter(filename);
			writer.write(data);
			writer.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != writer) {
				try {
					writer.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Always prefixes appDir, unlike readAppString, which skips the prefix when the name already
	 * lies under appDir.
	 */
	public static void writeAppString(String filename, String data) {
		writeString(resolveAppPath(filename), data);
	}

	/**
	 * Replaces the file's content with the bytes after making parent directories; failures are
	 * only printed.
	 */
	public static void writeBytes(String paramString1, byte[] paramArrayOfByte) {
		ensureParentDir(paramString1);
		FileChannel localFileChannel = null;
		try {
			localFileChannel = new FileOutputStream(paramString1).getChannel();
			localFileChannel.write(ByteBuffer.wrap(paramArrayOfByte));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != localFileChannel) {
				try {
					localFileChannel.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Streams the file into paramString in 4096-byte chunks, replacing any existing target; the
	 * parent directory must already exist. Returns false only on an exception; a missing source
	 * writes nothing and still returns true.
	 */
	public static boolean copyFile(File paramFile, String paramString) {
		FileOutputStream localFileOutputStream = null;
		InputStream localInputStream = null;
		try {
			if (paramFile.exists()) {
				localInputStream = new FileInputStream(paramFile);
				localFileOutputStream = new FileOutputStream(paramString);
				byte[] arrayOfByte = new byte[4096];
				while (true) {
					int i = localInputStream.read(arrayOfByte);
					if (i == -1)
						break;
					localFileOutputStream.write(arrayOfByte, 0, i);
				}
			}
		} catch (Exception localException) {
			return false;
		} finally {
			if (null != localInputStream) {
				try {
					localInputStream.close();
				} catch (IOException localIOException2) {
				}
			}
			if (null != localFileOutputStream) {
				try {
					localFileOutputStream.close();
				} catch (IOException localIOException1) {
				}
			}
		}
		return true;
	}

	/**
	 * Returns baseDir + "/mth", so after init it sits inside the cache directory.
	 */
	@Deprecated
	public static String getMthDir() {
		return String.format("%s/mth", baseDir);
	}

	/**
	 * Discards copyFile's result.
	 */
	public static void copyFileTo(String file1, String putPath) {
		File file = new File(file1);
		copyFile(file, putPath);
	}

	public static long getTotalSize(String path) {
		StatFs dataDirStatFs = new StatFs(path);
		// blockSize is held as a long so the product is computed in 64 bits: 4096-byte blocks
		// times 1,000,000 gives 4,096,000,000, beyond the int range.
		long blockSize = dataDirStatFs.getBlockSize();
		return blockSize * dataDirStatFs.getBlockCount();
	}

	public static String getRootDir() {
		return rootDir;
	}

	public static boolean moveFile(String path1, String paramString2) {
		return moveFile(path1, paramString2, true);
	}

	/**
	 * Renames only when both paths map to the same storage root; otherwise, or when the rename
	 * fails, copies if enableCopy is set and returns the copy's result, leaving the source in
	 * place. A missing source or an uncreatable parent directory gives false.
	 */
	public static boolean moveFile(String path1, String path2,
			boolean enableCopy) {
		boolean rets = false;
		File localFile1 = new File(path1);
		if (!localFile1.exists()) {
			return false;
		}
		if (!ensureParentDir(path2)) {
			return false;
		}
		File localFile2 = new File(path2);
		if (isSameStorageRoot(path1, path2) && localFile1.renameTo(localFile2)) {
			rets = true;
		} else if (enableCopy) {
			return copyFile(localFile1, path2);
		}
		return rets;
	}

	/**
	 * Two paths share a root only when both resolve to a root and those roots are equal strings;
	 * any null gives false.
	 */
	public static final boolean isSameStorageRoot(String paramString1,
			String paramString2) {
		if ((paramString1 == null) || (paramString2 == null))
			return false;
		String str1 = getStorageRootFor(paramString1);
		String str2 = getStorageRootFor(paramString2);
		if ((str1 == null) || (str2 == null))
			return false;
		return str1.equals(str2);
	}

	/**
	 * Returns the first root in storageRoots that the path starts with; failing that, retries the
	 * same match on the path's resolved link target, and returns null if that also finds nothing.
	 */
	public static String getStorageRootFor(String paramString) {
		Iterator localIterator = storageRoots.iterator();
		while (true) {
			if (!localIterator.hasNext()) {
				// Fall back to the path's resolved link target
				String str = getLinkTarget(paramString);
				if (str != null) {
					localIterator = storageRoots.iterator();
					while (localIterator.hasNext()) {
						String localObject = (String) localIterator.next();
						if (str.startsWith((String) localObject))
							return localObject;
					}
				}
				return null;
			}
			String localObject = (String) localIterator.next();
			if (paramString.startsWith((String) localObject))
				return localObject;
		}

	}

	public static List getStorageRoots() {
		return storageRoots;
	}

	/**
	 * Walks both strings up to the shorter length; if all of it matches, returns that shared part
	 * whole. On a mismatch it backs up to just after the last '/' before it: "/a/bc" and "/a/bd"
	 * differ at index 4, i steps back to 3 where charAt(2) is '/', giving "/a/".
	 */
	public static String commonPrefix(String path, String path2) {
		int i = path.length();
		int k = path2.length();
		int j = i < k ? i : k;
		i = 0;
		while (true) {
			if (i >= j) {
				return path.substring(0, i);
			}
			if (path.charAt(i) != path2.charAt(i)) {
				if (path.charAt(i - 1) == '/')
					return path.substring(0, i);
				do {
					i--;
				} while (path.charAt(i - 1) != '/');
				return path.substring(0, i);
			}
			i++;
		}
	}

	/**
	 * Creates everything before the last '/'; returns true if that is already a directory or
	 * mkdirs succeeds. "/x/y/f.txt" creates "/x/y". A path without '/' makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	public static boolean ensureParentDir(String path) {
		int i = path.lastIndexOf("/");
		String str = path.substring(0, i);
		File localFile = new File(str);
		if (localFile.exists() && localFile.isDirectory())
			return true;
		return localFile.mkdirs();
	}

	// Picks the storage root and the data directory, migrating data from the primary storage root when needed
	private static String initStorage() {
		// Stays null when external storage is not mounted, which makes initRootDir return null and
		// leaves baseDir unset.
		String str1 = null;
		if (Environment.getExternalStorageState().equals("mounted")) {
			str1 = Environment.getExternalStorageDirectory().getAbsolutePath();
			// str3 is the appdata directory on the primary root and str4 the one on external
			// storage; the .upgrade file inside str4 marks it as in use.
			String str2 = getPrimaryStorageRoot();
			String str3 = str2 + "/" + "appdata";
			String str4 = str1 + "/" + "appdata";
			File dataDir = new File(str4);
			File file = new File(dataDir, ".upgrade");
			boolean bExist = dataDir.exists();
			boolean bFlag = file.exists();
			// Same root on both sides: use the external appdata directly and make sure the marker
			// exists.
			if (str2.equals(str1)) {
				baseDir = str4;
				if (!bFlag)
					try {
						file.createNewFile();
					} catch (IOException localIOException) {
					}
			} else {
				File localFile4 = new File(str3);
				// The primary root already holds an appdata directory, so the choice depends on
				// the external appdata and its marker.
				if (localFile4.exists() && localFile4.isDirectory()) {
					// External appdata missing: create it with its marker and copy the primary
					// data across through DefaultCopyFilter. baseDir is set to the primary appdata
					// in both branches, and if creation failed the root falls back to the primary
					// root as well.
					if (!bExist) {
						int i = 0;
						if (dataDir.mkdirs()) {
							try {
								file.createNewFile();
								i = 1;
							} catch (IOException localIOException) {
								i = 0;
							}
						}
						if (i != 0) {
							copyDirectory(localFile4, dataDir);
							baseDir = str3;
						} else {
							baseDir = str3;
							str1 = str2;
						}
					} else if (bFlag) {
						// External appdata carries the marker: use it once it has a cache
						// subdirectory, else keep the primary appdata.
						File file2 = new File(dataDir, "cache");
						if (file2.exists()) {
							baseDir = str4;
						} else {
							baseDir = str3;
						}
					} else {
						// External appdata exists without the marker: keep both root and data on
						// the primary root.
						baseDir = str3;
						str1 = str2;
					}
				} else {
					// No primary appdata: use the external appdata and mark it.
					baseDir = str4;
					if (!bFlag)
						try {
							file.createNewFile();
						} catch (IOException localIOException) {
						}
				}
			}

		}
		return str1;
	}

	/**
	 * Returns the root from initStorage and finishes baseDir: defaults it to root + "/appdata",
	 * then appends "/cache", so "/sd/appdata" becomes "/sd/appdata/cache".
	 */
	private static String initRootDir() {
		String str = null;
		str = initStorage();
		if (str == null) {
			return null;
		}
		if (baseDir == null) {
			baseDir = str + "/" + "appdata";
		}
		baseDir = baseDir + "/cache";
		return str;
	}

	/**
	 * With an empty root list the external storage directory counts as primary, so initStorage
	 * sees both roots as the same.
	 */
	private static String getPrimaryStorageRoot() {
		if (FileUtils.storageRoots.size() == 0)
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		return (String) FileUtils.storageRoots.get(0);
	}

	/**
	 * Drops the last segment, ignoring one trailing '/': "/a/b/" and "/a/b" both give "/a". A path
	 * without '/' throws StringIndexOutOfBoundsException.
	 */
	public static String parentPath(String path) {
		int i;
		if (path.endsWith("/")) {
			i = path.lastIndexOf("/", path.length() - 2);
		} else {
			i = path.lastIndexOf("/");
		}
		return path.substring(0, i);
	}

	/**
	 * A missing file gives "". Lines are appended with their terminators stripped, so "a\nb" reads
	 * as "ab". On an exception the error is logged and the text read so far is returned.
	 */
	public static String readString(String filename) {
		File localFile = new File(filename);
		if (!localFile.exists()) {
			return "";
		}
		StringBuilder stringBuilder = new StringBuilder();
		BufferedReader localBufferedReader = null;
		try {
			localBufferedReader = new BufferedReader(new InputStreamReader(
					new FileInputStream(localFile)));
			String str;
			while (true) {
				str = localBufferedReader.readLine();
				if (str == null) {
					break;
				}
				stringBuilder.append(str);
			}
		} catch (Exception e) {
			Log.e("FileUtil",
					"readStringFromFile exception:" + e.getMessage());
		} finally {
			if (null != localBufferedReader) {
				try {
					localBufferedReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * Names already under appDir are read as given; others get appDir prefixed.
	 */
	public static String readAppString(String fileName) {
		if (!isInAppDir(fileName)) {
			fileName = resolveAppPath(fileName);
		}
		return readString(fileName);
	}

	/**
	 * Plain concatenation with no separator, so path should start with '/': appDir "/sd/appdata"
	 * and "/cfg.json" give "/sd/appdata/cfg.json".
	 */
	public static String resolveAppPath(String path) {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append(appDir);
		localStringBuilder.append(path);
		return localStringBuilder.toString();
	}

	/**
	 * Plain string prefix test against appDir; the path is not normalized first.
	 */
	public static boolean isInAppDir(String path) {
		return path.startsWith(appDir);
	}

	/**
	 * Resolves the argument against baseDir through resolveRootPath, not against appDir, and
	 * removes it only if it is an existing directory.
	 */
	public static void deleteAppDir(String paramString) {
		String str;
		str = resolveRootPath(paramString);
		File localFile = new File(str);
		if ((localFile.exists()) && (localFile.isDirectory()))
			deleteRecursively(new File(str));
	}

	/**
	 * True when Native.getLinkTarget returns a non-null target for the name.
	 */
	public static boolean isLink(String fileName) {
		return Native.getLinkTarget(fileName) != null;
	}

	/**
	 * Returns the final link target, or the name unchanged when getLinkTarget yields null.
	 */
	public static String resolveLink(String fileName) {
		String localObject = getLinkTarget(fileName);
		if (localObject != null) {
			return localObject;
		}
		return fileName;
	}

	// Follows a chain of links to its final target; null if the path is not a link
	public static String getLinkTarget(String paramString) {
		String str1;
		// Null input returns null without calling native code.
		if (paramString == null)
			str1 = null;
		else {
			str1 = Native.getLinkTarget(paramString);
			if (str1 != null) {
				while (true) {
					String str2 = Native.getLinkTarget(str1);
					if (str2 == null)
						break;
					str1 = str2;
				}
			}
		}
		return str1;
	}

	/**
	 * Text after the last '.', or null if there is none; the dot is not checked against '/', so
	 * "/a.b/c" yields "b/c".
	 */
	public static String getExtension(String fileName) {
		String extension = null;
		int i = fileName.lastIndexOf(".");
		if (i != -1) {
			extension = fileName.substring(i + 1);
		}
		return extension;
	}

	/**
	 * The app's temp directory, "tmp" under the cache directory.
	 */
	public static File getTempDir() {
		return new File(resolveRootPath("/tmp"));
	}

	/**
	 * The canonical form of the path (links resolved, no "." or ".." parts, no trailing '/'), or
	 * null when it cannot be worked out.
	 */
	public static String normalizePath(String path) {
		try {
			return path == null ? null : new File(path).getCanonicalPath();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * A leading '/' means no separator is added, so "/tmp" and "tmp" both give baseDir + "/tmp".
	 * An empty string throws StringIndexOutOfBoundsException from charAt.
	 */
	public static String resolveRootPath(String filePath) {
		if (filePath.charAt(0) == '/') {
			return String.format("%s%s", baseDir, filePath);
		}
		return String.format("%s/%s", baseDir, filePath);
	}

	/**
	 * Returns the first name of the form base(n)ext, n counting from 1, that does not exist yet;
	 * the given name itself is never returned. "/d/a.txt" gives "/d/a(1).txt", or "/d/a(2).txt" if
	 * that is taken.
	 */
	public static String uniqueName(String paramString) {
		String str1 = null;
		String str2 = null;
		if (paramString == null) {
			return null;
		}
		int i = paramString.lastIndexOf(".");
		// A dot before the last '/' belongs to a directory, so the name counts as having no
		// extension: "/d.x/a" gives "/d.x/a(1)".
		if (i < paramString.lastIndexOf("/")) {
			i = -1;
		}
		int j = 0;
		String str3 = null;
		if (i != -1) {
			str3 = paramString.substring(i);
			str2 = paramString.substring(0, i);
		}
		do {
			j++;
			if (i == -1) {
				str1 = String.format("%s(%d)", paramString, j);
			} else {
				str1 = String.format("%s(%d)%s", str2, j, str3);
			}
		} while (new File(str1).exists());

		return str1;
	}

	/**
	 * Missing paths are ignored; directories go through deleteRecursively and files are deleted
	 * directly.
	 */
	public static void delete(String path) {
		File localFile = new File(path);

		if (localFile.exists()) {
			if (localFile.isDirectory())
				deleteRecursively(localFile);
			else
				localFile.delete();
		}
	}

	// Hashes the whole file when small, otherwise its head, middle and tail blocks
	public static String md5(String filename) {
		// Stays null for a missing file or when reading or hashing throws.
		String str = null;
		RandomAccessFile localRandomAccessFile = null;
		try {
			File localFile = new File(filename);
			if (!localFile.exists())
				return str;
			long l = localFile.length();
			localRandomAccessFile = new RandomAccessFile(localFile, "r");
			// The threshold is the buffer size. A 12288-byte file takes the sampled branch,
			// reading offsets 0, (12288-4096)/2 = 4096 and 8192, which covers it exactly; for
			// 20000 bytes the middle block starts at 7952 and the tail at 15904.
			if (l < buffer.length)
				localRandomAccessFile.readFully(buffer, 0, (int) l);
			else {
				localRandomAccessFile.readFully(buffer, 0, 4096);
				localRandomAccessFile.seek((l - 4096L) / 2L);
				localRandomAccessFile.readFully(buffer, 4096, 4096);
				localRandomAccessFile.seek(l - 4096L);
				localRandomAccessFile.readFully(buffer, 8192, 4096);
				// Sampled files always hash the full 12288-byte buffer.
				l = buffer.length;
			}
			MessageDigest localMessageDigest = MessageDigest
					.getInstance("MD5");
			localMessageDigest.reset();
			localMessageDigest.update(buffer, 0, (int) l);
			byte[] arrayOfByte = localMessageDigest.digest();
			StringBuilder localStringBuilder = new StringBuilder();
			// Each byte is masked to 0..255 and written as two lower-case hex digits, padding
			// single digits with '0', giving 32 characters for the 16-byte digest.
			for (int i = 0; i < arrayOfByte.length; i++) {
				String localObject2 = Integer.toHexString(arrayOfByte[i]
						& 0xFF);
				if (localObject2.length() == 1) {
					localStringBuilder.append("0").append(localObject2);
				} else {
					localStringBuilder.append(localObject2);
				}
			}
			str = localStringBuilder.toString();
		} catch (Exception localObject1) {
			localObject1.printStackTrace();
		} finally {
			IoUtils.closeQuietly(localRandomAccessFile);
		}
		return str;
	}

	/**
	 * False when init found no mounted storage or the root directory no longer exists.
	 */
	public static boolean hasRootDir() {
		if (rootDir == null)
			return false;
		return new File(rootDir).exists();
	}

	/**
	 * Same 64-bit arithmetic as getTotalSize, but counting only the available blocks.
	 */
	public static long getAvailableSize(String path) {
		StatFs dataDirStatFs = new StatFs(path);
		long blockSize = dataDirStatFs.getBlockSize();
		return blockSize * dataDirStatFs.getAvailableBlocks();
	}

	/**
	 * Compares against the cached external root with links resolved and trailing '/' removed; the
	 * given path itself is not resolved.
	 */
	public static boolean isInExternalStorage(String path) {
		return (path != null) && (path.startsWith(getExternalRoot()));
	}

	/**
	 * Case-insensitive match on jpg, jpeg, png and gif; null gives false.
	 */
	public static boolean isImageExtension(String extension) {
		return (extension != null)
				&& ((extension.equalsIgnoreCase("jpg"))
						|| (extension.equalsIgnoreCase("png"))
						|| (extension.equalsIgnoreCase("gif")) || (extension
							.equalsIgnoreCase("jpeg")));
	}

	public static boolean isImageFile(String path) {
		String extension = getExtension(path);
		return isImageExtension(extension);
	}

	/**
	 * Computed on first use and cached in externalRoot; later calls return it unchanged.
	 */
	private static String getExternalRoot() {
		if (externalRoot == null) {
			externalRoot = Environment.getExternalStorageDirectory()
					.getAbsolutePath();

			externalRoot = resolveLink(externalRoot);
			if (externalRoot.endsWith("/")) {
				externalRoot = externalRoot.substring(0,
						externalRoot.length() - 1);
			}
		}
		return externalRoot;
	}

	/**
	 * Exact string match against storageRoots, so a trailing '/' or an unresolved link does not
	 * match.
	 */
	public static boolean isStorageRoot(String paramString) {
		return FileUtils.storageRoots.contains(paramString);
	}

	/**
	 * True only when path equals path2 or is a direct child of it: the last '/' in path must sit
	 * exactly at path2's length. Under "/a": "/a/b" is true (index 2), "/a/b/c" is false (index
	 * 4), "/ab" is false (index 0).
	 */
	public static boolean isPathUnder(String path, String path2) {
		return (path != null) && (path2 != null) && (path.startsWith(path2))
				&& ((path.length() == path2.length()) || (path
						.lastIndexOf('/') == path2.length()));
	}

	/**
	 * Checks the last four characters for ".gif" in any letter case and needs more than four
	 * characters, so "a.gif" matches but ".gif" alone does not.
	 */
	public static final boolean isGifName(String paramString) {
		int i = paramString.length();
		if (i > 4) {
			char c1 = paramString.charAt(i - 1);
			if ((c1 == 'f') || (c1 == 'F')) {
				char c2 = paramString.charAt(i - 2);
				if ((c2 == 'i') || (c2 == 'I')) {
					char c3 = paramString.charAt(i - 3);
					if ((c3 == 'g') || (c3 == 'G')) {
						if (paramString.charAt(i - 4) == '.')
							return true;
					}
					return false;
				}
				return false;
			}
			return false;
		}
		return false;
	}
}
