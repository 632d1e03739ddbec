/*
 * Connects to a local socket at a given path, reads one integer id from it and passes it to the
 * owner's listener inside a JSON object. run blocks while it connects and reads. A failed
 * connection or an I/O error is reported through the owner's error method with code 0, and the
 * stream and socket are closed in every case.
 */
package com.telteria.gallery.together.network;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.telteria.gallery.together.util.StreamUtils;

class LocalSocketIdReader implements Runnable {
    private final String socketPath;
    final UploadServiceConnection owner;

    LocalSocketIdReader(UploadServiceConnection owner, String socketPath) {
        this.owner = owner;
        this.socketPath = socketPath;
    }

    public void run() {
        LocalSocket localSocket = null;
        InputStream is = null;
        try {
            localSocket = new LocalSocket();
            LocalSocketAddress endpoint = new LocalSocketAddress(socketPath);
            // Makes up to three connect attempts with no delay between them; each exception is
            // swallowed, and the loop stops at the first success.
            for (int i = 0; i < 3; i++) {
                try {
                    localSocket.connect(endpoint);
                    break;
                } catch (Exception e) {
                    // retry
                }
            }
            // isConnected decides the outcome after the loop, so three failed attempts lead to the
            // error branch.
            if (localSocket.isConnected()) {
                is = localSocket.getInputStream();

                // One int is read through StreamUtils; its width and byte order follow that
                // helper.
                int id = StreamUtils.readInt(is);
                JSONObject j = new JSONObject();
                j.put("id", id);
                // Success goes straight to the listener two owners up; an id of 42 arrives as
                // {"id":42}.
                owner.owner.listener.onSuccess(j);
            } else {
                owner.owner.notifyError("未知错误", 0);
            }


        } catch (IOException error) {
            error.printStackTrace();
            owner.owner.notifyError("未知错误", 0);
        } catch (JSONException error) {
            // A JSON failure is only printed, and no error callback follows it.
            error.printStackTrace();
        } finally {
            // Both close steps run whatever the outcome, stream before socket, and a failed close
            // is only printed.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (null != localSocket) {
                try {
                    localSocket.close();
                } catch (IOException error) {
                    error.printStackTrace();
                }
            }
        }
    }
}
