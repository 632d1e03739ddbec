/*
 * Contract for thumbnail backends: batch loading that returns a count, a size-change notice,
 * setup, and removal of one item's thumbnail.
 */
package com.sylavia.sdk.thumb;

import android.content.Context;

import com.sylavia.sdk.network.TaskQueueHolder;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.List;

public interface ThumbProvider {
	int loadThumbs(Context context, List items, TaskQueueHolder holder);
	void onSizeChanged(int width, int height);
	void init();
	void clearThumb(Context context, ProgramItem item);
}
