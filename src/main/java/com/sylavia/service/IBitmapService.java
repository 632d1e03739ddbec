/*
 * Declares the two cross-process calls of the bitmap service: get a local socket name from which
 * to read a decoded image, or save an image to a file and report whether it worked.
 */
package com.sylavia.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IBitmapService extends IInterface {

    String prepareBitmapSocket(String file, boolean exif, int desiredWidth, int desiredHeight, boolean fillVertically)
            throws RemoteException;

    boolean saveBitmap(String file, boolean exif, int desiredWidth, int desiredHeight, int desiredQuality, String outFile) throws RemoteException;
}
