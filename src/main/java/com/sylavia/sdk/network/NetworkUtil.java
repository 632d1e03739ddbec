/*
 * Answers connectivity questions through the ConnectivityManager obtained from
 * AppContext.getApplication(), and downloads a URL to a file. getNetworkType classifies the
 * current link as wifi, mobile or none, while isWifiConnected answers only whether Wi-Fi is up.
 * downloadFile works on its own: it copies a 200 response body to the target path and reports the
 * outcome as a boolean instead of throwing.
 */
package com.sylavia.sdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetworkUtil {
	/**
	 * Wi-Fi is checked first, so a device with both links up reports "wifi". A link that is still
	 * connecting counts as up, and a missing service or NetworkInfo falls through to "none".
	 */
	public static String getNetworkType() {
		ConnectivityManager connectivity = (ConnectivityManager) AppContext.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			State wifiState = info == null ? null : info.getState();
			if (State.CONNECTED == wifiState || State.CONNECTING == wifiState) {
				return "wifi";
			} else {
				info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				State mobileState = info == null ? null : info.getState();
				if(State.CONNECTED == mobileState || State.CONNECTING == mobileState) {
					return "mobile";
				}
			}
		}
		return "none";
	}
	
	/**
	 * Unlike getNetworkType, only a fully connected network counts, matched by the type name
	 * "WIFI" across all networks.
	 */
	public static boolean isWifiConnected() {
		boolean wifiConnected = false;
		ConnectivityManager connectivity = (ConnectivityManager) AppContext.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivity != null) {
	        NetworkInfo[] infoArray = connectivity.getAllNetworkInfo();
	        if (infoArray != null) {
                for (int i = 0; i < infoArray.length; i++) {
                    if ((infoArray[i].getTypeName().equals("WIFI")) && (infoArray[i].isConnected())) {
                    	wifiConnected = true;
                        break;
                    }
                }
	        }
	    }
	    return wifiConnected;
	}
	
    /**
     * Returns true only when a 200 body was copied in full to targetPath. A Referer header is sent
     * only when referer is non-null, and exceptions are logged instead of thrown.
     */
    public static boolean downloadFile(String urlPath, String targetPath, String referer) {
        
        InputStream is = null;
        RandomAccessFile raf = null;
        HttpURLConnection conn = null;
        boolean success = false;
        
        try {
            URL url = new URL(urlPath);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Content-Type", "type/text");
            conn.setRequestMethod("GET");
            if(referer != null)
                conn.setRequestProperty("Referer", referer);
            conn.setDoOutput(false);
            conn.setDoInput(true);
            conn.connect();
            
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                FileUtils.ensureParentDir(targetPath);
                is = new BufferedInputStream(conn.getInputStream());
                
                raf = new RandomAccessFile(targetPath, "rw");
                // Truncating first keeps an older, longer file at the same path from leaving stale
                // bytes past the new end.
                raf.setLength(0);
                byte[] buffer = new byte[2048];
                int read = 0;
                // read returns -1 at end of stream, which ends the loop; a read of 0 writes an
                // empty chunk and the loop goes on.
                while (read >= 0) {
                    read = is.read(buffer);
                    if (read >= 0) {
                        raf.write(buffer, 0, read);
                    }
                }
                success = true;
            }
            conn.disconnect();
        } catch (Exception e) {
            Log.e("NetworkUtil", e.getMessage());
        } finally {
            if(is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                }
            }
            if(raf != null) {
                try {
                    raf.close();
                } catch (Exception ex) {
                }
            }
            // on failure the connection is dropped and the partial file removed
            if (!success) {
                if(conn != null) {
                    conn.disconnect();
                }

                // success also stays false for any non-200 status, so an existing file at
                // targetPath is deleted even when nothing was downloaded.
                File f = new File(targetPath);
                if (f.exists()) {
                    f.delete();
                }
            }
        }
        return success;
    }
}
