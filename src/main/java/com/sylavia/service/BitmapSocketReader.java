/*
 * Runs on the task executor on behalf of a BitmapRequestConnection. It asks the service to prepare
 * a socket, connects to that socket and decodes the PNG stream it receives into the owner's
 * bitmap. After any caught exception it still opens the condition, so the blocked fetchBitmap
 * caller wakes up, with bitmap left null on failure.
 */
package com.sylavia.service;

import android.graphics.BitmapFactory;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.ConditionVariable;
import android.os.RemoteException;

import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.network.IoUtils;

import java.io.IOException;
import java.io.InputStream;

class BitmapSocketReader implements Runnable {
    final BitmapRequestConnection owner;
    private final IBitmapService remote;
    private final String path;
    private final boolean reuseCache;
    private final int width;
    private final int height;
    private final ConditionVariable done;
    private final boolean thumbnail;

    BitmapSocketReader(
            BitmapRequestConnection bitmapRequestConnection,
            IBitmapService service, String path, boolean reuseCache,
            int desiredWidth, int desiredHeight, boolean fillVertically,
            ConditionVariable done) {
        owner = bitmapRequestConnection;
        remote = service;
        this.path = path;
        this.reuseCache = reuseCache;
        width = desiredWidth;
        height = desiredHeight;
        thumbnail = fillVertically;
        this.done = done;
    }

    @Override
    public void run() {
        LocalSocket socket = null;
        InputStream is = null;
        try {
            // The returned name is stored on the owner; a null name makes the later steps fail,
            // which the Exception catch absorbs.
            owner.socketPath = remote.prepareBitmapSocket(path,
                    reuseCache, width, height, thumbnail);
            socket = new LocalSocket();
            final LocalSocketAddress address = new LocalSocketAddress(
                    owner.socketPath);
            // up to three connection attempts
            for (int i = 0; i < 3; i++) {
                try {
                    // A failed connect goes straight to the next attempt without a delay; a
                    // successful one breaks out of the loop.
                    socket.connect(address);
                } catch (Exception e) {
                    continue;
                }
                break;
            }
            if (socket.isConnected()) {
                is = socket.getInputStream();
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                options.inJustDecodeBounds = false;
                // The decode options are sized to the requested width and height before
                // Bitmapper.fromStream reads the whole PNG.
                Bitmapper.prepareReuse(options, width, height);
                owner.bitmap = Bitmapper.fromStream(is, null,
                        options);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            IoUtils.closeQuietly(is);
        }
        // Placed after the try block so that it runs on both success and caught failure; the
        // caller's block() depends on this.
        done.open();
    }
}
