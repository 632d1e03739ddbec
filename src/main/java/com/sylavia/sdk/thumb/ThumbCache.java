/*
 * Static entry point for thumbnail work. Each method forwards unchanged to one ThumbProvider, a
 * ThumbStoreProvider created when the class loads, so all callers share its store and task pool.
 */
package com.sylavia.sdk.thumb;

import android.content.Context;

import com.sylavia.sdk.network.TaskQueueHolder;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.thumb.store.ThumbStoreProvider;

import java.util.List;

public final class ThumbCache {
	static private ThumbProvider provider = new ThumbStoreProvider();

	public static int loadThumbs(Context context, List items, TaskQueueHolder holder) {
		return provider.loadThumbs(context, items, holder);
	}

	public static void onSizeChanged(int width, int height) {
		provider.onSizeChanged(width, height);
	}

	public static void init() {
		provider.init();
	}

	public static void clearThumb(Context context, ProgramItem item) {
		provider.clearThumb(context, item);
	}
}
