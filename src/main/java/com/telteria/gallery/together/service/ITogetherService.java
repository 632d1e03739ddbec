/*
 * Binder interface for the photo service, where each call returns the name of a local socket
 * through which the caller later gets the result. Transaction codes 1 and 2 in the proxy and stub
 * map to these two methods in declaration order.
 */
package com.telteria.gallery.together.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface ITogetherService extends IInterface {
	
	/**
	 * 上传照片，返回该请求待回调的socket
	 */
	public String uploadPhoto(long photoId, String path, String thumbnailPath,
			long groupId, int sourceType, String sourcePath) throws RemoteException;
	
	/**
	 * 加载缩略图，返回该请求待回调的socket
	 */
	public String loadThumbnail(String path, int width, int height, int sourceType) throws RemoteException;

}
