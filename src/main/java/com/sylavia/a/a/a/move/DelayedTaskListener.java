package com.sylavia.a.a.a.move;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

/**
 * 事件到达时更新页面状态并通知回调
 * 
 * 
 */

	class DelayedTaskListener implements EventHandler {

		private final AlbumFoldersPage owner;

		/**
		 * @param albumFoldersPage
		 */
		DelayedTaskListener(AlbumFoldersPage albumFoldersPage) {
			owner = albumFoldersPage;
		}

		@Override
		public boolean onEvent(int arg0, String arg1, Object arg2, EventSession session) {
			// status is set to 4 before onExit, so the callback sees the new status. The callback
			// is optional.
			owner.status = 4;
			if (owner.callback != null)
				owner.callback.onExit();
			return false;
		}

	}
