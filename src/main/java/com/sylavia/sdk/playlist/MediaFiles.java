package com.sylavia.sdk.playlist;

import com.sylavia.sdk.bitmap.DecodeException;
import com.sylavia.sdk.network.BitmapUtil;
import com.sylavia.sdk.network.FileUtils;

import java.io.File;

/**
 * Recognized file types and extensions and related utility functions.
 * 
 */
public class MediaFiles {

	/** Files smaller than this are skipped in minimal scans */
	private static int minSizeForScan = (30 << 10); // 30k

	/** Type 1 files smaller than this are rejected in minimal scans */
	private static int minImageSize = (50 << 10); // 50k

	/**
	 * 70 << 10 is 71680; exposed through getThumbnailSize.
	 */
	private static int thumbnailSize = (70 << 10); // 70k

	/** Minimum image pixel count in minimal scans */
	private static int minResolution = (150 << 10); //150k

	protected MediaFiles() {
	}

	/**
	 * Determines if a file is likely to be a media file by checking its size and
	 * extension.
	 * 
	 * @param aFile
	 *            The file.
	 * @param minimal
	 *            true to reject files below the minimum sizes
	 * @return 1 or 2 for a recognized media file, -1 otherwise.
	 */
	public static int getMediaType(File aFile, boolean minimal) throws DecodeException {
		
		// Returns -1 for empty files, files under 30720 bytes in minimal mode, and names with no
		// extension after the last '/', e.g. '/a.b/c'.
		int type = -1;

		final long size = aFile.length();
		if (size == 0 || minimal && size < minSizeForScan)
			return type;

		final String filePath = aFile.getAbsolutePath();

		int dotPos = filePath.lastIndexOf(".");
		if (dotPos == -1)
			return type;

		final int slashPos = filePath.lastIndexOf("/");
		if (slashPos == -1 || dotPos < slashPos)
			return type;

		// Extension only, without any path info
		final String suffix = filePath.substring(dotPos + 1);

		// Images are checked first, so an extension accepted by both stays type 1.
		if (isImageFile(suffix))
			type = 1;

		if (type == -1 && isVideoFile(suffix))
			type = 2;

		if (type == -1)
			return type;

		// Reject very small files.
		if (type == 1 && minimal) {
			if (size < minImageSize)
				return -1;
			// Reject images below the minimum resolution
			int[] imageSize = BitmapUtil.decodeBounds(filePath);
			// minResolution is 150 << 10 = 153600 pixels, so 480 x 320 just passes.
			int totalPixels = imageSize[0] * imageSize[1];
			if (totalPixels < minResolution)
				return -1;
		}

		return type;
	}

	/**
	 * @param extension
	 *            File extension without any dots
	 * @return Whether the parameter is a video file
	 */
	public static boolean isVideoFile(String extension) {
		// Case-insensitive; null gives false.
		return extension != null && (extension.equalsIgnoreCase("3gp")
				|| extension.equalsIgnoreCase("mp4")
				|| extension.equalsIgnoreCase("avi")
				|| extension.equalsIgnoreCase("m4v")
				|| extension.equalsIgnoreCase("flv"));
	}

	/**
	 * @param extension
	 *            File extension without any dots
	 * @return Whether the parameter is an image file
	 */
	public static boolean isImageFile(String extension) {
		return FileUtils.isImageExtension(extension);
	}

	/**
	 * @param path
	 *            File path.
	 * @return Whether the file's extension indicates it is a video file
	 */
	public static boolean isVideoPath(String path) {
		String suffix = FileUtils.getExtension(path);
		return MediaFiles.isVideoFile(suffix);
	}

	public static int getThumbnailSize() {
		return MediaFiles.thumbnailSize;
	}
	
}
