/*
 * Serves one decoded bitmap over a local server socket. It waits for a single client, writes the
 * bitmap to it as PNG, and then closes both sockets and recycles the bitmap in every case. Until a
 * client connects it blocks in accept().
 */
package com.sylavia.service;

import android.graphics.Bitmap;
import android.net.LocalServerSocket;
import android.net.LocalSocket;

import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.network.IoUtils;

import java.io.IOException;
import java.io.OutputStream;

class BitmapSocketWriter implements Runnable {
    private final LocalServerSocket ss;
    private final Bitmapper bitmap;
    final BitmapService service;
    BitmapSocketWriter(BitmapService service, LocalServerSocket socket,final Bitmapper bitmap) {
        this.service = service;
        ss = socket;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        LocalSocket ls = null;
        OutputStream os = null;
        try {
            ls = ss.accept();
            os = ls.getOutputStream();
            // PNG is lossless, so the quality argument has no effect; the reader decodes this
            // stream with BitmapFactory options.
            bitmap.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            // Shutting down the output gives the reader end-of-stream, so its decode can finish.
            ls.shutdownOutput();
        } catch (IOException e) {
        } finally {
            IoUtils.closeQuietly(os);
            if (ls != null) {
                try {
                    ls.close();
                } catch (IOException e) {
                }
            }

            try {
                ss.close();
            } catch (Exception e) {
            }
            // Runs in finally, so the bitmap is released even when accept or compress failed.
            Bitmapper.recycleSafely(bitmap);
        }
    }
}
