/*
 * Service-side implementation of the two binder calls. Each call opens a uniquely named local
 * server socket, starts the work asynchronously and returns the socket name at once. Uploads go
 * through ApiClient with an UploadResultSocketWriter holding the socket. Thumbnails go to the
 * service executor as a ThumbnailWriteTask.
 */
package com.telteria.gallery.together.service;

import android.net.LocalServerSocket;

import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.bitmap.DecodeException;
import com.sylavia.sdk.network.BitmapUtil;
import com.sylavia.sdk.network.FileUtils;
import com.telteria.gallery.together.network.ApiClient;

import java.io.IOException;

class TogetherServiceImpl extends TogetherServiceStub {

	final TogetherService service;
	
	TogetherServiceImpl(TogetherService service) {
		this.service = service;
	}

	@Override
	public String uploadPhoto(long photoId, String path, String thumbnailPath,
			long groupId, int sourceType, String sourcePath) {
		// The name is a fixed prefix, then the current milliseconds, then "xa" for uploads or "ba"
		// for thumbnails, so the two kinds never share a name. If two calls of one kind bind in
		// the same millisecond, the second constructor throws and the call returns null.
		String name = "A0!Ea&ae" + System.currentTimeMillis() + "xa" ;
		LocalServerSocket sock = null;
		try {
			sock = new LocalServerSocket(name);
		} catch (IOException e) {
			return null;
		}
		try {
			int[] bounds = BitmapUtil.decodeBounds(path);
			// Images wider or taller than 1200 pixels are decoded into a 1200 by 1200 bound and
			// rotated by the angle BitmapUtil.exifRotation derives from sourceType. For example, a
			// 4000x3000 photo is saved as a smaller copy, and that copy is uploaded in its place.
			// Smaller images are sent as they are, without rotation.
			if (bounds[0] > 1200 || bounds[1] > 1200) {
				Bitmapper b2 = Bitmapper.fromFile(path, true, 1200, 1200, true);
				int dgree = BitmapUtil.exifRotation(sourceType);
				if (dgree != 0 && b2 != null) {
					Bitmapper b2rotate = b2.rotate(dgree);
					if (b2rotate != null) {
						Bitmapper.recycleSafely(b2);
						b2 = b2rotate;
					}
				}
				if (b2 != null) {
					// This prefix must stay the same as the one UploadResultSocketWriter checks,
					// since only files under it are deleted after the upload.
					String path2 = FileUtils.resolveRootPath("/tmp/uploading/tmp_"
							+ System.currentTimeMillis());
					b2.saveToFile(path2);
					// From here on, the temp copy's path, not the original, reaches both the
					// upload and UploadResultSocketWriter.
					path = path2;
					Bitmapper.recycleSafely(b2);
				}
			}
		} catch (DecodeException e) {
			// On a decode failure, path still holds the original file, and that file is
			// uploaded.
			e.printStackTrace();
		}
		ApiClient.getInstance().uploadPhoto(photoId, path, thumbnailPath, groupId, sourceType,
				sourcePath, new UploadResultSocketWriter(this, sock, path));
		// Returned before the upload finishes; the caller connects to this name to receive the
		// result.
		return name;
	}

	@Override
	public String loadThumbnail(String path, int width, int height,
			int sourceType) {
		String name = "A0!Ea&ae" + System.currentTimeMillis() + "ba";
		LocalServerSocket sock = null;
		try {
			sock = new LocalServerSocket(name);
		} catch (IOException e) {
			return null;
		}
		service.executor.submitTask(new ThumbnailWriteTask(this, path, sourceType, width, height, sock));
		return name;
	}
}
