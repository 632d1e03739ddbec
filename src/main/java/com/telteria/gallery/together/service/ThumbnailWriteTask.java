/*
 * Decodes a media file into a thumbnail in the background, rotating it for stream items, and sends
 * it as PNG to the first client that connects to a local server socket. loadThumbnail creates the
 * socket and queues the task. From then on, execute owns the socket and closes it on every path.
 */
package com.telteria.gallery.together.service;

import android.graphics.Bitmap;
import android.net.LocalServerSocket;
import android.net.LocalSocket;

import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.bitmap.DecodeException;
import com.sylavia.sdk.network.Task;
import com.sylavia.sdk.network.TaskQueueHolder;
import com.sylavia.sdk.playlist.ProgramItem;

import java.io.IOException;
import java.io.OutputStream;

class ThumbnailWriteTask extends Task {

	final TogetherServiceImpl owner;
	
	private final String path;
	private final int sourceType;
	private final int width;
	private final int height;
	private final LocalServerSocket socket;
	
	ThumbnailWriteTask(TogetherServiceImpl owner, String path, int sourceType,
			int width, int height, LocalServerSocket socket) {
		this.owner = owner;
		this.path = path;
		this.sourceType = sourceType;
		this.width = width;
		this.height = height;
		this.socket = socket;
	}

	@Override
	public void execute(TaskQueueHolder taskHolder) {
		Bitmapper b = null;
		Bitmapper brotate = null;
		try {
			int w = width;
			int h = height;
			ProgramItem item = ProgramItem.create(path);
			item.setSourceType(sourceType);	//for rotate
			// For 90 or 270 degrees the requested box is swapped before decoding, so the image
			// fits after rotation. For example, a 200x100 request decodes into 100x200, and
			// turning that by 90 gives back 200x100.
			if(item.getSourceCategory() == 90 || item.getSourceCategory() == 270) {
				w = height;
				h = width;
			}
			b = Bitmapper.fromMedia(owner.service, 
					true, path, -1, w, h, false);
			if(b != null && item.isStreamType()) {	//rotate
				brotate = b.rotate(item.getSourceCategory());
				if(brotate != null) {
					// The unrotated bitmap is freed only when rotation produced a new one;
					// otherwise b stays in use.
					Bitmapper.recycleSafely(b);
					b = brotate;
				}
			}
		} catch (DecodeException e) {
		}
		// A decode failure leaves b null, and then no client is accepted; the server socket is
		// still closed below.
		if(b != null) {
			LocalSocket client = null;
			OutputStream os = null;
			try {
				// accept blocks this worker until the caller connects using the socket name it was
				// given.
				client = socket.accept();
				os = client.getOutputStream();
				// PNG is lossless, so the quality argument 100 has no effect. shutdownOutput then
				// signals end of stream, so the reader knows the image is complete.
				b.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, os);
				os.flush();
				client.shutdownOutput();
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
				// The bitmap is recycled once written, whether or not the write succeeded.
				Bitmapper.recycleSafely(b);
			}
		}
		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
