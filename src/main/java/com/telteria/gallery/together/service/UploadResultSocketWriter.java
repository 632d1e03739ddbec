/*
 * Sends the upload result to the one client of a local server socket. Success writes the server's
 * picture id, failure writes 0. The server socket is then closed, so it answers once. A file under
 * the temporary upload folder is deleted afterwards.
 */
package com.telteria.gallery.together.service;

import android.net.LocalServerSocket;
import android.net.LocalSocket;

import com.sylavia.sdk.network.FileUtils;
import com.telteria.gallery.together.network.ResponseListener;
import com.telteria.gallery.together.util.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONObject;

class UploadResultSocketWriter implements ResponseListener {

	final TogetherServiceImpl owner;
	
	private final LocalServerSocket socket;
	private final String path;
	
	UploadResultSocketWriter(TogetherServiceImpl owner, LocalServerSocket socket, String path) {
		this.owner = owner;
		this.socket = socket;
		this.path = path;
	}
	
	void writeThumbnail(int thumbnailId) {
		LocalSocket client = null;
		OutputStream os = null;
		try {
			// Blocks until a client connects to the local socket.
			client = this.socket.accept();
			os = client.getOutputStream();
			StreamUtils.writeInt(os, thumbnailId);
		} catch (IOException e) {
			
		} finally {
			if(os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(client != null) {
				try {
					client.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Closed after every reply, on success or error, so this socket serves a single
			// answer.
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			String prefix = FileUtils.resolveRootPath("/tmp/uploading/tmp_");
			//上传结束后删除临时文件。
			if (path.startsWith(prefix)) {
				new File(path).delete();
			}
		}
	}

	@Override
	public void onError(String message, int code) {
		writeThumbnail(0);
	}

	@Override
	public void onSuccess(JSONObject data) {
		// optInt gives 0 when "id" is missing, which the client cannot tell from a failure.
		int thumbnailId = data.optInt("id");
		writeThumbnail(thumbnailId);
	}

}
